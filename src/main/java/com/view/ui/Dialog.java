/*
 * Draws a confirmation box over the screen with a title, one line of content and two labelled
 * buttons, and reports which button was tapped through two callbacks. draw lays out the box and,
 * as a side effect, stores each button's hit area in okrect and cancelrect. onTouchEvent reads
 * those areas, so draw must have run at least once before a touch can match a button.
 */
package com.view.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.data.XRect;
import com.solvaza.AbsBaseEvent;
import com.solvaza.XCallBack;
import com.util.Const;
import com.util.T;

public class Dialog {
	public String title="'";
	public String con="";
	public String left="";
	public String right="";
	int w,h,x,y;
	Paint paint;
	XRect okrect;
	XRect cancelrect;
	public Dialog(String title,String con,String left,String right)
	{
		this.title=title;
		this.con=con;
		this.left=left;
		this.right=right;
		// The box is inset 60 px on each side and raised 20 px above centre; for example, on an
		// 800-wide screen w is 680 and x is 60.
		w=Const.SW-120;
		h=Const.SH-120;
		x=(Const.SW-w)/2;
		y=(Const.SH-h)/2-20;
		paint=new Paint();
		okrect=new XRect();
		cancelrect=new XRect();
	}
	int downX,downY;
	int upX,upY;
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) event.getX();
			downY = (int) event.getY();
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = (int) event.getX();
			upY = (int) event.getY();
			// a button fires only when both press and release land inside it
			if(T.checkRectCollide(downX, downY, 1, 1, okrect.x, okrect.y, okrect.w, okrect.h)
					&& T.checkRectCollide(upX, upY, 1, 1, okrect.x, okrect.y, okrect.w, okrect.h))
				leftcallback.CallBack();
			else if(T.checkRectCollide(downX, downY, 1, 1, cancelrect.x, cancelrect.y, cancelrect.w, cancelrect.h)
					&& T.checkRectCollide(upX, upY, 1, 1, cancelrect.x, cancelrect.y, cancelrect.w, cancelrect.h))
				rightcallback.CallBack();
		}
		// Returns false for every action, so a caller cannot tell from the result whether a button
		// fired.
		return false;
	}
	public void draw(Canvas can,Paint p)
	{
		int txtsize=22;
		
		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(150);
		
		can.drawRect(new Rect(x,y,x+w,y+h), paint);
		
		paint.setColor(0xff00ff00);
		paint.setStyle(Style.STROKE);
		can.drawRect(new Rect(x,y,x+w,y+h), paint);

		// A zero-height rectangle drawn in stroke style shows as a horizontal rule under the
		// title, txtsize+8 (30) px below the top edge.
		can.drawRect(new Rect(x,y+txtsize+8,x+w,y+txtsize+8), paint);
		can.drawRect(new Rect(x,y+h-txtsize*2,x+w/2,y+h), paint);
		okrect.x=x;
		okrect.y=y+h-txtsize*2;
		// Each hit area is 4 px narrower on its inner side, which leaves an 8 px gap at the centre
		// where a tap fires neither callback.
		okrect.w=w/2-4;
		okrect.h=txtsize*2;
		can.drawRect(new Rect(x+w/2,y+h-txtsize*2,x+w,y+h), paint);
		cancelrect.x=x+w/2+4;
		cancelrect.y=y+h-txtsize*2;
		cancelrect.w=w/2-4;
		cancelrect.h=txtsize*2;
		
		p.setColor(0xffffffff);
		p.setTextSize(txtsize);
		can.drawText(""+title, x+10, y+4+txtsize, p);
		can.drawText(""+con, x+10, y+4+20+txtsize*2, p);
		can.drawText(""+left, x+10, y+h-txtsize, p);
		// Places the right label as if every character were txtsize wide, which gives a rough
		// right alignment against the box edge.
		can.drawText(""+right, x+w-right.length()*txtsize, y+h-txtsize, p);
	}
	public AbsBaseEvent leftevent;
	public AbsBaseEvent rightevent;
	public XCallBack leftcallback;
	public XCallBack rightcallback;
}
