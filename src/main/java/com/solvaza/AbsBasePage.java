/*
 * Abstract base for a page: subclasses supply load, show (drawing to a Canvas), touch handling and
 * clear, and may carry one untyped object through setObj and getObj.
 */
package com.solvaza;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.main.MainView;

public abstract class AbsBasePage {

	public MainView maincanvas;
	
	public Object obj = null;

	public boolean issave = true;
	
	public void setObj(Object obj){
		this.obj = obj;
	}
	
	public Object getObj(){
		return obj;
	}
	
	
	public abstract void load();

	public abstract void show(Canvas g, Paint p);

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract void clear();

}
