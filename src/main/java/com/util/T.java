/*
 * Static helpers for bitmaps, hit tests and level data: resource bitmap loading, rotation,
 * rectangle overlap, point-in-triangle and quadrilateral tests, per-level time limits and maps,
 * and conversion of grid cells to pixel positions on a staggered grid whose odd rows shift half a
 * tile.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.data.Point;

public class T {

	/**
	 * Tile width and height in pixels used by getPX and getPY.
	 */
	static int tilew = 100;
	static int tileh = 75;

	/**
	 * The cast throws ClassCastException if the resource is not a BitmapDrawable.
	 */
	public synchronized static Bitmap getBitmap(Context con, int resid) {
		return ((BitmapDrawable) con.getResources().getDrawable(resid))
				.getBitmap();
	}

	/*
	 * 制定点旋转图片
	 */
	public static Bitmap rotate(Bitmap b, int x, int y, int degrees) {
		// Rotates around (x, y) in bitmap coordinates into a new filtered bitmap; zero degrees, a
		// null bitmap or an OutOfMemoryError return the input unchanged.
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, x, y);
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b
						.getHeight(), m, true);
				if (b != b2) {
					b = b2;
				}
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}
		return b;
	}

	/*
	 * 围绕中心旋转图片
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		// As above but pivoting on the bitmap centre, and an OutOfMemoryError is dropped silently.
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2,
					(float) b.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b
						.getHeight(), m, true);
				if (b != b2) {
					b = b2;
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return b;
	}

	public static boolean checkRectCollide(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2) {
		// Comparisons are strict, so rectangles that only touch do not collide: x1=0, w1=10
		// against x2=10 gives 10 > 10, false.
		return (x1 + w1 > x2) && (x1 < x2 + w2)
				&& (y1 + h1 > y2) && (y1 < y2 + h2);
	}

	public static boolean checkRectCollide(float x1, float y1, float w1,
			float h1, float x2, float y2, float w2, float h2) {
		return (x1 + w1 > x2) && (x1 < x2 + w2)
				&& (y1 + h1 > y2) && (y1 < y2 + h2);
	}

	/**
	 * Splits quadrilateral ABCD along diagonal AC and tests P against triangles ABC and then ACD.
	 * P is inside a triangle when the three edge cross products share a sign, zero counting as
	 * either, so points on edges hit. For square A(0,0) B(2,0) C(2,2) D(0,2) and P(0,1), ABC gives
	 * 2, 4, -2 and misses, while ACD gives 2, 2, 0 and hits.
	 */
	public static boolean checkCollide(Point A, Point B, Point C, Point D,
			Point P) {

		boolean iscollide = false;

		Point AB = new Point(B.x - A.x, B.y - A.y);
		Point BC = new Point(C.x - B.x, C.y - B.y);
		Point CA = new Point(A.x - C.x, A.y - C.y);

		Point AP = new Point(P.x - A.x, P.y - A.y);
		Point BP = new Point(P.x - B.x, P.y - B.y);
		Point CP = new Point(P.x - C.x, P.y - C.y);

		int ABxAP = AB.x * AP.y - AB.y * AP.x;
		int BCxBP = BC.x * BP.y - BC.y * BP.x;
		int CAxCP = CA.x * CP.y - CA.y * CP.x;

		if ((ABxAP >= 0 && BCxBP >= 0 && CAxCP >= 0)
				|| (ABxAP <= 0 && BCxBP <= 0 && CAxCP <= 0)) {
			iscollide = true;
		} else {
			Point AC = new Point(C.x - A.x, C.y - A.y);
			Point CD = new Point(D.x - C.x, D.y - C.y);
			Point DA = new Point(A.x - D.x, A.y - D.y);
			Point DP = new Point(P.x - D.x, P.y - D.y);

			int ACxAP = AC.x * AP.y - AC.y * AP.x;
			int CDxCP = CD.x * CP.y - CD.y * CP.x;
			int DAxDP = DA.x * DP.y - DA.y * DP.x;

			if ((ACxAP >= 0 && CDxCP >= 0 && DAxDP >= 0)
					|| (ACxAP <= 0 && CDxCP <= 0 && DAxDP <= 0)) {
				iscollide = true;
			}
		}

		return iscollide;
	}

	/**
	 * Same test as the first triangle of checkCollide, for triangle ABC alone.
	 */
	public static boolean checkAirCollide(Point A, Point B, Point C, Point P) {
		boolean iscollide = false;

		Point AB = new Point(B.x - A.x, B.y - A.y);
		Point BC = new Point(C.x - B.x, C.y - B.y);
		Point CA = new Point(A.x - C.x, A.y - C.y);

		Point AP = new Point(P.x - A.x, P.y - A.y);
		Point BP = new Point(P.x - B.x, P.y - B.y);
		Point CP = new Point(P.x - C.x, P.y - C.y);

		int ABxAP = AB.x * AP.y - AB.y * AP.x;
		int BCxBP = BC.x * BP.y - BC.y * BP.x;
		int CAxCP = CA.x * CP.y - CA.y * CP.x;

		if ((ABxAP >= 0 && BCxBP >= 0 && CAxCP >= 0)
				|| (ABxAP <= 0 && BCxBP <= 0 && CAxCP <= 0)) {
			iscollide = true;
		}
		return iscollide;
	}
	
	/**
	 * Levels outside the listed cases, including values above 28 or below 1, get 25; level 15
	 * gives 10.
	 */
	public static int getLevelTimer(int level) {
		int timer = 20;
		switch (level) {
		case 1:
		case 2:
		case 5:
		case 9:
		case 13:
		case 14:
		case 18:
		case 19:
		case 23:
		case 24:
			timer = 20;
			break;
		case 3:
		case 4:
		case 6:
		case 7:
		case 21:
		case 22:
			timer = 25;
			break;
		case 8:
		case 10:
		case 11:
		case 12:
		case 17:
		case 20:
		case 25:
		case 26:
			timer = 15;
			break;
		case 15:
		case 16:
		case 27:
		case 28:
			timer = 10;
			break;
		default:
			timer = 25;
			break;
		}
		return timer;
	}
	

	/**
	 * Returns the Const array itself, so writing into the result alters that level for every later
	 * call; any unlisted level falls back to level1.
	 */
	public static byte[][] getLevelmap(int level) {
		byte[][] map;
		switch (level) {
		case 1:
			map = Const.level1;
			break;
		case 2:
			map = Const.level2;
			break;
		case 3:
			map = Const.level3;
			break;
		case 4:
			map = Const.level4;
			break;
		case 5:
			map = Const.level5;
			break;
		case 6:
			map = Const.level6;
			break;
		case 7:
			map = Const.level7;
			break;
		case 8:
			map = Const.level8;
			break;
		case 9:
			map = Const.level9;
			break;
		case 10:
			map = Const.level10;
			break;
		case 11:
			map = Const.level11;
			break;
		case 12:
			map = Const.level12;
			break;
		case 13:
			map = Const.level13;
			break;
		case 14:
			map = Const.level14;
			break;
		case 15:
			map = Const.level15;
			break;
		case 16:
			map = Const.level16;
			break;
		case 17:
			map = Const.level17;
			break;
		case 18:
			map = Const.level18;
			break;
		case 19:
			map = Const.level19;
			break;
		case 20:
			map = Const.level20;
			break;
		case 21:
			map = Const.level21;
			break;
		case 22:
			map = Const.level22;
			break;
		case 23:
			map = Const.level23;
			break;
		case 24:
			map = Const.level24;
			break;
		case 25:
			map = Const.level25;
			break;
		case 26:
			map = Const.level26;
			break;
		case 27:
			map = Const.level27;
			break;
		case 28:
			map = Const.level28;
			break;
		default:
			map = Const.level1;
			break;
		}
		return map;
	}
	
	public static String getString(Context con,int id){
		return con.getString(id);
	}

	public static int getPX(int n, int m) {
		// Odd rows shift right by half a tile: n=2, m=1 gives 200 + 50 = 250.
		return m % 2 == 0 ? tilew * n : tilew * n + tilew / 2;
	}

	/**
	 * Two rows share one tile height, and odd rows add tileh/2 (37). For example, m=3 gives
	 * 75+15+37=127.
	 */
	public static int getPY(int n, int m) {
		// Even rows: m=4 gives 2*75 + 15 = 165.
		return m % 2 == 0 ? m / 2 * tileh + 15 : (m - 1) / 2 * tileh + 15
				+ tileh / 2;
	}
}
