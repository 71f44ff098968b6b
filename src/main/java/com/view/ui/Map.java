/*
 * Turns a grid of byte codes into drawable game pieces and paints them on a staggered tile layout.
 * init runs once per grid. It scans the codes, builds one piece per recognised code with its two
 * bitmaps and four reference points, and records the piece in vec and in hash under its grid key.
 * Each frame, drawMap first places every piece's bitmap from its grid cell plus the scroll offset,
 * then lets each piece draw its own animation on top. Screen positions per cell are computed once
 * and cached.
 */
package com.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.data.Gpiece;
import com.data.Point;
import com.data.piece.AddBlood;
import com.data.piece.AddLife;
import com.data.piece.EndP;
import com.data.piece.Path4;
import com.data.piece.Path8Piece;
import com.data.piece.StartP;
import com.main.MainView;
import com.main.gameEngine.PointAnimation;
import com.main.res.Res;
import com.solvaza.PieceOnclickListener;
import com.util.Const;
import com.util.P;
import com.view.MainPage;

import java.util.Hashtable;
import java.util.Vector;

public class Map {

	/**
	 * Indexed as map[n][m], where n is the position within a row and m is the row. Codes that
	 * match none of the Gpiece constants checked in init produce no piece.
	 */
	public byte[][] map;
	public Vector<Gpiece> vec = new Vector<Gpiece>();
	public Vector<Gpiece> startvec = new Vector<Gpiece>();
	public Vector<Gpiece> endvec = new Vector<Gpiece>();
	/**
	 * Keyed by the decimal digits of n followed by those of m, the same key format used by the
	 * position caches below.
	 */
	public Hashtable<String,Gpiece> hash=new Hashtable<String,Gpiece>();
	/**
	 * Cache of the unscrolled x for each cell, filled lazily by getPX. hashy does the same for
	 * getPY.
	 */
	Hashtable<String,Integer> hashx=new Hashtable<String,Integer>();
	Hashtable<String,Integer> hashy=new Hashtable<String,Integer>();
	int startx = 49;
	int starty = 56;
	int start2x = 0;
	int start2y = 95;
	int tilew = 100;
	int tileh = 74;
	/**
	 * Piece count captured at the end of init. The draw loops stop at this count, so a piece
	 * appended to vec later is not drawn.
	 */
	private int size;
	private Context con;
	PieceOnclickListener listener;
	private MainView maincanvas;
	public MainPage mainpage;

	public Map(MainPage mainpage,MainView maincanvas, Context con, PieceOnclickListener listener,byte[][] map) {
		this.mainpage = mainpage;
		this.map = map;
		this.maincanvas = maincanvas;
		this.con = con;
		this.listener = listener;
	}

	public void checkcollide(int x, int y, int w, int h) {
	}

	public synchronized void init() {
		// Reads map[0], so the grid must have at least one row of codes.
		P.debug("n=" + map.length + " m=" + map[0].length);
		// The outer loop walks m and the inner loop walks n, so pieces enter vec row by row, each
		// row left to right. That order is the order in which they are drawn, and later pieces
		// overlap earlier ones.
		for (int m = 0; m < map[0].length; m++) {
			for (int n = 0; n < map.length; n++) {
				if (map[n][m] == Gpiece.START_P) {
					// Every branch takes its two bitmaps from the same index k of Const.mda and
					// Const.mda2, with k running from 1 to 14 across the branches.
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[1]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[1]);
					StartP startp = new StartP(this, bt1, bt2,Gpiece.START_P);
					startp.PA=new Point(50,27);
					startp.PB=new Point(97,59);
					startp.PC=new Point(50,87);
					startp.PD=new Point(5,57);
					// Of the pieces built here, only start pieces get a PointAnimation, fed from
					// mainpage.point4l. mainpage must therefore be set before init.
					startp.anim=new PointAnimation(mainpage.point4l);
					startp.gn = n;
					startp.gm = m;
					vec.add(startp);
					// Start and end pieces are also kept in their own lists, so they can be
					// reached without scanning vec.
					startvec.add(startp);
					hash.put(""+n+m, startp);
				} else if (map[n][m] == Gpiece.END_P) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[2]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[2]);
					EndP endp = new EndP(this, bt1, bt2,Gpiece.END_P);
					endp.PA=new Point(48,21);
					endp.PB=new Point(92,47);
					endp.PC=new Point(51,79);
					endp.PD=new Point(5,43);
					endp.gn = n;
					endp.gm = m;
					vec.add(endp);
					endvec.add(endp);
					hash.put(""+n+m, endp);
					// Updates shared game state: the user's end count goes up by one for each end
					// piece in the grid.
					MainView.user.endCount++;
				}else if (map[n][m] == Gpiece.PATH4) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[3]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[3]);
					Path4 path4 = new Path4(this, bt1, bt2,Gpiece.PATH4);
					path4.PA=new Point(30,1);
					path4.PB=new Point(54,25);
					path4.PC=new Point(30,53);
					path4.PD=new Point(1,25);
					path4.gn = n;
					path4.gm = m;
					vec.add(path4);
					hash.put(""+n+m, path4);
				}else if (map[n][m] == Gpiece.ADD5BLOOD) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[4]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[4]);
					AddBlood path4 = new AddBlood(this, bt1, bt2,Gpiece.ADD5BLOOD);
					path4.PA=new Point(50,6);
					path4.PB=new Point(93,37);
					path4.PC=new Point(48,66);
					path4.PD=new Point(8,43);
					path4.gn = n;
					path4.gm = m;
					vec.add(path4);
					hash.put(""+n+m, path4);
				}else if (map[n][m] == Gpiece.ADD10BLOOD) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[5]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[5]);
					AddBlood path4 = new AddBlood(this, bt1, bt2,Gpiece.ADD10BLOOD);
					path4.PA=new Point(50,6);
					path4.PB=new Point(93,37);
					path4.PC=new Point(48,66);
					path4.PD=new Point(8,43);
					path4.gn = n;
					path4.gm = m;
					vec.add(path4);
					hash.put(""+n+m, path4);
				}else if (map[n][m] == Gpiece.ADD5LIFE) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[6]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[6]);
					AddLife pathi = new AddLife(this, bt1, bt2,Gpiece.ADD5LIFE);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}else if (map[n][m] == Gpiece.PATHUP) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[7]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[7]);
					Path8Piece pathi = new Path8Piece(this, bt1, bt2,Gpiece.PATHUP);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}else if (map[n][m] == Gpiece.PATHDOWN) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[8]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[8]);
					Path8Piece pathi = new Path8Piece(this, bt1, bt2,Gpiece.PATHDOWN);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}else if (map[n][m] == Gpiece.PATHLEFT) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[9]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[9]);
					Path8Piece pathi = new Path8Piece(this, bt1, bt2,Gpiece.PATHLEFT);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}else if (map[n][m] == Gpiece.PATHRIGHT) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[10]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[10]);
					Path8Piece pathi = new Path8Piece(this, bt1, bt2,Gpiece.PATHRIGHT);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}else if (map[n][m] == Gpiece.PATHLU) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[11]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[11]);
					Path8Piece pathi = new Path8Piece(this, bt1, bt2,Gpiece.PATHLU);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}else if (map[n][m] == Gpiece.PATHRU) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[12]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[12]);
					Path8Piece pathi = new Path8Piece(this, bt1, bt2,Gpiece.PATHRU);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}else if (map[n][m] == Gpiece.PATHLD) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[13]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[13]);
					Path8Piece pathi = new Path8Piece(this, bt1, bt2,Gpiece.PATHLD);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}else if (map[n][m] == Gpiece.PATHRD) {
					Bitmap bt1 = Res.getInstance(con).getresBitmap(
							Const.mda[14]);
					Bitmap bt2 = Res.getInstance(con).getresBitmap(
							Const.mda2[14]);
					Path8Piece pathi = new Path8Piece(this, bt1, bt2,Gpiece.PATHRD);
					pathi.PA=new Point(52,20);
					pathi.PB=new Point(89,50);
					pathi.PC=new Point(51,79);
					pathi.PD=new Point(3,54);
					pathi.gn = n;
					pathi.gm = m;
					vec.add(pathi);
					hash.put(""+n+m, pathi);
				}
			}
		}
		// All other methods that iterate pieces depend on this count, so init must finish before
		// the first drawMap.
		size = vec.size();
	}

	public int getPX(int n, int m) {
		Integer intx = hashx.get("" + n + m);
		if (intx == null) {
			// Odd rows shift half a tile to the right to form the staggered layout; for example,
			// cell (2,3) gets 2*100+50 = 250, and cell (2,2) gets 200.
			intx = m % 2 == 0 ?( tilew * n) : (tilew * n+tilew/2);
			hashx.put("" + n + m, intx);
		}
		return intx;
	}

	public int getPY(int n, int m) {
		Integer inty = hashy.get("" + n + m);
		if (inty == null) {
			// Each pair of rows shares one tileh step, and an odd row sits half a tile lower, with
			// a 15 px top margin. For example, m=3 gives 1*74+15+37 = 126, and m=2 gives 1*74+15 =
			// 89.
			inty = m % 2 == 0 ? (m / 2 * tileh+15) : ((m - 1) / 2 * tileh+15 + tileh/2) ;
			hashy.put("" + n + m, inty);
		}
		return inty;
	}

	/**
	 * Offset that centres a bitmap of width w1 in a tile of width w2, less a 6 px allowance. A 60
	 * px bitmap in a 100 px tile gives (100-60-6)/2 = 17.
	 */
	public int AbsX(int w1, int w2) {
		return (w2 - w1 - 6) / 2;
	}

	/**
	 * Same centring as AbsX, then 4 px higher. A 50 px bitmap in a 74 px tile gives (74-50-6)/2-4
	 * = 5.
	 */
	public int AbsY(int h1, int h2) {
		return (h2 - h1 - 6) / 2 - 4;
	}

	/**
	 * sx and sy are the scroll offsets added to every piece's position. Any exception is printed
	 * and the rest of the frame is skipped, so a failure does not stop the caller's draw loop.
	 */
	public void drawMap(Canvas c, Paint paint, int sx, int sy) {
		try {
		// drawTile runs first so each piece's gx and gy hold this frame's position before its
		// animation is drawn.
		drawTile(c, paint, sx, sy);
		drawAnim(c, paint, sx, sy);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void drawTile(Canvas c, Paint paint, int sx, int sy) {
		for (int i = 0; i < size; i++) {
			Gpiece gp = vec.elementAt(i);
			// Recomputes gx and gy every frame, because the offsets can change. The bitmap size is
			// read each time, so a piece whose bitmap changes is re-centred.
			gp.gx = getPX(gp.gn, gp.gm) + sx + AbsX(gp.bitmap.getWidth(), tilew);
			gp.gy = getPY(gp.gn, gp.gm) + sy + AbsY(gp.bitmap.getHeight(), tileh);
			c.drawBitmap(gp.bitmap, gp.gx, gp.gy, paint);
		}
	}

	public void drawAnim(Canvas c, Paint paint, int sx, int sy) {
		for (int i = 0; i < size; i++) {
			Gpiece gp = vec.elementAt(i);
				// Each piece draws its own animation from the gx and gy just set by drawTile.
				gp.drawAnim(c, paint );
		}
	}

}
