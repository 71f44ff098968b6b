/*
 * Shows a loading screen: load queues a resource-initialisation event, then each show call
 * stretches a striped bar 6 pixels further across the screen with an animation riding its tip.
 * Once the tip passes the screen width, a single page change to page 4 is queued. Touches are
 * ignored while it runs.
 */
package com.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.valtatix.gdgame.free.full.R;
import com.main.event.ChangePageEvent;
import com.main.event.InitResEvent;
import com.main.gameEngine.Animation;
import com.main.res.Res;
import com.main.sys.SysEng;
import com.solvaza.AbsBasePage;
import com.solvaza.XCallBack;
import com.util.Const;

public class LoadPage extends AbsBasePage{

	/**
	 * Bar thickness in pixels; load uses it to centre the bar vertically.
	 */
	int barh = 8;
	int dsx,dex,dey,dsy;
	/**
	 * Pixels the bar has grown so far; show adds 6 each frame and never resets it.
	 */
	int tx;
	
	Paint lpaint;    
	
	XCallBack callback = new XCallBack(){
		public void CallBack() {
		}
	};
	
	public void clear() {
		
	}
	
	Animation anim;
	boolean ischange = true;
	public void load() {
		
		
		issave = false;
		lpaint = new Paint();

		dsx = 0;
		// Centres the bar vertically: with a screen height of 320, (320-8)/2 = 156.
		dsy = (Const.SH-barh)/2;
		dex = 0;
		dey = (Const.SH-barh)/2;
		anim = new Animation(Res.getInstance(Const.con).getresBitmap(R.drawable.anim),64,64);
		anim.setShowWH(100,100);
		anim.setFram(new int[]{0,1,2,3,4,5,6,7,8,9});
		//进行资源初始化
		SysEng.getInstance().addEvent(new InitResEvent(callback));
	}

	XCallBack levelaniend =new XCallBack(){
		public void CallBack() {
			maincanvas.stopScreenAnim();
		}
	};
	
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	
	public void show(Canvas c, Paint p) {
		
		// The gradient runs from (0,0) to (8,8) with REPEAT, so the four colours repeat as
		// diagonal stripes every 8 pixels.
		Shader shader = new LinearGradient(0,0,8,8,new int[]{0x968ed7d0,0x96ffffff,0x96ffffff,0x968ed7d0},null,Shader.TileMode.REPEAT);
		lpaint.setShader(shader);
		c.drawRect(new Rect(dsx,dsy,dex+tx,dey+barh),lpaint);
		p.setAntiAlias(true);
		// Draws the animation just behind and above the bar's right end, so it moves along with
		// the bar.
		anim.draw(c, p, dex+tx-50, dey-45);
		anim.nextFrame();
		tx += 6;
		// The ischange flag ensures only one ChangePageEvent is queued, even though show keeps
		// running after the bar passes the edge.
		if(dex+tx>Const.SW && ischange){
			ischange = false;
			SysEng.getInstance().addEvent(new ChangePageEvent(maincanvas,4,null));
		}
	}

}
