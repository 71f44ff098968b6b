/*
 * Base cell of a staggered grid. It holds a piece's type, open state, bitmaps and animations,
 * along with the neighbour arithmetic its subclasses use. A subclass's execAction calls this
 * execAction to open the cell and post a click sound. It then calls pressPointAnimation, which
 * marks each of the four diagonal neighbours that is on the map, non-empty and still CLOSE. Column
 * offsets in the get helpers depend on the parity of m.
 */
package com.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.main.event.PlayClickSoundEvent;
import com.main.gameEngine.PointXAnimation;
import com.main.sys.SysEng;
import com.solvaza.AbsAnimation;
import com.solvaza.GObject;
import com.util.Const;
import com.view.ui.Map;

/**
 * Base grid piece. Subclasses set type and score and override drawAnim and execAction.
 */
public class Gpiece extends GObject {
	public Map mmap;
	public AbsAnimation anim;
	/**
	 * Grid cell of the previous piece, copied from pre in execAction. Stays -1 until then.
	 */
	public int pregn = -1, pregm = -1;
	/**
	 * Type codes and open states share one byte range. PATH4 and OPEN are both 0x01, so a value
	 * means a type when held in type and a state when held in OPEN_CLOSE.
	 */
	public static final byte PATH4 = 0x01,
			PATHRIGHT = 0X0A,
			PATHRU = 0X0B, PATHUP = 0X0C, PATHLU = 0X0D, PATHLEFT = 0X0E,
			PATHLD = 0X0F, PATHDOWN = 0X10, PATHRD = 0X11,
			START_P = 0X09, END_P = 0X08,
			OPEN = 0X01, CLOSE = 0X00, ADD5BLOOD = 0x02, ADD10BLOOD = 0x03,
			ADD5LIFE = 0x04;
	// 血量+5 或 10 生命+5
	public byte OPEN_CLOSE = CLOSE;
	public byte type = START_P;
	public Bitmap bitmap, bitmap2;
	public int score = 5;
	public AbsAnimation pointanim;
	public AbsAnimation animtxt;
	public Gpiece son;
	public Gpiece pre;
	public Point PA, PB, PC, PD;

	
	public void drawAnim(Canvas canvas, Paint paint) {

	}

	/**
	 * Subclasses call this first, so the piece is already OPEN before they touch pre or compute
	 * neighbour markers.
	 */
	public void execAction(Object obj) {
		OPEN_CLOSE = OPEN;
		SysEng.getInstance().addEvent(new PlayClickSoundEvent());
	}

	public void pressPointAnimation() {
		pointanim = new PointXAnimation(Const.con);
		boolean bup = false;
		boolean bdown = false;
		boolean bleft = false;
		boolean bright = false;

		int[] up = getUP(gn, gm);

		// A neighbour is marked only when it lies inside mmap.map, its map value is above zero,
		// and the piece under the key of row followed by column is still CLOSE. The && chain skips
		// the hash lookup for out-of-range or empty cells. Example: gn=3, gm=4 gives up = {2,3}
		// and key "23".
		if (up[0] >= 0 && up[0] < mmap.map.length && up[1] >= 0
				&& up[1] < mmap.map[0].length && mmap.map[up[0]][up[1]] > 0
				&& mmap.hash.get("" + up[0] + up[1]).OPEN_CLOSE == CLOSE) {
			bup = true;
		}
		int[] down = getDOWN(gn, gm);
		if (down[0] >= 0 && down[0] < mmap.map.length && down[1] >= 0
				&& down[1] < mmap.map[0].length && mmap.map[down[0]][down[1]] > 0
				&& mmap.hash.get("" + down[0] + down[1]).OPEN_CLOSE == CLOSE) {
			bdown = true;
		}
		int[] left = getLEFT(gn, gm);
		if (left[0] >= 0 && left[0] < mmap.map.length && left[1] >= 0
				&& left[1] < mmap.map[0].length && mmap.map[left[0]][left[1]] > 0
				&& mmap.hash.get("" + left[0] + left[1]).OPEN_CLOSE == CLOSE) {
			bleft = true;
		}
		int[] right = getRIGHT(gn, gm);
		if (right[0] >= 0 && right[0] < mmap.map.length && right[1] >= 0
				&& right[1] < mmap.map[0].length && mmap.map[right[0]][right[1]] > 0
				&& mmap.hash.get("" + right[0] + right[1]).OPEN_CLOSE == CLOSE) {
			bright = true;
		}
		pointanim.setPoint(bup, bdown, bleft, bright);
	}

	/**
	 * The n argument is unused. The offsets apply to this piece's gn and gm, and m's parity picks
	 * the branch, so gm=4 gives {gn-1, 3} and gm=5 gives {gn, 4}.
	 */
	public int[] getUP(int n, int m) {
		int[] nm;
		if (m % 2 == 0) {
			nm = new int[] { gn - 1, gm - 1 };
		} else {
			nm = new int[] { gn - 0, gm - 1 };
		}

		return nm;
	}

	public int[] getDOWN(int n, int m) {
		int[] nm;
		if (m % 2 == 0) {
			nm = new int[] { gn + 0, gm + 1 };
		} else {
			nm = new int[] { gn + 1, gm + 1 };
		}

		return nm;
	}

	public int[] getLEFT(int n, int m) {
		int[] nm;

		if (m % 2 == 0) {
			nm = new int[] { gn - 1, gm + 1 };
		} else {
			nm = new int[] { gn + 0, gm + 1 };
		}

		return nm;
	}

	public int[] getRIGHT(int n, int m) {
		int[] nm;
		if (m % 2 == 0) {
			nm = new int[] { gn - 0, gm - 1 };
		} else {
			nm = new int[] { gn + 1, gm - 1 };
		}

		return nm;
	}

	/**
	 * The P helpers work on their arguments. Vertical steps move m by 2 and horizontal ones move n
	 * by 1, so (2,5) gives up (2,3) and right (3,5).
	 */
	public int[] getPUP(int n, int m) {
		return new int[] { n, m - 2 };
	}

	public int[] getPDOWN(int n, int m) {
		return new int[] { n, m + 2 };
	}

	public int[] getPLEFT(int n, int m) {
		return new int[] { n - 1, m };
	}

	public int[] getPRIGHT(int n, int m) {
		return new int[] { n + 1, m };
	}

	/**
	 * Uses the same parity offsets as getUP. Likewise getPRU, getPLD and getPRD match getRIGHT,
	 * getLEFT and getDOWN.
	 */
	public int[] getPLU(int n, int m) {
		int[] nm;
		if (m % 2 == 0) {
			nm = new int[] { n - 1, m - 1 };
		} else {
			nm = new int[] { n - 0, m - 1 };
		}
		return nm;
	}

	public int[] getPRU(int n, int m) {
		int[] nm;
		if (m % 2 == 0) {
			nm = new int[] { n - 0, m - 1 };
		} else {
			nm = new int[] { n + 1, m - 1 };
		}
		return nm;
	}

	public int[] getPLD(int n, int m) {
		int[] nm;
		if (m % 2 == 0) {
			nm = new int[] { n - 1, m + 1 };
		} else {
			nm = new int[] { n + 0, m + 1 };
		}
		return nm;
	}

	public int[] getPRD(int n, int m) {
		int[] nm;
		if (m % 2 == 0) {
			nm = new int[] { n + 0, m + 1 };
		} else {
			nm = new int[] { n + 1, m + 1 };
		}
		return nm;
	}

}
