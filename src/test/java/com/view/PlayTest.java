/*
 * Plays levels through MainPage's click handling. Each of the 28 levels is solved within its time,
 * level 1 is won by real taps, each way to lose is triggered on small maps, and the start, bonus
 * and jump pieces, the menu's level buttons and map scrolling are checked. level() opens the menu
 * once, then switches straight to a map, and cells are looked up by n and m concatenated as the
 * key.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.data.Gpiece;
import com.main.MainView;
import com.main.Play;
import com.main.gameEngine.LevelAnimation;
import com.main.gameEngine.PointAnimation;
import com.util.Const;
import com.util.Set;
import com.util.T;
import com.valtatix.gdgame.free.full.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
	/** Each level's win: the start piece, then the neighbour tapped each step (Up, Down, Left, Right). */
	static final String[] SOLUTIONS = { "1,2:RDDL", "1,4:DRUU", "1,2:ULDD", "3,3:LLURR", "1,2:RLLLL",
			"1,4:RDRURD", "1,5:RDRURU", "4,5:ULRDRDL", "2,5:LRRUULU", "4,4:UDLULULU", "0,8:DRDUUUUL",
			"0,3:RLLDRLLUL", "2,1:LLRURRULU", "1,1:LRRDLULLLU", "6,9:LLULRRR", "1,1:DDRUUUL",
			"5,8:DUUULRURDRD", "2,3:DDDLLULLRRDL", "3,4:ULULDRRDRDRD", "3,3:RDUULDDDLUUU",
			"1,9:DDRRLDURUURUU", "5,13:UDRRULRDRDLLUL", "3,3:DDLULLLLUULLUL", "3,1:LDUURLRURURDRUR",
			"7,10:LLURRRUULLLL", "5,6:RULUULLULDLU", "2,9:RRDUULD", "2,2:DDULRUL" };
	Play play;
	MainPage page;

	@After
	public void end() {
		play.destroy();
	}

	/**
	 * The first call builds the app and waits for the menu; later calls reuse it. user.Level is
	 * set before changePage(1, map) so the new page runs as that level, and the page is taken at
	 * once, without waiting for the switch to end.
	 */
	MainPage level(int level, byte[][] map) throws Exception {
		if (play == null) {
			play = new Play();
			play.menu();
		}
		MainView.user.Level = level;
		play.view.changePage(1, map);
		page = (MainPage) play.page();
		return page;
	}

	Gpiece cell(int n, int m) {
		return page.map.hash.get("" + n + m);
	}

	void click(int n, int m) {
		page.pieceOnclick(cell(n, m));
	}

	/**
	 * Uses the Gpiece's own neighbour getters; any letter other than U, D or L is taken as R.
	 */
	static int[] next(Gpiece cur, char c) {
		return c == 'U' ? cur.getUP(cur.gn, cur.gm) : c == 'D' ? cur.getDOWN(cur.gn, cur.gm)
				: c == 'L' ? cur.getLEFT(cur.gn, cur.gm) : cur.getRIGHT(cur.gn, cur.gm);
	}

	/** Plays the level's solution through MainPage's click handling; returns the taps made. */
	static int solve(MainPage page, int level) {
		// Splits "1,2:RDDL" into 1, 2 and RDDL, then taps each next piece as the neighbour of
		// gpCurrentNode, so 4 moves give 5 taps.
		String[] s = SOLUTIONS[level - 1].split("[,:]");
		page.pieceOnclick(page.map.hash.get(s[0] + s[1]));
		for (char c : s[2].toCharArray()) {
			int[] nm = next(page.gpCurrentNode, c);
			page.pieceOnclick(page.map.hash.get("" + nm[0] + nm[1]));
		}
		return s[2].length() + 1;
	}

	/**
	 * With level 3 saved, Start begins level 3, and the fifth button, past the saved level, leaves
	 * the menu in place. The second button begins level 2. With 28 saved, Start begins level 1.
	 */
	@Test
	public void menuStartBeginsSavedLevelAndOnlyUnlockedButtonsBeginTheirs() throws Exception {
		play = new Play();
		Set.setCurrentLevel(play.activity, 3);
		play.view.changePage(4, null);
		Object menu = play.menu();
		play.tap(56 + 4 * 54 + 22, 510 + 14); // level 5: locked
		play.frames(3);
		assertSame(menu, play.page());
		play.tap(217, 738); // Start
		MainPage p = play.waitFor(MainPage.class, null);
		assertEquals(3, MainView.user.Level);
		assertSame(Const.level3, p.getObj());
		play.frames(40);
		play.view.changePage(4, null);
		play.menu();
		play.tap(56 + 54 + 22, 510 + 14); // level 2
		p = play.waitFor(MainPage.class, p);
		assertEquals(2, MainView.user.Level);
		assertSame(Const.level2, p.getObj());
		Set.setCurrentLevel(play.activity, 28);
		play.view.changePage(4, null);
		play.frames(40);
		play.menu();
		play.tap(217, 738);
		p = play.waitFor(MainPage.class, p);
		assertEquals(1, MainView.user.Level);
	}

	/**
	 * Each tap hits the centre of a piece: gx plus the midpoint of PB.x and PD.x, and gy plus the
	 * midpoint of PA.y and PC.y. This routes the touch through the view's hit testing. Every tap
	 * must make that piece current; at the end no targets are left, and the result page reports a
	 * won level with the success sound.
	 */
	@Test
	public void winLevelOneByTouch() throws Exception {
		level(1, Const.level1);
		play.frames(40); // the "Level 1" animation takes the touches until it ends
		String[] s = SOLUTIONS[0].split("[,:]");
		Gpiece gp = cell(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
		for (int i = 0; i <= s[2].length(); i++) {
			play.tap(gp.gx + (gp.PB.x + gp.PD.x) / 2, gp.gy + (gp.PA.y + gp.PC.y) / 2);
			assertSame(gp, page.gpCurrentNode);
			play.frames(1);
			if (i < s[2].length()) {
				int[] nm = next(gp, s[2].charAt(i));
				gp = cell(nm[0], nm[1]);
			}
		}
		assertEquals(0, MainView.user.endCount);
		SwitchPage sw = play.waitFor(SwitchPage.class, null);
		assertEquals(1, sw.gamestatus.SUC_FAIL);
		assertTrue(play.played(R.raw.suc));
	}

	/**
	 * All 28 levels are solved on one app. Each must end won and not lost, with taps at most the
	 * level's timer minus 2 (seconds, as the timeout case shows), and the result page marks level
	 * 28 with 2 and the others with 1. The last check holds level 28's map to more cells than
	 * level 1's.
	 */
	@Test
	public void everyLevelIsWinnableInItsTime() throws Exception {
		for (int l = 1; l <= 28; l++) {
			level(l, T.getLevelmap(l));
			int taps = solve(page, l);
			assertTrue("level " + l, page.issuccess);
			assertFalse("level " + l, page.isfail);
			assertTrue("level " + l, taps <= T.getLevelTimer(l) - 2);
			SwitchPage sw = play.waitFor(SwitchPage.class, null);
			assertEquals(l == 28 ? 2 : 1, sw.gamestatus.SUC_FAIL);
		}
		assertTrue(Const.level28.length * Const.level28[0].length > Const.level1.length * Const.level1[0].length);
	}

	/**
	 * Small maps with a start at 1, 2 beside 1, 3. NOMOVE loses on the second click, TWOSTEPS
	 * offers a further step, and JUMPBACK loses on its third click.
	 */
	static final byte[][] NOMOVE = { { 8, 0, 0, 0, 0 }, { 0, 0, 9, 1, 0 }, { 0, 0, 0, 0, 0 } };
	static final byte[][] TWOSTEPS = { { 8, 0, 0, 0, 0 }, { 0, 0, 9, 1, 1 }, { 0, 0, 0, 0, 0 } };
	static final byte[][] JUMPBACK = { { 8, 0, 0, 0, 0 }, { 0, 0, 9, 1, 12 }, { 0, 0, 0, 0, 0 } };

	/**
	 * A loss must show the message in the screen animation, reload the same level's map as a new
	 * page and play the fail sound; 40 frames then let the level animation end before the next
	 * case.
	 */
	void assertLost(int message) throws Exception {
		Object anim = Play.field(MainView.class, play.view, "screenAnim");
		assertEquals(play.activity.getString(message), Play.field(LevelAnimation.class, anim, "content"));
		MainPage again = play.waitFor(MainPage.class, page);
		assertSame(T.getLevelmap(MainView.user.Level), again.getObj());
		assertTrue(play.played(R.raw.fail));
		play.frames(40);
	}

	@Test
	public void eachWayToLose() throws Exception {
		level(1, NOMOVE);
		click(1, 2);
		click(1, 3);
		assertTrue(page.isfail);
		assertLost(R.string.failinfopath);

		level(1, TWOSTEPS);
		click(1, 2);
		// With power set to 1 just before the second step, that step ends the level with the power
		// message.
		MainView.user.blood = 1;
		click(1, 3);
		assertLost(R.string.failinfopower);

		level(1, JUMPBACK);
		click(1, 2);
		click(1, 3);
		click(1, 4);
		assertTrue(page.isfail);
		assertLost(R.string.failinfopath);

		level(1, TWOSTEPS);
		click(1, 2);
		// dstarttime is in ms, so (timer + 1) * 1000 puts it past the limit and the next frame
		// ends the level by timeout.
		page.dstarttime = (T.getLevelTimer(1) + 1) * 1000L;
		play.frames(1);
		assertTrue(page.isfail);
		assertLost(R.string.failinfotimeout);
	}

	/** Two starts, power +10, life +5, a jump down over an empty cell, then the target. */
	static final byte[][] PIECES = { { 9, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 9, 3, 4, 16, 0, 1, 8 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 } };

	@Test
	public void startBonusAndJumpPieces() throws Exception {
		level(1, PIECES);
		click(1, 3); // nothing before a start piece
		assertEquals(Gpiece.CLOSE, cell(1, 3).OPEN_CLOSE);
		assertNull(page.gpStartNode);

		// The start raises 3 power to 10, plays the click sound and shows only the down arrow;
		// only 1, 8 carries a PointAnimation.
		MainView.user.blood = 3;
		click(1, 2);
		assertEquals(10, MainView.user.blood);
		assertTrue(play.played(R.raw.click_title));
		assertTrue(cell(1, 2).pointanim.down);
		assertFalse(cell(1, 2).pointanim.up || cell(1, 2).pointanim.left || cell(1, 2).pointanim.right);
		assertNull(cell(0, 0).anim);
		assertTrue(cell(1, 8).anim instanceof PointAnimation);

		click(1, 8); // not a neighbour: nothing
		click(0, 0);
		assertEquals(Gpiece.CLOSE, cell(1, 8).OPEN_CLOSE);
		assertEquals(Gpiece.CLOSE, cell(0, 0).OPEN_CLOSE);
		assertSame(cell(1, 2), page.gpCurrentNode);

		// From 5 power the bonus piece gives 14, one below 5 + 10, and the next frame brings it
		// down to the cap of 10. The life piece then lifts the cap to 15 and leaves 9 power.
		MainView.user.blood = 5;
		click(1, 3);
		assertEquals(14, MainView.user.blood);
		play.frames(1);
		assertEquals(10, MainView.user.blood);
		click(1, 4);
		assertEquals(15, MainView.user.life);
		assertEquals(9, MainView.user.blood);
		int score = MainView.user.score;

		// The jump piece moves the current node two cells on to 1, 7, opens it, costs 2 power (9
		// to 7) and adds 33 to the score.
		click(1, 5);
		assertSame(cell(1, 7), page.gpCurrentNode);
		assertSame(cell(1, 7), cell(1, 5).son);
		assertEquals(Gpiece.OPEN, cell(1, 7).OPEN_CLOSE);
		assertEquals(7, MainView.user.blood);
		assertEquals(score + 20 + 13, MainView.user.score);
		assertFalse(page.isfail);
		click(1, 8);
		assertTrue(page.issuccess);
		assertNotSame(page, play.waitFor(SwitchPage.class, null));
	}

	@Test
	public void draggingScrollsTheMapWithinTheBackground() throws Exception {
		level(1, Const.level1);
		play.frames(40);
		// A drag from x 400 to 100 sets scrx to -300 and leaves scry at 0 despite the 40 px
		// vertical move. A second drag of -300 would pass the background's right edge, so scrx
		// stays; dragging back 250 gives -50.
		play.swipe(400, 600, 100, 560);
		assertEquals(-300, page.scrx);
		assertEquals(0, page.scry); // the background is as high as the screen
		play.swipe(400, 600, 100, 600); // past the right edge of the background: no move
		assertEquals(-300, page.scrx);
		play.swipe(100, 600, 350, 600);
		assertEquals(-50, page.scrx);
	}
}
