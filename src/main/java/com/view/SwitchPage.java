/*
 * Shows the end-of-level result screen. load reads the GameStatus passed to the page, updates the
 * user's totals and saved progress on a win, loads bitmaps and lays out the score panel, button
 * bar and side panel against Const.SW and Const.SH. Each show call draws one frame: it steps the
 * score panel through a rotation table and, once the table's last entry is reached, runs the
 * pending callback once and draws the result text. onTouchEvent arms buttons on down and acts on
 * up; next level and restart do not leave at once but swap in a closing swing whose finishing
 * callback changes the page. Button hit rectangles are placed during drawing, so touch handling
 * relies on the last drawn frame.
 */
package com.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.valtatix.gdgame.free.full.R;
import com.data.GameStatus;
import com.main.MainView;
import com.main.event.ChangePageEvent;
import com.main.event.PlayButclickSoundEvent;
import com.main.event.ShowHideAdEvent;
import com.main.gameEngine.Animation;
import com.main.gameEngine.LevelAnimation;
import com.main.gameEngine.LoadAnimation;
import com.main.res.Res;
import com.main.sys.SysEng;
import com.solvaza.AbsBasePage;
import com.solvaza.XCallBack;
import com.util.Const;
import com.util.G;
import com.util.P;
import com.util.Set;
import com.util.T;
import com.view.ui.Dialog;
import com.view.ui.XButton;
import com.wiyun.game.WiGame;

public class SwitchPage extends AbsBasePage {
	Bitmap bg;
	Bitmap buttonbar;
	Bitmap rightwiyun;
	Bitmap leftwiyun;
	Bitmap scorebar;
	Bitmap nextlevel;
	Bitmap nextlevel2;

	int scorebarx;
	int scorebary;
	int scorebarh;
	int buttonbarx;
	int buttonbary;
	int barh = 10;
	int rightwiyunx;
	int rightwiyuny;
	int dsx;
	int dsy;
	int dex;
	int dey;
	Paint pl = new Paint();

	int dx;
	int dy;

	long starttime;
	long endtime;

	GameStatus gamestatus;

	XButton b_mainmenu;
	XButton b_nextlevel;
	XButton b_restart;
	XButton b_submit;
	XButton b_rank;
	Dialog dia;
	String info = "成功";
	String sscore;
	String stimes;
	String slevel;
	Animation anim;
	Bitmap tmp;

	/**
	 * Closing swing for the score panel: 0 to 180 degrees in steps of 20, then held at 180;
	 * reaching the last entry is what makes show fire the callback.
	 */
	int animation1[] = { 0, 20, 40, 60, 80, 100, 120, 140, 160,
			180, 180, 180, 180, 180, 180, 180, 180 };
	/**
	 * Opening swing, played first: held at 180, turned back to 360 (upright), then 10 (370 taken
	 * modulo 360) and 350 tip the panel ten degrees past upright and back before it settles at
	 * 360.
	 */
	int animation2[] = { 180, 180, 180, 180, 200, 220, 240, 260, 280, 300, 320,
			340, 360, 10, 360, 350, 360, 360, 360, 360, 360, 360, 360, 360,
			360, 360, 360 };
	/**
	 * The table show currently indexes; each swap between the two tables also resets animcount and
	 * lock.
	 */
	int[] animationarray;
	int degrees = 10;
	Camera mCamera = new Camera();
	int animy = 0;

	@Override
	public void clear() {
	}

	/**
	 * ct is the per-frame step of the slide-in in drawButtonbar and grows by 6 each frame.
	 */
	int ct = 8;
	int alp = 50;

	@Override
	public void load() {
		P.debug("swpage load");
		issave = false;
		gamestatus = (GameStatus) super.getObj();
		SysEng.getInstance().addEvent(new ShowHideAdEvent(maincanvas));
		// SUC_FAIL 1 is a won level: play time and score go into the user's running totals, and
		// the saved level is raised to Level + 1 only if it is lower, so replaying an earlier
		// level never lowers progress. Values 0 and 2 only choose the heading; any other value
		// keeps the default info string.
		if (gamestatus.SUC_FAIL == 1) {
			MainView.user.time += gamestatus.time;
			MainView.user.totalscore += MainView.user.score;
			int tmplevel = Set.getCurrentLevel(Const.con);
			if (tmplevel < MainView.user.Level + 1)
				Set.setCurrentLevel(Const.con, MainView.user.Level + 1);
			// The achievement test uses the saved level read before the update above, not the new
			// one.
			if (tmplevel > 20)
				WiGame.unlockAchievement("56f9eaab2df94223");
			info = T.getString(Const.con, R.string.suc) + "";
		} else if (gamestatus.SUC_FAIL == 0) {
			info = T.getString(Const.con, R.string.suc) + "";
		} else if (gamestatus.SUC_FAIL == 2)
			info = T.getString(Const.con, R.string.allsuc) + "";

		slevel = T.getString(Const.con, R.string.level) + "";
		sscore = T.getString(Const.con, R.string.score) + "";
		stimes = T.getString(Const.con, R.string.time) + "";
		bg = Res.getInstance(Const.con).getresBitmap(R.drawable.endbg);
		buttonbar = Res.getInstance(Const.con).getresBitmap(R.drawable.buttonbar);
		scorebar = Res.getInstance(Const.con).getresBitmap(R.drawable.scorebar);
		nextlevel = Res.getInstance(Const.con).getresBitmap(
				R.drawable.nextlevel);
		nextlevel2 = Res.getInstance(Const.con).getresBitmap(
				R.drawable.nextlevel02);
		b_nextlevel = new XButton(nextlevel, nextlevel2);
		b_restart = new XButton(Const.con, R.drawable.restart,
				R.drawable.restart02);
		b_mainmenu = new XButton(Const.con, R.drawable.mainmenu,
				R.drawable.mainmenu02);
		b_submit = new XButton(Const.con, R.drawable.submit01,
				R.drawable.submit02);

		b_rank = new XButton(Const.con, R.drawable.rank01, R.drawable.rank02);

		tmp = scorebar;
		// The button bar is centred horizontally on the bottom edge, and the score bar is centred
		// over it just above. With SW 320, SH 480, a 300x120 button bar and a 200x100 score bar,
		// the button bar sits at (10, 360) and the score bar at (60, 260).
		buttonbarx = (Const.SW - buttonbar.getWidth()) >> 1;
		buttonbary = Const.SH - buttonbar.getHeight();
		scorebarx = buttonbarx + (buttonbar.getWidth() >> 1)
				- (tmp.getWidth() >> 1);
		scorebary = buttonbary - tmp.getHeight();
		scorebarh = scorebar.getHeight();
		// By the layout above this equals Const.SH, so the result text starts one screen height
		// below its resting place and drawButtonbar slides it up to offset 0.
		animy = scorebary + scorebar.getHeight() + buttonbar.getHeight();
		// Frame delay during the slide-in; drawButtonbar lowers it to 50 once the slide ends.
		MainView.sleep = 70;
		dsx = 0;
		// The gradient strip starts barh (10) pixels above the score bar's vertical centre and
		// spans the whole screen width.
		dsy = scorebary + (scorebarh >> 1) - barh;
		dex = Const.SW;
		dey = scorebary + (scorebarh >> 1) - barh;

		anim = new Animation(Res.getInstance(Const.con).getresBitmap(
				R.drawable.anim), 64, 64);
		anim.setShowWH(60 * 2, 60 * 2);
		anim.setFram(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 });
		rightwiyun = Res.getInstance(Const.con).getresBitmap(
				R.drawable.right_wiyun);
		leftwiyun = Res.getInstance(Const.con).getresBitmap(
				R.drawable.left_wiyun);

		rightwiyunx = Const.SW - rightwiyun.getWidth();
		rightwiyuny = Const.SH - rightwiyun.getHeight();
		// The opening swing runs first; the callback set below submits the score automatically
		// when that swing ends.
		animationarray = animation2;
		animcount = 0;
		lock = false;
		callback = new XCallBack() {

			@Override
			public void CallBack() {
				// score is reduced by two points per second of play time
				int sc = (int) (MainView.user.score - gamestatus.time * 2L);
				// With a score of 100 after 70 seconds the result is -40, which is clamped to 0.
				// Level is used 1-based as an index into Const.rankkey.
				if (sc < 0)
					sc = 0;
				WiGame.submitScore(Const.rankkey[MainView.user.Level - 1], sc,
						null, true);
			}
		};
	}

	int preo = 0;
	int animcount = 0;
	boolean lock = false;
	XCallBack callback;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		preo += 20;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down point is kept in dx, dy. MOVE tests that point rather than the current
			// position, so the button hit at down stays pressed while the finger moves.
			dx = (int) event.getX();
			dy = (int) event.getY();
			if (b_nextlevel.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_nextlevel.pressdown();
				SysEng.getInstance().addEvent(new PlayButclickSoundEvent());
			}
			if (b_restart.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_restart.pressdown();
				SysEng.getInstance().addEvent(new PlayButclickSoundEvent());
			}
			if (b_mainmenu.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_mainmenu.pressdown();
				SysEng.getInstance().addEvent(new PlayButclickSoundEvent());
			}
			if (b_submit.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_submit.pressdown();
				SysEng.getInstance().addEvent(new PlayButclickSoundEvent());
			}
			if (b_rank.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_rank.pressdown();
				SysEng.getInstance().addEvent(new PlayButclickSoundEvent());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (b_nextlevel.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_nextlevel.pressdown();
			}
			if (b_restart.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_restart.pressdown();
			}
			if (b_mainmenu.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_mainmenu.pressdown();
			}
			if (b_submit.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_submit.pressdown();
			}
			if (b_rank.rect.checkRectCollide(dx, dy, 1, 1)) {
				b_rank.pressdown();
			}
			break;
		case MotionEvent.ACTION_UP:
			int ux = (int) event.getX();
			int uy = (int) event.getY();
			// Every button is released first, whatever was hit; an action then needs both the down
			// and the up point inside the same button.
			b_nextlevel.pressup();
			b_mainmenu.pressup();
			b_restart.pressup();
			b_submit.pressup();
			b_rank.pressup();

			// Next level does not change page here: it starts the closing swing and leaves the
			// page change to the callback, which show runs when the swing reaches its last entry.
			if (b_nextlevel.rect.checkRectCollide(dx, dy, 1, 1)
					&& b_nextlevel.rect.checkRectCollide(ux, uy, 1, 1)) {
				animationarray = animation1;
				animcount = 0;
				lock = false;
				callback = new XCallBack() {

					@Override
					public void CallBack() {
						// Levels wrap, so after level 28 play goes back to level 1.
						if (MainView.user.Level == 28)
							MainView.user.Level = 1;
						else
							MainView.user.Level++;
						maincanvas.startScreenAnim(new LevelAnimation("Level "
								+ MainView.user.Level, new XCallBack() {

							@Override
							public void CallBack() {
								maincanvas.stopScreenAnim();
							}
						}));
						// Requests page 1 with the map T.getLevelmap gives for the new level,
						// queued through SysEng; the banner animation stops itself through its own
						// callback.
						SysEng.getInstance().addEvent(
								new ChangePageEvent(maincanvas, 1,
										T.getLevelmap(MainView.user.Level)));
					}
				};
			}
			// Same as next level, but keeps the current Level.
			if (b_restart.rect.checkRectCollide(dx, dy, 1, 1)
					&& b_restart.rect.checkRectCollide(ux, uy, 1, 1)) {
				animationarray = animation1;
				animcount = 0;
				lock = false;
				callback = new XCallBack() {

					@Override
					public void CallBack() {
						maincanvas.startScreenAnim(new LevelAnimation("Level "
								+ MainView.user.Level, new XCallBack() {

							@Override
							public void CallBack() {
								maincanvas.stopScreenAnim();
							}
						}));
						SysEng.getInstance().addEvent(
								new ChangePageEvent(maincanvas, 1,
										T.getLevelmap(MainView.user.Level)));
					}
				};
			}
			// Main menu skips the closing swing and requests page 4 at once.
			if (b_mainmenu.rect.checkRectCollide(dx, dy, 1, 1)
					&& b_mainmenu.rect.checkRectCollide(ux, uy, 1, 1)) {
				maincanvas.startScreenAnim(new LevelAnimation("...",
						new XCallBack() {

							@Override
							public void CallBack() {

								maincanvas.stopScreenAnim();
							}
						}));
				SysEng.getInstance().addEvent(
						new ChangePageEvent(maincanvas, 4, null));
			}
			// Manual submit runs behind a loading animation, with the same score formula as the
			// automatic submit in load but false as the last argument.
			if (b_submit.rect.checkRectCollide(dx, dy, 1, 1)
					&& b_submit.rect.checkRectCollide(ux, uy, 1, 1)) {
				maincanvas.startScreenAnim(new LoadAnimation("",	new XCallBack() {
					@Override
					public void CallBack() {
						int sc = (int) (MainView.user.score - gamestatus.time * 2L);
						if (sc < 0)
							sc = 0;
						WiGame.submitScore(
								Const.rankkey[MainView.user.Level - 1], sc,
								null, false);
						maincanvas.stopScreenAnim();
					}

				}));
			}
			if (b_rank.rect.checkRectCollide(dx, dy, 1, 1)
					&& b_rank.rect.checkRectCollide(ux, uy, 1, 1)) {
				maincanvas.startScreenAnim(new LoadAnimation("",
						new XCallBack() {

							@Override
							public void CallBack() {
								WiGame.openLeaderboard(Const.rankkey[MainView.user.Level - 1] + "");
								maincanvas.stopScreenAnim();
							}
						}));
			}
			// Cleared so that a later UP with no DOWN tests point (0, 0) rather than an old touch.
			dx = 0;
			dy = 0;
			break;
		}

		return false;
	}

	@Override
	public void show(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bg, 0, 0, paint);
		G.fillLinearRect(canvas, pl, dsx, dsy, dex, dey, (barh / 2),
				0x8ED7D0, 0xFFFFFF);
		G.fillLinearRect(canvas, pl, dsx, dsy + (barh / 2), dex, dey
				+ (barh / 2), (barh / 2), 0xFFFFFF, 0x8ED7D0);
		anim.draw(canvas, paint, (Const.SW - anim.sw) / 2, dey - anim.sh / 2);
		anim.nextFrame();

		// Once reached, idx stays on the last entry because animcount stops advancing there. lock
		// makes the callback run only once per table until a button resets it.
		Matrix mat = new Matrix();
		int idx = animcount % animationarray.length;
		int aidx = idx;
		if (idx == animationarray.length - 1) {
			aidx = animationarray.length - 1;
			if (!lock) {
				lock = true;

				if (callback != null)
					callback.CallBack();
			}
		} else {
			animcount++;
		}
		// The pivot is the score bar's bottom centre, so at 180 degrees the bar hangs upside down
		// below its base; a 200x100 bar turns about (100, 100).
		mat.setRotate(animationarray[aidx], scorebar.getWidth() / 2,
				scorebar.getHeight());
		// Translate and its inverse bracket the draw so later drawing uses the unshifted origin.
		canvas.translate(scorebarx, scorebary);
		canvas.drawBitmap(tmp, mat, paint);
		canvas.translate(-scorebarx, -scorebary);
		// The result text shows only while the table rests on its last entry, so it disappears as
		// soon as the closing swing starts.
		if (idx == animationarray.length - 1)
			drawresult(canvas);
		drawButtonbar(canvas, paint);
		drawwiyunbuttonbar(canvas, paint);
	}

	public void drawwiyunbuttonbar(Canvas canvas, Paint paint) {
		canvas.drawBitmap(rightwiyun, rightwiyunx, rightwiyuny, paint);
		// The side panel is anchored to the bottom-right corner. Submit and rank sit at fixed
		// offsets in it and take next level's width and height for their hit rects.
		int dx = rightwiyunx + 42;
		int dy = rightwiyuny + 44;
		b_submit.rect.x = dx;
		b_submit.rect.y = dy;
		b_submit.rect.w = b_nextlevel.w();
		b_submit.rect.h = b_nextlevel.h();
		b_submit.draw(canvas, paint);

		dx = rightwiyunx + 42;
		dy = rightwiyuny + 70;
		b_rank.rect.x = dx;
		b_rank.rect.y = dy;
		b_rank.rect.w = b_nextlevel.w();
		b_rank.rect.h = b_nextlevel.h();
		b_rank.draw(canvas, paint);
	}

	public void drawButtonbar(Canvas canvas, Paint paint) {
		canvas.drawBitmap(buttonbar, buttonbarx, buttonbary, paint);
		int dx = buttonbarx + 68;
		int dy = buttonbary + 45;
		// Hit rects are rewritten every frame from the bar position, and all three buttons take
		// b_nextlevel's size.
		b_nextlevel.rect.x = dx;
		b_nextlevel.rect.y = dy;
		b_nextlevel.rect.w = b_nextlevel.w();
		b_nextlevel.rect.h = b_nextlevel.h();

		b_nextlevel.draw(canvas, paint);
		dx = buttonbarx + 93;
		dy = buttonbary + 19;
		b_restart.rect.x = dx;
		b_restart.rect.y = dy;
		b_restart.rect.w = b_nextlevel.w();
		b_restart.rect.h = b_nextlevel.h();
		b_restart.draw(canvas, paint);
		dx = buttonbarx + 93;
		dy = buttonbary + 80;
		b_mainmenu.rect.x = dx;
		b_mainmenu.rect.y = dy;
		b_mainmenu.rect.w = b_nextlevel.w();
		b_mainmenu.rect.h = b_nextlevel.h();
		b_mainmenu.draw(canvas, paint);
		// The slide-in step grows each frame: from animy 480 and ct 8 it goes 466, 446, 420 and so
		// on. The test uses ct before it grows, so animy can dip below zero for one frame before
		// the else branch sets it to 0.
		if (animy - ct >= 0) {
			ct += 6;
			animy -= ct;
		} else {
			animy = 0;
			MainView.sleep = 50;
		}
	}

	int txtalph = 50;

	public void drawresult(Canvas canvas) {
		Paint txtpaint = new Paint();
		// The text fades in by 25 per frame, 75, 100 and on up to 225, then stays at 225 because
		// 250 fails the test.
		if (txtalph + 25 < 250)
			txtalph += 25;
		txtpaint.setAlpha(txtalph);
		txtpaint.setAntiAlias(true);
		txtpaint.setTextSize(28);
		Rect rect = new Rect();
		// This height is measured at size 28 and also spaces the smaller size-22 lines below.
		txtpaint.getTextBounds(info, 0, info.length(), rect);
		// Adding animy ties the text to the slide-in, so it rises with the bars and rests 20
		// pixels plus one line below the score bar's top.
		int sy = scorebary + animy + 20 + rect.height();
		G.draw3dtxt(info, canvas, txtpaint, (Const.SW - rect.width()) / 2, sy, Color.BLACK, Color.YELLOW);
		txtpaint.setTextSize(22);
		sy += rect.height();
		G.draw3dtxt(slevel + MainView.user.Level, canvas, txtpaint, scorebarx + 30, sy, Color.BLACK, Color.WHITE);
		sy += rect.height();
		G.draw3dtxt(sscore + MainView.user.score, canvas, txtpaint, scorebarx + 30, sy, Color.BLACK, Color.WHITE);
		sy += rect.height();
		G.draw3dtxt(stimes + gamestatus.time + " s", canvas, txtpaint, scorebarx + 30, sy, Color.BLACK, Color.WHITE);
	}

	public void showtwobutdia(String title, String con, String ok, String cancel) {
		// Both listeners are empty, so either button only closes the dialog, which AlertDialog
		// does by default.
		AlertDialog isExit = new AlertDialog.Builder(Const.con).setIcon(
				R.drawable.icon).setTitle(title).setMessage(con)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}

				}).setNegativeButton(cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}

						}).create();
		isExit.show();
	}

}
