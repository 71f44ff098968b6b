/*
 * Robolectric tests of the activity around the game: the back-key exit dialog, when the ad bar is
 * requested, hidden and refreshed, music and drawing following the lifecycle, the about and help
 * dialogs, the in-game dialog's hold on touches, and the two-button dialogs of the menu and result
 * pages. Each test builds the app through Play, drives it with taps, keys and frames, and reads
 * private state by reflection. @After destroys the activity so that the next test starts fresh.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.util.Set;
import com.util.SoundManager;
import com.valtatix.gdgame.free.full.R;
import com.view.MainMenuPage;
import com.view.SwitchPage;
import com.view.ui.Dialog;
import com.wiyun.game.WiGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	Play play;

	@After
	public void end() {
		play.destroy();
	}

	/**
	 * Takes the most recently created Android dialog and fails unless it is showing with the given
	 * title and message string resources; it returns the dialog so the caller can press its
	 * buttons.
	 */
	AlertDialog dialog(int title, int message) {
		AlertDialog dia = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dia.isShowing());
		assertEquals(play.activity.getString(title), shadowOf(dia).getTitle());
		assertEquals(play.activity.getString(message), shadowOf(dia).getMessage());
		return dia;
	}

	/**
	 * Clicks a dialog button, then runs the main looper's queued tasks so the click's effects,
	 * such as dismissal, finishing or a started intent, are in place before the next assertion.
	 */
	void press(AlertDialog dia, int which) {
		dia.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Back on the menu opens the exit dialog. Cancel must keep the activity running with the very
	 * same menu object, and a second back answered with OK must finish it.
	 */
	@Test
	public void backOpensTheExitDialogOkEndsCancelKeeps() throws Exception {
		play = new Play();
		Object menu = play.menu();
		play.back();
		AlertDialog dia = dialog(R.string.exit, R.string.exitcon);
		press(dia, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(play.activity.isFinishing());
		assertSame(menu, play.page());
		play.back();
		press(dialog(R.string.exit, R.string.exitcon), DialogInterface.BUTTON_POSITIVE);
		assertTrue(play.activity.isFinishing());
	}

	/**
	 * Set.setAdtime stores when an ad was last closed. At 11 s ago, past the 10 s hold, one ad
	 * request is made and the bar shows; at 5 s ago, ad stays null and the bar is gone.
	 */
	@Test
	public void adIsRequestedUnlessOneWasClosedUnderTenSecondsAgo() throws Exception {
		Set.setAdtime(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 11000);
		play = new Play();
		assertEquals(1, play.activity.ad.requests);
		assertEquals(View.VISIBLE, play.activity.adlayout.getVisibility());
		play.destroy();

		Set.setAdtime(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 5000);
		play = new Play();
		assertNull(play.activity.ad);
		assertEquals(View.GONE, play.activity.adlayout.getVisibility());
		// A touch on the activity while the bar is already gone must leave it gone.
		play.activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
		assertEquals(View.GONE, play.activity.adlayout.getVisibility());
	}

	/**
	 * The tap at 100, 20 lands on the ad at the top of the screen and must hide both the ad and
	 * its close control.
	 */
	@Test
	public void touchingTheAdHidesItAndATouchOnTheActivityHidesTheBar() throws Exception {
		play = new Play();
		play.tap(100, 20);
		assertEquals(View.GONE, play.activity.ad.getVisibility());
		assertEquals(View.GONE, play.activity.adclose.getVisibility());
		play.destroy();

		// On a fresh app, a touch handed straight to the activity hides the whole bar and stores
		// the close time, which must be no earlier than just before the touch.
		play = new Play();
		long before = System.currentTimeMillis();
		play.activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
		assertEquals(View.GONE, play.activity.adlayout.getVisibility());
		assertTrue(Set.getAdtime(play.activity) >= before);
	}

	/**
	 * starttime is moved back by reflection instead of waiting. At 20.5 s no new request is made,
	 * at 21 s a second one is, and with the bar hidden 21 s gives none.
	 */
	@Test
	public void adIsRefreshedEveryTwentyOneSecondsWhileTheBarShows() throws Exception {
		play = new Play();
		java.lang.reflect.Field start = MainView.class.getDeclaredField("starttime");
		start.setAccessible(true);
		start.set(play.view, System.currentTimeMillis() - 20500);
		play.frames(1);
		assertEquals(1, play.activity.ad.requests);
		start.set(play.view, System.currentTimeMillis() - 21000);
		play.frames(1);
		assertEquals(2, play.activity.ad.requests);
		play.activity.adlayout.setVisibility(View.GONE);
		start.set(play.view, System.currentTimeMillis() - 21000);
		play.frames(1);
		assertEquals(2, play.activity.ad.requests);
	}

	@Test
	public void musicFollowsPauseResumeAndDestroyReleasesEverything() throws Exception {
		// Every media source gets a 1000 ms duration and no preparation delay, so the shadow
		// player can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		play = new Play();
		play.menu();
		MediaPlayer bg = (MediaPlayer) Play.field(SoundManager.class, null, "bgplayer");
		// The music may start after the menu shows, so this polls for up to 5 s instead of
		// asserting at once.
		long end = System.currentTimeMillis() + 5000;
		while (!bg.isPlaying() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertTrue(bg.isPlaying());
		assertTrue(bg.isLooping());
		// pause must stop the music and clear isdrawing; resume must restart both and leave WiGame
		// started.
		play.controller.pause();
		assertFalse(bg.isPlaying());
		assertFalse((Boolean) Play.field(MainView.class, play.view, "isdrawing"));
		play.controller.resume();
		assertTrue(bg.isPlaying());
		assertTrue((Boolean) Play.field(MainView.class, play.view, "isdrawing"));
		assertTrue(WiGame.started);
		// Destroy must clear the view's run flag, null both sound objects and stop WiGame.
		play.destroy();
		assertFalse((Boolean) Play.field(MainView.class, play.view, "isrun"));
		assertNull(Play.field(SoundManager.class, null, "clickPlay"));
		assertNull(Play.field(SoundManager.class, null, "bgplayer"));
		assertFalse(WiGame.started);
	}

	/**
	 * The taps at 243, 712 and 243, 773 open the about and help dialogs; OK must close the about
	 * dialog before help is tapped.
	 */
	@Test
	public void aboutAndHelpOpenTheirDialogs() throws Exception {
		play = new Play();
		play.menu();
		play.tap(243, 712);
		AlertDialog dia = dialog(R.string.abouttitle, R.string.about);
		press(dia, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dia.isShowing());
		play.tap(243, 773);
		dialog(R.string.helptitle, R.string.help);
	}

	/**
	 * While the game dialog shows, a tap on Start must start no screen animation and leave the
	 * menu. Taps at 148, 698 and 332, 698 run the left and right callbacks once each, and a press
	 * on one half released on the other runs neither.
	 */
	@Test
	public void gameDialogTakesEveryTouchAndRunsItsHalvesCallbacks() throws Exception {
		play = new Play();
		Object menu = play.menu();
		final int[] calls = new int[2];
		Dialog dia = new Dialog("title", "text", "OK", "Cancel");
		dia.leftcallback = () -> calls[0]++;
		dia.rightcallback = () -> calls[1]++;
		play.view.showdia(dia);
		play.frames(1);
		play.tap(217, 738); // menu Start, under the dialog's hold
		play.frames(3);
		assertNull(Play.field(MainView.class, play.view, "screenAnim"));
		assertSame(menu, play.page());
		play.tap(148, 698);
		assertEquals(1, calls[0]);
		assertEquals(0, calls[1]);
		play.tap(332, 698);
		assertEquals(1, calls[1]);
		play.swipe(148, 698, 332, 698);
		assertEquals(1, calls[0]);
		assertEquals(1, calls[1]);
		// After closeDia, the same Start tap reaches the menu again and starts the screen
		// animation.
		play.view.closeDia();
		play.tap(217, 738);
		assertNotNull(Play.field(MainView.class, play.view, "screenAnim"));
	}

	/**
	 * OK in the menu's dialog starts an ACTION_VIEW intent with a market-scheme URI. A result-page
	 * dialog, shown from a fresh SwitchPage, is closed by its negative button.
	 */
	@Test
	public void twoButtonDialogsOfMenuAndResultPage() throws Exception {
		play = new Play();
		MainMenuPage menu = (MainMenuPage) play.menu();
		menu.showtwobutdia("t", "c", "ok", "cancel");
		AlertDialog dia = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("t", shadowOf(dia).getTitle());
		press(dia, DialogInterface.BUTTON_POSITIVE);
		Intent it = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("market", it.getData().getScheme());

		new SwitchPage().showtwobutdia("t2", "c2", "ok", "cancel");
		dia = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("c2", shadowOf(dia).getMessage());
		press(dia, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dia.isShowing());
	}
}
