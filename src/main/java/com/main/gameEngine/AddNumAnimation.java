/*
 * Floating-text animation: each constructor renders the text once into a bitmap with a black
 * one-pixel outline and a coloured fill. draw then fades that bitmap and moves it upward each
 * frame until the callback fires.
 */
package com.main.gameEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.main.MainCanvas;
import com.main.MainView;
import com.solvaza.AbsAnimation;
import com.solvaza.XCallBack;

public class AddNumAnimation extends AbsAnimation{
	String content="+10";
	int alp=250;
	int ty=0;
	Paint paint=new Paint();
	Bitmap txt;
	int lcolor; 
	/**
	 * This constructor adds score to MainView.user.score and sets an empty callback. The
	 * three-argument one does neither.
	 */
	public AddNumAnimation(String text,int score)
	{
		lcolor=0xFFffff00;//黄色
		MainView.user.score+=score;
		content=text;
		Paint p2=new Paint();
		p2.setAntiAlias(true);
		Rect rect=new Rect();
		p2.setTextSize(34);
		// The count passed is length-1, so the last character is left out of the measurement, e.g.
		// "+10" is measured as "+1". The bitmap is twice that size plus padding.
		p2.getTextBounds(content.toCharArray(), 0, content.toCharArray().length-1, rect);
		txt=Bitmap.createBitmap(rect.width()*2+6, rect.height()*2+6, Bitmap.Config.ARGB_4444);
		sw=rect.width()*2+6;
		sh=rect.height()*2+6;
		Canvas can=new Canvas();
		can.setBitmap(txt);
		p2.setColor(Color.YELLOW);
		draw3dtxt(can,p2,0,(rect.height()*2));
		callback=new XCallBack(){
			public void CallBack() {
				
			}		
		};
	}
	public AddNumAnimation(String text,int score,int lcolor)
	{
		this.lcolor=lcolor;
		content=text;
		Paint p2=new Paint();
		p2.setAntiAlias(true);
		Rect rect=new Rect();
		p2.setTextSize(34);
		p2.getTextBounds(content.toCharArray(), 0, content.toCharArray().length-1, rect);
		txt=Bitmap.createBitmap(rect.width()*2+6, rect.height()*2+2, Bitmap.Config.ARGB_4444);
		sw=rect.width()*2+6;
		sh=rect.height()*2+2;
		Canvas can=new Canvas();
		can.setBitmap(txt);
		p2.setColor(Color.YELLOW);
		draw3dtxt(can,p2,0,(rect.height()*2));
	}
	

	public void draw(Canvas c, Paint p, int x, int y) {
		MainCanvas.sleep=35;
		// Alpha falls 14 per frame (7 inside the call and 7 after) while ty rises 2 pixels. From
		// 250 the frames draw at 243, 229 and so on, and alp drops below 70 on the 13th frame
		// (68), after which the callback runs on every further draw.
		paint.setAlpha(alp-=7);
		alp-=7;
		c.drawBitmap(txt, x, y+ty, paint);
		ty-=2;
		if (alp<70)
		{
			if (callback!=null)
			{
				callback.CallBack();
				MainCanvas.sleep=40;
			}
				
		}
	}
	private void draw3dtxt(Canvas  c,Paint p,int x,int y)
	{
		p.setColor(Color.BLACK);
		c.drawText(content, x-1, y, p);
		c.drawText(content, x, y-1, p);
		c.drawText(content, x-1, y-1, p);
		
		c.drawText(content, x+1, y, p);
		c.drawText(content, x, y+1, p);
		c.drawText(content, x+1, y+1, p);
		
		p.setColor(lcolor);
		c.drawText(content, x, y, p);
	}
}
