/*
 * Waiting overlay: the constructor fills 36 frames with the waiting bitmap and 35 results of
 * T.rotate, with angles in steps of 20. draw dims the screen with a semi-transparent rectangle,
 * draws a frame centred and puts the text below it.
 */
package com.main.gameEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.valtatix.gdgame.free.full.R;
import com.main.res.Res;
import com.solvaza.AbsAnimation;
import com.solvaza.XCallBack;
import com.util.Const;
import com.util.G;
import com.util.T;

public class LoadAnimation extends
		AbsAnimation {
	Paint paint = new Paint();
	Bitmap loads[] = new Bitmap[36];
	String content = "";
	int count = 0;
	XCallBack callback;
	Bitmap load;
	public LoadAnimation(String text, XCallBack callback) {
		this.callback = callback;
		content = text;
		load = Res.getInstance(Const.con).getresBitmap(R.drawable.waiting);
		loads[0] = load;
		for (int i=1;i<loads.length;i++)
		{
			loads[i]=T.rotate(load, 0,0, i*20);
		}
	}

	public void draw(Canvas c, Paint p, int x, int y) {
		paint.setAlpha(150);
		c.drawRect(new Rect(0, 0, Const.SW, Const.SH), paint);
		count++;
		c.drawBitmap(loads[count%36], (Const.SW - loads[count%36].getWidth()) / 2, (Const.SH - loads[count%36]
				.getHeight()) / 2, p);

		Rect rect = new Rect();
		p.setTextSize(20);
		p.getTextBounds(content, 0, content.length(), rect);
		G.draw3dtxt("" + content, c, p, (Const.SW - rect.width()) / 2, (Const.SH - loads[count%36]
				.getHeight()) / 2 + load.getHeight() * 2, 0xFF8ED7D0, 0xFFFFFFFF);
		// count runs 1 to 11 and is reset after 11, so the callback fires every 11 draws and only
		// frames 1 to 11 are ever picked.
		if (count > 10 ) {
			count=0;
			if (callback != null)
				callback.CallBack();
		}
	}
}
