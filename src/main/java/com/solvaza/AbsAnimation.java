package com.solvaza;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base of everything drawn as an animation. sw and sh are the drawn size; the frame methods do
 * nothing here and are overridden by frame animations.
 */
public abstract class AbsAnimation {

	public int sw, sh;

	public XCallBack callback;

	/**
	 * Which of the four neighbour arrows are shown.
	 */
	public boolean up, down, left, right;

	public abstract void draw(Canvas c, Paint p, int x, int y);

	public void nextFrame() {
	}

	public void setFram(int[] fram) {
	}

	public void setShowWH(int sw, int sh) {
	}

	public void setPoint(boolean up, boolean down, boolean left, boolean right) {
		this.up = up;
		this.down = down;
		this.left = left;
		this.right = right;
	}

}
