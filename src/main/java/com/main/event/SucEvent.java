/*
 * Event whose ok queues two events on the SysEng singleton: first PlaySucSoundEvent, then a
 * ChangePageEvent for page id 2 carrying the stored obj.
 */
package com.main.event;

import com.main.sys.SysEng;
import com.solvaza.AbsBaseEvent;
import com.solvaza.MainCanvasIF;

public class SucEvent extends AbsBaseEvent {
	
	int pageid;
	Object obj;
	MainCanvasIF maincanvas;
	public SucEvent(MainCanvasIF maincanvas,int pageid,Object obj)
	{
		this.pageid=pageid;
		this.obj=obj;
		this.maincanvas=maincanvas;
	}

	public void ok() {
		
		SysEng.getInstance().addEvent(new PlaySucSoundEvent());
		SysEng.getInstance().addEvent(new ChangePageEvent(maincanvas,2,obj));
	}
}
