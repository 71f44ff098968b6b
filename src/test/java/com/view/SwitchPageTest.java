/*
 * Tests the result page shown after a win: saving progress, adding to the running totals,
 * submitting to WiGame when the bar's turn ends, the achievement past level 20, the all-clear on
 * level 28, and the Next, Restart, Menu, Submit and Rank buttons. Each test starts at the menu
 * with WiGame's recorded scores, achievements and leaderboard cleared. won() opens the page
 * directly with a chosen level, saved level, score and time.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.data.GameStatus;
import com.main.MainView;
import com.main.Play;
import com.util.Const;
import com.util.Set;
import com.util.T;
import com.valtatix.gdgame.free.full.R;
import com.wiyun.game.WiGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwitchPageTest {
	/**
	 * Screen points of the result page's buttons on the 480x800 screen.
	 */
	static final int NEXT_X = 218, NEXT_Y = 738, RESTART_X = 243, RESTART_Y = 712, MENU_X = 243,
			MENU_Y = 773, SUBMIT_X = 412, SUBMIT_Y = 757, RANK_X = 412, RANK_Y = 783;
	Play play;

	@Before
	public void start() throws Exception {
		WiGame.scores.clear();
		WiGame.achievements.clear();
		WiGame.leaderboard = null;
		play = new Play();
		play.menu();
	}

	@After
	public void end() {
		play.destroy();
	}

	/** The result page as SucEvent has MainView load it after level is won. */
	SwitchPage won(int level, int saved, int score, long time) throws Exception {
		// Sets the saved level and user state, then opens page 2 with status 2 for level 28 and 1
		// otherwise; one frame draws the page.
		Set.setCurrentLevel(play.activity, saved);
		MainView.user.Level = level;
		MainView.user.score = score;
		play.view.changePage(2, new GameStatus((byte) (level == 28 ? 2 : 1)).settime(time));
		SwitchPage sw = (SwitchPage) play.page();
		play.frames(1);
		return sw;
	}

	/**
	 * Winning level 1 for real saves level 2 and adds the score and time to the totals. Nothing is
	 * submitted before 30 frames; then the submitted value is the score minus twice the seconds,
	 * floored at 0.
	 */
	@Test
	public void winSavesProgressAndSubmitsTheScoreWhenTheBarTurnEnds() throws Exception {
		MainView.user.totalscore = 100;
		MainView.user.time = 30;
		MainView.user.Level = 1;
		play.view.changePage(1, Const.level1);
		PlayTest.solve((MainPage) play.page(), 1);
		SwitchPage sw = play.waitFor(SwitchPage.class, null);
		int score = MainView.user.score;
		assertEquals(2, Set.getCurrentLevel(play.activity));
		assertEquals(100 + score, MainView.user.totalscore);
		assertEquals(30 + sw.gamestatus.time, MainView.user.time);
		assertEquals(play.activity.getString(R.string.suc), sw.info);
		assertTrue(WiGame.scores.isEmpty());
		play.frames(30);
		assertEquals(Math.max(0, score - 2 * (int) sw.gamestatus.time), (int) WiGame.scores.get(Const.rankkey[0]));

		// Winning level 5 with 9 saved keeps 9, and score 10 in 20 s gives 10 - 40 = -30,
		// submitted as 0 on level 5's board.
		sw = won(5, 9, 10, 20);
		assertEquals(9, Set.getCurrentLevel(play.activity));
		play.frames(30);
		assertEquals(0, (int) WiGame.scores.get(Const.rankkey[4]));
	}

	/**
	 * Winning 20 with 20 saved gives no achievement but saves 21; winning 21 with 21 saved records
	 * the achievement and saves 22.
	 */
	@Test
	public void achievementOnlyWhenTheSavedLevelWasPastTwenty() throws Exception {
		won(20, 20, 50, 5);
		assertTrue(WiGame.achievements.isEmpty());
		assertEquals(21, Set.getCurrentLevel(play.activity));
		won(21, 21, 50, 5);
		assertTrue(WiGame.achievements.contains("56f9eaab2df94223"));
		assertEquals(22, Set.getCurrentLevel(play.activity));
	}

	/**
	 * Level 28 shows the all-clear text and keeps 28 saved; Next then starts level 1 on level 1's
	 * map.
	 */
	@Test
	public void lastLevelShowsAllClearAndNextWrapsToOne() throws Exception {
		SwitchPage sw = won(28, 28, 80, 9);
		assertEquals(play.activity.getString(R.string.allsuc), sw.info);
		assertEquals(28, Set.getCurrentLevel(play.activity));
		play.tap(NEXT_X, NEXT_Y);
		MainPage p = play.waitFor(MainPage.class, null);
		assertEquals(1, MainView.user.Level);
		assertSame(Const.level1, p.getObj());
	}

	@Test
	public void nextRestartMenuSubmitAndRank() throws Exception {
		SwitchPage sw = won(4, 4, 70, 10);
		// A press on Next released off the button plays the click sound but leaves the page; a
		// full tap after winning 4 starts level 5.
		play.swipe(NEXT_X, NEXT_Y, 20, 20); // released off the button: nothing
		play.frames(30);
		assertSame(sw, play.page());
		assertTrue(play.played(R.raw.butclick));
		play.tap(NEXT_X, NEXT_Y);
		MainPage p = play.waitFor(MainPage.class, null);
		assertEquals(5, MainView.user.Level);
		assertSame(T.getLevelmap(5), p.getObj());
		play.frames(40); // the "Level 5" animation takes the touches until it ends

		// Restart replays the won level 6, and Menu returns to the menu.
		won(6, 7, 70, 10);
		play.tap(RESTART_X, RESTART_Y);
		p = play.waitFor(MainPage.class, p);
		assertEquals(6, MainView.user.Level);
		assertSame(T.getLevelmap(6), p.getObj());
		play.frames(40);

		won(6, 7, 70, 10);
		play.tap(MENU_X, MENU_Y);
		play.waitFor(MainMenuPage.class, null);
		play.frames(40);

		sw = won(6, 7, 70, 10);
		play.frames(30);
		// Scores are cleared after the automatic submission, so that only the Submit tap's 70 - 2
		// * 10 = 50 is seen on level 6's board.
		WiGame.scores.clear();
		play.tap(SUBMIT_X, SUBMIT_Y);
		play.frames(12);
		assertEquals(50, (int) WiGame.scores.get(Const.rankkey[5]));

		// Rank must open level 6's leaderboard and keep the same result page on show.
		assertFalse(Const.rankkey[5].equals(WiGame.leaderboard));
		play.tap(RANK_X, RANK_Y);
		play.frames(12);
		assertEquals(Const.rankkey[5], WiGame.leaderboard);
		assertSame(sw, play.page());
	}
}
