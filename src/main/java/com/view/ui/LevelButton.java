package com.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A level button of the menu: its number is drawn on it while it is unlocked (shownum).
 */
public class LevelButton extends XButton {
	Paint txtpaint = new Paint();

	public LevelButton(Context con, int m1, int m2, int num, boolean shownum) {
		super(con, m1, m2, num);
		this.shownum = shownum;
		txtpaint.setColor(Color.WHITE);
		txtpaint.setTextSize(16);
		txtpaint.setAntiAlias(true);
		txtpaint.setTextAlign(Paint.Align.CENTER);
	}

	public void draw(Canvas c, Paint p) {
		super.draw(c, p);
		if (shownum) {
			c.drawText("" + num, rect.x + w() / 2, rect.y + h() / 2 + 6, txtpaint);
		}
	}

}
