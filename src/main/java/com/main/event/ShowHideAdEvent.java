/*
 * Event whose ok, once MainView.user.Level is at least 2, picks a number in 0..999 (the absolute
 * value of a remainder between -999 and 999) and only logs it.
 */
package com.main.event;

import com.main.MainView;
import com.solvaza.AbsBaseEvent;
import com.util.P;

import java.util.Random;

public class ShowHideAdEvent extends AbsBaseEvent {
	
	MainView maincanvas;
	public ShowHideAdEvent(MainView mainCanvas)
	{
		maincanvas=mainCanvas;
	}
	public void ok() {
		try{
			if (MainView.user.Level>=2)
			{
				Random ran=new Random();
				int rint=Math.abs(ran.nextInt()%1000);
				P.debug("ran="+rint);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
