/*
 * Test helper that builds Main through Robolectric's full setup, keeps the activity and its game
 * view, and drives them. It draws frames into a private 480x800 bitmap while idling the main
 * looper, waits for a page class, sends taps, swipes and back keys, polls the sound pool and reads
 * private fields by reflection. Tests call menu() so that loading has ended before they act, and
 * destroy() in @After.
 */
package com.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solvaza.AbsBasePage;
import com.util.SoundManager;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: the app as Main builds it, its frames, taps and the page on show.
 */
public class Play {
	public ActivityController<Main> controller;
	public Main activity;
	public MainView view;
	Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

	public Play() {
		controller = Robolectric.buildActivity(Main.class).setup();
		activity = controller.get();
		view = activity.canvas;
	}

	/**
	 * Reads a declared field of c, private or not, from o (null for a static field); any
	 * reflection failure becomes an unchecked exception so callers need not catch it.
	 */
	public static Object field(Class<?> c, Object o, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public AbsBasePage page() {
		return (AbsBasePage) field(MainView.class, view, "currentpage");
	}

	/**
	 * Each frame draws the view once, then runs the main looper's pending tasks so that work
	 * posted meanwhile takes effect.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			view.draw(canvas);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Draws frames until a page of class c other than old is on show. */
	public <T> T waitFor(Class<T> c, Object old) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			AbsBasePage p = page();
			// A page counts only once status is ENDCHANGE, so a page still being switched in is
			// not returned. Passing the previous page as old makes a reload of the same class wait
			// for the new object.
			if (c.isInstance(p) && p != old && (Byte) field(MainView.class, view, "status") == MainView.ENDCHANGE)
				return c.cast(p);
			frames(1);
			Thread.sleep(5);
		}
		// After 15 s without a match the test fails, naming the page that is showing.
		fail("no " + c.getSimpleName() + " but " + page());
		return null;
	}

	/** The menu, after the loading page. */
	public Object menu() throws InterruptedException {
		Object menu = waitFor(com.view.MainMenuPage.class, null);
		frames(1);
		return menu;
	}

	public void tap(int x, int y) {
		swipe(x, y, x, y);
	}

	/** Pressed at x, y, moved to ux, uy and released there. */
	public void swipe(int x, int y, int ux, int uy) {
		// The down, move and up events share one timestamp and go through the activity, so touch
		// routing runs as it would on a device. A tap is a swipe whose end equals its start.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, ux, uy, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, ux, uy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Waits for the sound pool to play the sound res. */
	public boolean played(int res) throws InterruptedException {
		// Polls for up to 5 s because the sound can be played after the triggering call returns;
		// clickPlay stays null until the pool exists.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			SoundPool pool = (SoundPool) field(SoundManager.class, null, "clickPlay");
			if (pool != null && shadowOf(pool).wasResourcePlayed(res))
				return true;
			Thread.sleep(10);
		}
		return false;
	}

	public void destroy() {
		// An activity that is already destroyed is skipped, so a test may destroy the app itself
		// before @After runs.
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}
}
