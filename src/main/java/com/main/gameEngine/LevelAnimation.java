/*
 * Level banner: the text is drawn once into a centred bitmap. draw covers the screen with two
 * black panels that meet at the centre. After ten held frames the panels slide apart 14 pixels
 * each per frame while the text fades to alpha 50.
 */
package com.main.gameEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.main.MainCanvas;
import com.solvaza.AbsAnimation;
import com.solvaza.XCallBack;
import com.util.Const;
import com.util.G;

public class LevelAnimation extends AbsAnimation {
	String content="+10";
	int alp=200;
	int txleft=0;
	int txright=0;
	Paint paint=new Paint();
	int showcount=0;
	
	XCallBack callback;
	Bitmap txt;
	int scrw;
	public LevelAnimation(String s,XCallBack callback)
	{
		this.callback=callback;
		content=s;
		Paint p2=new Paint();
		p2.setAntiAlias(true);
		Rect rect=new Rect();
		p2.setTextSize(38);
		p2.getTextBounds(content, 0, content.length(), rect);
		txt=Bitmap.createBitmap(rect.width()+4, rect.height()+12, Bitmap.Config.ARGB_4444);
		sw=rect.width()+4;
		sh=rect.height()+12;
		Canvas can=new Canvas();
		can.setBitmap(txt);
		scrw=Const.SW/2;
		G.draw3dtxt(content,can,p2,0,rect.height(),0xFF8ED7D0,0xFFFFFFFF);
	}

	public void draw(Canvas c, Paint p, int x, int y) {
		MainCanvas.sleep=20;
		p.setColor(Color.BLACK);
		c.drawRect(new Rect(0,0,scrw+txleft,Const.SH), paint);
		c.drawRect(new Rect(scrw+txright,0,Const.SW,Const.SH), paint);
		c.drawBitmap(txt, (Const.SW-txt.getWidth())/2, (Const.SH-txt.getHeight())/2, paint);
		showcount++;
		if (showcount>10)
		{
			if (alp>50)
			alp-=5;
			paint.setAlpha(alp);
			txleft-=14;
			txright+=14;
		}
		
		
		// Fires once the left panel's edge passes the screen's left side. E.g. with a 480-wide
		// screen, txleft reaches -252 on the 18th moving frame (the 28th draw), and the callback
		// repeats on each later draw.
		if (txleft<-Const.SW/2)
		{
			if (callback!=null)
			{
				callback.CallBack();
				MainCanvas.sleep=40;
			}
		}
	}

}
