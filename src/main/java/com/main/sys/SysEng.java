package com.main.sys;

import com.solvaza.AbsBaseEvent;

import java.util.Vector;

/**
 * The event engine: one worker thread runs the queued events' ok() in order. An event that throws
 * is reported and the next one runs.
 */
public class SysEng implements Runnable {

	private static SysEng syseng = null;

	private Vector<AbsBaseEvent> events = new Vector<AbsBaseEvent>();

	private Thread thread = null;

	public static synchronized SysEng getInstance() {
		if (syseng == null) {
			syseng = new SysEng();
		}
		return syseng;
	}

	/**
	 * Starts the worker once; later calls do nothing.
	 */
	public synchronized void start() {
		if (thread == null) {
			thread = new Thread(this, "SysEng");
			thread.setDaemon(true);
			thread.start();
		}
	}

	public void addEvent(AbsBaseEvent event) {
		synchronized (events) {
			events.addElement(event);
			events.notify();
		}
	}

	public void run() {
		while (true) {
			AbsBaseEvent event;
			synchronized (events) {
				while (events.isEmpty()) {
					try {
						events.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				event = events.remove(0);
			}
			try {
				event.ok();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
