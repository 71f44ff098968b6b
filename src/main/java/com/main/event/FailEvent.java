/*
 * Event whose ok queues, on the SysEng singleton, a ChangePageEvent for page id 2 that carries the
 * stored obj and canvas.
 */
package com.main.event;

import com.main.MainCanvas;
import com.main.sys.SysEng;
import com.solvaza.AbsBaseEvent;

public class FailEvent extends AbsBaseEvent {
	
	int pageid;
	Object obj;
	MainCanvas maincanvas;
	public FailEvent(MainCanvas maincanvas,int pageid,Object obj)
	{
		this.pageid=pageid;
		this.obj=obj;
		this.maincanvas=maincanvas;
	}

	public void ok() {
		SysEng.getInstance().addEvent(new ChangePageEvent(maincanvas,2,obj));
	}

}
