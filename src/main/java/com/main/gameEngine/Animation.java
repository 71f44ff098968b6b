package com.main.gameEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvaza.AbsAnimation;

/**
 * Frames of w x h cut from a sheet, left to right and top to bottom, played in the order that
 * setFram gives and drawn at sw x sh.
 */
public class Animation extends AbsAnimation {
	Bitmap sheet;
	int w, h;
	int cols;
	int[] fram = { 0 };
	int idx = 0;
	Rect src = new Rect();
	Rect dst = new Rect();

	public Animation(Bitmap sheet, int w, int h) {
		this.sheet = sheet;
		this.w = w;
		this.h = h;
		cols = Math.max(1, sheet.getWidth() / w);
		sw = w;
		sh = h;
	}

	public void setFram(int[] fram) {
		this.fram = fram;
		idx = 0;
	}

	public void nextFrame() {
		idx = (idx + 1) % fram.length;
	}

	public void setShowWH(int sw, int sh) {
		this.sw = sw;
		this.sh = sh;
	}

	public void draw(Canvas c, Paint p, int x, int y) {
		int f = fram[idx];
		int fx = f % cols * w;
		int fy = f / cols * h;
		src.set(fx, fy, fx + w, fy + h);
		dst.set(x, y, x + sw, y + sh);
		c.drawBitmap(sheet, src, dst, p);
	}

}
