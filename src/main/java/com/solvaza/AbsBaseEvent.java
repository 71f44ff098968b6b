package com.solvaza;

/**
 * A unit of work that SysEng runs on its own thread.
 */
public abstract class AbsBaseEvent {

	public abstract void ok();

}
