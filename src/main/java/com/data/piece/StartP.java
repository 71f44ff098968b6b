/*
 * Handles the start piece: its action plays a ten-frame 64x64 animation, refills the user's blood
 * to the life value, freezes the previous piece on frame 0 and ends with the base class's
 * pressPointAnimation, with no direction walk. drawAnim centres each animation over the bitmap at
 * (bitw - sw) >> 1 and draws it 10 pixels higher.
 */
package com.data.piece;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtatix.gdgame.free.full.R;
import com.data.Gpiece;
import com.main.MainView;
import com.main.gameEngine.Animation;
import com.main.res.Res;
import com.solvaza.XCallBack;
import com.util.Const;
import com.view.ui.Map;

public class StartP extends Gpiece{

	public StartP(Map mmap,Bitmap b,Bitmap b2,byte type)
	{
		
		this.mmap=mmap;
		bitmap=b;
		bitmap2=b2;
		this.type=type;

		score=20;
		
	}
	@Override
	public void drawAnim(Canvas c, Paint paint) {
		int bitw=bitmap.getWidth();
		int bith=bitmap.getHeight();
		if(anim!=null)
		{
			int temx=bitw-anim.sw>>1;
			int temy=bith-anim.sh>>1;
			anim.draw(c,paint, gx+temx, gy+temy-10);
			
	     	anim.nextFrame();
		}

		
		if(pointanim!=null)
		{
			int temx=bitw-pointanim.sw>>1;
			int temy=bith-pointanim.sh>>1;
			pointanim.draw(c,paint, gx+temx, gy+temy-10);
		
		}
		
       if(animtxt!=null)//注意+1传进来的是String
        {
      	  int temx=bitw-animtxt.sw>>1;
			int temy=bith-animtxt.sh>>1;
			animtxt.draw(c,paint, gx+temx, gy+temy-10);
			if(xcallback!=null&&(animtxt !=null))
			animtxt.callback=xcallback;
			
        }

		
	}

	@Override
	public void execAction(Object obj) {
		super.execAction(obj);

	      	anim=new Animation(Res.getInstance(Const.con).getresBitmap(R.drawable.anim),64,64);
			anim.setShowWH(64, 64);
			// Ten frames, 0 to 9, are set here, unlike the single fixed frame on a path piece.
			anim.setFram(new int[]{0,1,2,3,4,5,6,7,8,9});
			//回满血
	       
	       	 MainView.user.blood=MainView.user.life;
	     
		
		if(this.pre!=null)
		{

			this.pre.anim.setFram( new int[1]);
			this.pre.pointanim=null;
			
			pregn=pre.gn;
			pregm=pre.gm;
		}
		
		// execAction creates no score text, so animtxt is not set by this method.
		super.pressPointAnimation();
			    
		
	}

	XCallBack xcallback=new  XCallBack() {
		@Override
		public void CallBack() {
       	   animtxt =null;
		}
     };
     
     

	
}
