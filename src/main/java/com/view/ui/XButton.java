/*
 * Image button with a normal and a pressed bitmap. pressdown and pressup choose which bitmap is
 * current; draw paints it at rect's top-left, and w and h report the current bitmap's size. rect
 * must be positioned by the caller.
 */
package com.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.data.XRect;
import com.main.res.Res;

public class XButton {
	public Bitmap b1;
	public Bitmap b2;
	public XRect rect;
	public Bitmap tmp;
	public boolean shownum=false;
	public int num;
	public XButton(Context con,int m1,int m2){
		b1 = Res.getInstance(con).getresBitmap(m1);
		b2 = Res.getInstance(con).getresBitmap(m2);
		rect=new XRect();
		tmp=b1;
	}
	/**
	 * Same as the two-bitmap resource constructor, but also stores num and sets shownum. The
	 * bitmap-based constructor leaves shownum false.
	 */
	public XButton(Context con,int m1,int m2,int num){
		b1 = Res.getInstance(con).getresBitmap(m1);
		b2 = Res.getInstance(con).getresBitmap(m2);
		rect=new XRect();
		this.num=num;
		tmp=b1;
		shownum=true;
	}
	public XButton(Bitmap normalBitmap,Bitmap pressedBitmap){
		rect=new XRect();
		this.b1 = normalBitmap;
		this.b2 = pressedBitmap;
		tmp=normalBitmap;
	}
	public int w()
	{
		return tmp.getWidth();
	}
	public int h()
	{
		return tmp.getHeight();
	}
	public void pressdown()
	{
		tmp=b2;
	}
	public void pressup()
	{
		tmp=b1;
	}
	public void draw(Canvas c,Paint p)
	{
		c.drawBitmap(tmp, rect.x, rect.y, p);
	}
}
