/*
 * Preloads the game's bitmaps through the Res singleton and then initialises SoundManager, running
 * as an event's ok. The callback is invoked once loading finishes, or as soon as any load throws,
 * so callers are told either way.
 */
package com.main.event;

import android.content.Context;

import com.valtatix.gdgame.free.full.R;
import com.main.res.Res;
import com.solvaza.AbsBaseEvent;
import com.solvaza.XCallBack;
import com.util.Const;
import com.util.P;
import com.util.SoundManager;

public class InitResEvent extends AbsBaseEvent {
	
	XCallBack callback;
	
	public InitResEvent(XCallBack callback)
	{
		this.callback=callback;
	}

	public void ok() {
		init();
	}
	
	public void init()
	{
		try{
				 P.debug("init res start");
		       Context con=Const.con;
		       
		       // The return values are dropped, so these calls matter only for what Res does when
		       // a bitmap is requested. They run in order, so an exception skips every later
		       // resource and the sound setup.
		       Res.getInstance(con).getresBitmap(R.drawable.bg);
		       
		       
		       Res.getInstance(con).getresBitmap(R.drawable.a01);
		       Res.getInstance(con).getresBitmap(R.drawable.alph);
		       
		       Res.getInstance(con).getresBitmap(R.drawable.pup);
		       Res.getInstance(con).getresBitmap(R.drawable.pdown);
		       Res.getInstance(con).getresBitmap(R.drawable.pleft);
		       Res.getInstance(con).getresBitmap(R.drawable.pright);

		       // Starts at 1, so index 0 of both tables is never loaded here; mda2 must be at
		       // least as long as mda.
		       for (int i=1;i<Const.mda.length;i++)
		       {
		           Res.getInstance(con).getresBitmap(Const.mda[i]);
		           Res.getInstance(con).getresBitmap(Const.mda2[i]);
		       }
		       	Res.getInstance(con).getresBitmap(R.drawable.but01);
		       	Res.getInstance(con).getresBitmap(R.drawable.butbg);
		       	Res.getInstance(con).getresBitmap(R.drawable.buttonbar);
		       	Res.getInstance(con).getresBitmap(R.drawable.about);
		       Res.getInstance(con).getresBitmap(R.drawable.about02);
		       Res.getInstance(con).getresBitmap(R.drawable.help);
		       Res.getInstance(con).getresBitmap(R.drawable.help02);
		       Res.getInstance(con).getresBitmap(R.drawable.mainmenu);
		       Res.getInstance(con).getresBitmap(R.drawable.mainmenu02);
		       Res.getInstance(con).getresBitmap(R.drawable.nextlevel);
		       Res.getInstance(con).getresBitmap(R.drawable.nextlevel02);
		   
		       Res.getInstance(con).getresBitmap(R.drawable.right_wiyun);
		       Res.getInstance(con).getresBitmap(R.drawable.left_wiyun);
		       
		       Res.getInstance(con).getresBitmap(R.drawable.rank01);
		       Res.getInstance(con).getresBitmap(R.drawable.rank02);
		       Res.getInstance(con).getresBitmap(R.drawable.submit01);
		       Res.getInstance(con).getresBitmap(R.drawable.submit02);
		       SoundManager.init(con);
		      
				// Called only after SoundManager.init returns, so the callback sees every resource
				// already requested.
				if (callback!=null)
				{
					callback.CallBack();
				}
				P.debug("init res end");
		}catch(Exception e)
		{
			e.printStackTrace();
			// The failure path also calls back, so whatever waits on the callback proceeds even
			// with resources missing.
			if (callback!=null)
			{
				callback.CallBack();
			}
		}
	}
	

}
