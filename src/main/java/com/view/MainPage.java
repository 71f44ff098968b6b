/*
 * A game page that draws a scrollable background and tile map, and lets the player build a chain
 * of pieces by tapping. A chain starts at a start piece, and each later piece must sit next to the
 * chain's current end. load must run before show or onTouchEvent, because it creates the map, the
 * bitmaps and the label strings both of them use. On touch-up, the piece or pieces under the press
 * or release point go to pieceOnclick. pieceOnclick links pieces through pressPath4 and then runs
 * checkFail, while show redraws each frame and counts down the level timer.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.valtatix.gdgame.free.full.R;
import com.data.GameStatus;
import com.data.Gpiece;
import com.data.Point;
import com.main.MainView;
import com.main.event.ChangePageEvent;
import com.main.event.PlayFailSoundEvent;
import com.main.event.SucEvent;
import com.main.gameEngine.AddNumAnimation;
import com.main.gameEngine.Animation;
import com.main.gameEngine.LevelAnimation;
import com.main.gameEngine.PointAnimation;
import com.main.res.Res;
import com.main.sys.SysEng;
import com.solvaza.AbsBasePage;
import com.solvaza.PieceOnclickListener;
import com.solvaza.XCallBack;
import com.util.Const;
import com.util.G;
import com.util.P;
import com.util.T;
import com.view.ui.Map;

public class MainPage extends AbsBasePage implements PieceOnclickListener {
	/**
	 * Scroll offset added to every map drawing and hit test; the move handler keeps each value
	 * between minus the background's overflow past the screen and 0.
	 */
	int scrx, scry;
	private int PX;
	private int PY;
	private Bitmap alph;
	private Bitmap start01;
	private Bitmap bg;
	private Bitmap anim;
	Animation animation;
	/**
	 * downx and downy are reset to the latest move point on every move, so each move event handles
	 * only the step since the last one.
	 */
	int downx, downy, upx, upy;
	int movex, movey;
	int mapoffx, mapoffy;
	int ppx, ppy;
	Map map;
	/**
	 * Head of the tapped chain, linked forward through son and back through pre; it stays null
	 * until a closed start piece is tapped, and most taps are ignored until then.
	 */
	public Gpiece gpStartNode = null;
	public Gpiece gpCurrentNode = null;
	String failinfo = "失败了！";
	/**
	 * Default layout only; load replaces it with the object supplied through getObj.
	 */
	private byte[][] maparray = {
			{ 0, 2, 0, 13, 0, 0 },
			{ 0, 6, 6, 0, 2, 0 },
			{ 1, 1, 6, 6, 4, 0 },
			{ 0, 6, 3, 14, 5, 0 },
			{ 6, 3, 6, 8, 3, 0 },
			{ 10, 6, 6, 0, 9, 2 },
			{ 0, 1, 6, 0, 6, 0 },
			{ 0, 7, 12, 4, 5, 0 },
			{ 0, 0, 11, 2, 0, 0 }
	};
	/**
	 * Indices 0 to 3 hold the up, down, left and right images; point4l holds the same images
	 * turned 180 degrees, which are given to end pieces once a start is chosen.
	 */
	public Bitmap[] point4 = new Bitmap[4];
	public Bitmap[] point4l = new Bitmap[4];

	// 开始，结束
	public long starttime = 0l;
	public long dstarttime = 0l, endtime = 0l;
	/**
	 * Cell size in pixels used by getPX and getPY to place the highlight overlay.
	 */
	int tilew = 100, tileh = 75;

	@Override
	public void clear() {
		bg = null;
	}

	@Override
	public synchronized void load() {
		try {
			dstarttime = 0l;
			issave = false;
			issuccess = false;
			isfail = false;
			// Any exception from here on ends load early and is only printed, so the fields after
			// the failing step keep their old values.
			maparray = (byte[][]) super.getObj();
			bg = Res.getInstance(Const.con).getresBitmap(R.drawable.bg);
			start01 = Res.getInstance(Const.con).getresBitmap(R.drawable.start01);
			anim = Res.getInstance(Const.con).getresBitmap(R.drawable.a01);
			alph = Res.getInstance(Const.con).getresBitmap(R.drawable.alph);
			animation = new Animation(anim, 40, 40);
			mapoffx = bg.getWidth() - Const.SW;
			mapoffy = bg.getHeight() - Const.SH;
			point4[0] = Res.getInstance(Const.con).getresBitmap(R.drawable.pup);
			point4[1] = Res.getInstance(Const.con).getresBitmap(R.drawable.pdown);
			point4[2] = Res.getInstance(Const.con).getresBitmap(R.drawable.pleft);
			point4[3] = Res.getInstance(Const.con).getresBitmap(R.drawable.pright);
			point4l[0] = T.rotate(point4[0], 180);
			point4l[1] = T.rotate(point4[1], 180);
			point4l[2] = T.rotate(point4[2], 180);
			point4l[3] = T.rotate(point4[3], 180);

			// The user is reset before the Map is built so the new level starts from fresh user
			// values.
			MainView.user.reset();
			map = new Map(this, maincanvas, Const.con, this, maparray);
			map.init();
			slevel = "" + T.getString(Const.con, R.string.level);
			sscore = "" + T.getString(Const.con, R.string.score);
			spower = "" + T.getString(Const.con, R.string.power);
			starget = "" + T.getString(Const.con, R.string.target);
			stimes = "" + T.getString(Const.con, R.string.time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MainPage() {

	}

	int alp = 80;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/** 根据对应的动作，执行的逻辑 */
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			downx = (int) event.getX();
			downy = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			upx = (int) event.getX();
			upy = (int) event.getY();
			// Every piece is tested against the quad formed by its four corners moved into screen
			// space by the scroll offset. A piece counts as tapped if either the press point or
			// the release point falls inside, so several overlapping pieces can each be tapped by
			// one release.
			for (int i = 0; i < map.vec.size(); i++) {
				Gpiece gp = map.vec.elementAt(i);
				Point A = new Point(gp.gx + gp.PA.x + scrx, gp.gy + gp.PA.y + scry);
				Point B = new Point(gp.gx + gp.PB.x + scrx, gp.gy + gp.PB.y + scry);
				Point C = new Point(gp.gx + gp.PC.x + scrx, gp.gy + gp.PC.y + scry);
				Point D = new Point(gp.gx + gp.PD.x + scrx, gp.gy + gp.PD.y + scry);
				Point P = new Point(downx, downy);
				Point P2 = new Point(upx, upy);
				if (T.checkCollide(A, B, C, D, P)) {
					pieceOnclick(gp);
				} else if (T.checkCollide(A, B, C, D, P2)) {
					pieceOnclick(gp);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:// 移动
			movex = (int) event.getX();
			movey = (int) event.getY();
			int ox = movex - downx;
			int oy = movey - downy;
			// Steps under 10 pixels on both axes are dropped and do not build up, because downx
			// and downy still move to the new point below. For example, two 6-pixel steps never
			// scroll the page.
			if (Math.abs(ox) >= 10 || Math.abs(oy) >= 10) {
				// A step that would leave the allowed range is dropped whole rather than clamped.
				// With a 800-wide background and a 480-wide screen, scrx stays in -320..0.
				if (scrx + ox >= -(bg.getWidth() - Const.SW) && scrx + ox <= 0) {
					scrx += movex - downx;
				}
				if (scry + oy >= -(bg.getHeight() - Const.SH) && scry + oy <= 0) {
					scry += movey - downy;
				}
			}

			downx = movex;
			downy = movey;
			break;
		}
		return true;
	}

	private void processscrxy() {

	}

	/**
	 * 得到透明碎片的X 坐标
	 * 
	 * @param n
	 *            当前空间第几个
	 * @param m
	 *            当前空间第几行
	 */
	public int getPX(int n, int m) {
		// Odd rows are shifted half a cell to the right. For example, n=2 and m=1 give 2*100 + 50
		// = 250.
		return m % 2 == 0 ? (tilew * n) : ((tilew * n) + (tilew / 2));

	}

	public int getPY(int n, int m) {
		// Each pair of rows shares one tile height, and odd rows drop half a tile, using integer
		// division so 75/2 is 37. For example, m=3 gives 1*75 + 15 + 37 = 127.
		return m % 2 == 0 ? (((m / 2) * tileh) + 15) : ((((m - 1) / 2) * tileh) + 15 + (tileh / 2));

	}

	String slevel, sscore, spower, starget, stimes;

	@Override
	public void show(Canvas c, Paint paint) {
		try {
			c.save();
			c.translate(scrx, scry);
			c.drawBitmap(bg, PX, PY, paint);
			// On every tenth frame the overlay lands on a cell picked from the frame count. For
			// example, count 20 gives n=2 and m=(20>>1)%6=4, which is drawn at (196, 161).
			if (Const.count % 10 == 0) {
				Paint p = new Paint();
				p.setAlpha(alp);
				int n = ((int) Math.rint(Const.count)) % 9;
				int m = (((int) Math.rint(Const.count)) >> 1) % 6;
				c.drawBitmap(alph, getPX(n, m) - 4, getPY(n, m) - 4, p);
			}
			paint.setColor(Color.GREEN);
			map.drawMap(c, paint, 0, 0);
			drawPieceLinkLine(c, paint);
			c.translate(-scrx, -scry);
			c.restore();
			paint.setColor(Color.WHITE);
			paint.setTextSize(16);
			paint.setAntiAlias(true);
			c.drawText("" + slevel + MainView.user.Level, 10, 20, paint);
			c.drawText("" + sscore + MainView.user.score, 10, 40, paint);

			// Blood is clamped to life in the user's own state, not just in the text shown.
			if (MainView.user.blood > MainView.user.life) {
				MainView.user.blood = MainView.user.life;
			}
			c.drawText("" + spower + MainView.user.blood + "/" + MainView.user.life, 150, 20, paint);
			c.drawText("" + starget + MainView.user.endCount, 150, 40, paint);
			if (!isfail) {
				// The timer counts frames multiplied by Const.slp, not wall-clock time. The cast
				// applies before the division, so with a 60-second limit and dstarttime 61000
				// ttime is -1, the level fails, and isfail stops further counting.
				dstarttime += Const.slp;
				int ttime = (T.getLevelTimer(MainView.user.Level) - (int) dstarttime / 1000);
				c.drawText("" + stimes + ttime, 290, 20, paint);
				if (ttime < 0) {
					isfail = true;
					pressFail(T.getString(Const.con, R.string.failinfotimeout));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows son links from the start piece and joins each pair of piece centres, taken 8 pixels
	 * above centre, with two 3-pixel strips in swapped colours. Nearly vertical links, with 4
	 * pixels or less between the x values, are shifted 4 left and use the point fill offset
	 * sideways by 3 instead of 3 down.
	 */
	private void drawPieceLinkLine(Canvas c, Paint p) {
		Gpiece curg = gpStartNode;
		while (curg != null) {
			p.setColor(Color.GREEN);
			if (curg.son != null) {
				int dsx = curg.gx + (curg.bitmap.getWidth() >> 1);
				int dsy = (curg.gy + (curg.bitmap.getHeight() >> 1)) - 8;
				int dex = curg.son.gx + (curg.son.bitmap.getWidth() >> 1);
				int dey = (curg.son.gy + (curg.son.bitmap.getHeight() >> 1)) - 8;
				if (Math.abs(dsx - dex) > 4) {
					G.fillLinearRect(c, p, dsx, dsy, dex, dey, 3, 0x8ED7D0, 0xffffff);
					G.fillLinearRect(c, p, dsx, dsy + 3, dex, dey + 3, 3, 0xffffff, 0x8ED7D0);
				} else {
					dsx -= 4;
					dex -= 4;
					G.fillPointRect(c, p, dsx, dsy, dex, dey, 3, 0x8ED7D0, 0xffffff);
					G.fillPointRect(c, p, dsx + 3, dsy, dex + 3, dey, 3, 0xffffff, 0x8ED7D0);
				}
			}
			curg = curg.son;
		}
	}

	@Override
	public synchronized void pieceOnclick(Gpiece gp) {
		// Every listed type except START_P needs the piece to be closed and a start to exist, and
		// then goes through pressPath4. Types not listed do nothing here, but every call still
		// reaches the fail check.
		switch (gp.type) {
		case Gpiece.PATH4:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.ADD5BLOOD:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.ADD10BLOOD:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.ADD5LIFE:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.END_P:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
				// Once success is flagged, return skips the fail check below, so a finished level
				// cannot also fail.
				if (issuccess)
					return;
			}
			break;
		case Gpiece.START_P:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE) {
				gp.animtxt = new AddNumAnimation("+" + gp.score, gp.score);
				// The first closed start tapped becomes the root. Then the animation is cleared on
				// all closed start pieces, and all closed end pieces get the rotated point
				// animation. A later start tap is linked like any path piece.
				if (gpStartNode == null) {
					starttime = System.currentTimeMillis();
					gpStartNode = gp;
					gpCurrentNode = gpStartNode;
					gp.execAction(null);
					for (int i = 0; i < map.startvec.size(); i++) {
						Gpiece sgp = map.startvec.elementAt(i);
						if (sgp.OPEN_CLOSE == Gpiece.CLOSE) {
							sgp.anim = null;
						}
					}
					for (int i = 0; i < map.endvec.size(); i++) {
						Gpiece sgp = map.endvec.elementAt(i);
						if (sgp.OPEN_CLOSE == Gpiece.CLOSE) {
							sgp.anim = new PointAnimation(point4l);
						}
					}
				} else {
					pressPath4(gp);
				}
			}
			break;
		case Gpiece.PATHRIGHT:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.PATHRU:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.PATHUP:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.PATHLU:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.PATHLEFT:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.PATHLD:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.PATHDOWN:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		case Gpiece.PATHRD:
			if (gp.OPEN_CLOSE == Gpiece.CLOSE && gpStartNode != null) {
				pressPath4(gp);
			}
			break;
		}
		// The isfail guard makes sure the fail sound, the animation and the page change are queued
		// only once.
		if (checkFail() && !isfail) {
			P.debug("game fail=" + MainView.user.blood);
			isfail = true;
			pressFail(failinfo);
		}
	}

	public boolean issuccess = false;
	public boolean isfail = false;

	public void pressFail(String failinfo) {
		SysEng.getInstance().addEvent(new PlayFailSoundEvent());
		// The fail screen animation stops itself through its callback, while the page change to
		// page 1 with the current level's map is queued on its own.
		maincanvas.startScreenAnim(new LevelAnimation(failinfo, new XCallBack() {
			@Override
			public void CallBack() {
				maincanvas.stopScreenAnim();
			}
		}));
		SysEng.getInstance().addEvent(
				new ChangePageEvent(maincanvas, 1, T.getLevelmap(MainView.user.Level)));

	}

	public void pressPath4(Gpiece gp) {
		// gp is linked only if one of its four neighbour cells, tried in the order up, down, left,
		// right, is the chain's current end. It then becomes the new end and runs its action; if
		// no neighbour matches, nothing changes.
		int[] up = gp.getUP(gp.gn, gp.gm);
		if (up[0] == gpCurrentNode.gn && up[1] == gpCurrentNode.gm) {
			// 当前的路径孩子指向gp
			gpCurrentNode.son = gp;
			gp.pre = gpCurrentNode;
			gpCurrentNode = gp;
			gp.execAction(null);
		} else {
			int[] down = gp.getDOWN(gp.gn, gp.gm);
			if (down[0] == gpCurrentNode.gn && down[1] == gpCurrentNode.gm) {
				gpCurrentNode.son = gp;
				gp.pre = gpCurrentNode;
				gpCurrentNode = gp;
				gp.execAction(null);
			} else {
				int[] left = gp.getLEFT(gp.gn, gp.gm);
				if (left[0] == gpCurrentNode.gn && left[1] == gpCurrentNode.gm) {
					gpCurrentNode.son = gp;
					gp.pre = gpCurrentNode;
					gpCurrentNode = gp;
					gp.execAction(null);
				} else {
					int[] right = gp.getRIGHT(gp.gn, gp.gm);
					if (right[0] == gpCurrentNode.gn && right[1] == gpCurrentNode.gm) {
						gpCurrentNode.son = gp;
						gp.pre = gpCurrentNode;
						gpCurrentNode = gp;
						gp.execAction(null);
					}
				}
			}
		}

	}

	public boolean checkFail() {
		// Before a start is chosen there is no chain end, so the page cannot fail yet.
		if (gpCurrentNode == null) {
			return false;
		}
		// 检查没有空间连接，
		boolean bup = false, bdown = false, bleft = false, bright = false;
		// A direction counts as open when its cell is inside the grid, holds a value above 0, and
		// its piece in map.hash is still closed. Hash keys are row and column joined as decimal
		// text, so cell [3,4] is "34".
		int[] up = gpCurrentNode.getUP(gpCurrentNode.gn, gpCurrentNode.gm);
		if (up[0] >= 0 && up[0] < map.map.length && up[1] >= 0 && up[1] < map.map[0].length) {
			if (map.map[up[0]][up[1]] > 0 && map.hash.get("" + up[0] + up[1]).OPEN_CLOSE == Gpiece.CLOSE) {
				bup = true;
			}
		}

		int[] down = gpCurrentNode.getDOWN(gpCurrentNode.gn, gpCurrentNode.gm);
		if (down[0] >= 0 && down[0] < map.map.length && down[1] >= 0 && down[1] < map.map[0].length) {
			if (map.map[down[0]][down[1]] > 0 && map.hash.get("" + down[0] + down[1]).OPEN_CLOSE == Gpiece.CLOSE) {
				bdown = true;
			}
		}
		int[] left = gpCurrentNode.getLEFT(gpCurrentNode.gn, gpCurrentNode.gm);
		if (left[0] >= 0 && left[0] < map.map.length && left[1] >= 0 && left[1] < map.map[0].length) {
			if (map.map[left[0]][left[1]] > 0 && map.hash.get("" + left[0] + left[1]).OPEN_CLOSE == Gpiece.CLOSE) {
				bleft = true;
			}
		}
		int[] right = gpCurrentNode.getRIGHT(gpCurrentNode.gn, gpCurrentNode.gm);
		if (right[0] >= 0 && right[0] < map.map.length && right[1] >= 0 && right[1] < map.map[0].length) {
			if (map.map[right[0]][right[1]] > 0 && map.hash.get("" + right[0] + right[1]).OPEN_CLOSE == Gpiece.CLOSE) {
				bright = true;
			}
		}
		// With no open neighbour the chain is stuck; failinfo is set here so that pieceOnclick can
		// show the path message.
		if (!bup && !bdown && !bleft && !bright) {
			P.debug("fail aa");
			failinfo = "" + T.getString(Const.con, R.string.failinfopath);
			return true;
		}
		// 能量空了，
		if (MainView.user.blood <= 0 && gpStartNode != null) {
			failinfo = "" + T.getString(Const.con, R.string.failinfopower);
			return true;
		}

		return false;
	}

	/**
	 * Walks pre links back from the current end; success needs the chain to root at a start piece
	 * with no targets left.
	 */
	public boolean checkSuc(final Gpiece gp) {
		boolean issuc = false;
		Gpiece end = gpCurrentNode;
		while (end != null) {
			// The walk ends at a piece with no pre; only if that piece is a start and no targets
			// are left does the level succeed.
			if (end.pre == null && end.type == Gpiece.START_P && MainView.user.endCount <= 0) {
				P.debug("game sucess");
				endtime = System.currentTimeMillis();
				// Elapsed time is counted in whole seconds from the first start tap; for example,
				// 95400 ms gives 95.
				long totaltime = (endtime - starttime) / 1000;
				gp.animtxt = new AddNumAnimation("+" + gp.score, gp.score);
				// Level 28 sends a GameStatus with code 2, and every other level sends code 1.
				if (MainView.user.Level == 28) {
					SysEng.getInstance().addEvent(
							new SucEvent(maincanvas, 2, new GameStatus((byte) 2).settime(totaltime)));
				} else {
					SysEng.getInstance().addEvent(
							new SucEvent(maincanvas, 2, new GameStatus((byte) 1).settime(totaltime)));
				}

				issuccess = true;
				return issuc;
			}
			end = end.pre;
		}
		return issuc;
	}
}
