/*
 * An event that keeps a view, a page ID and a payload, and when run asks that view to change to
 * that page with that payload.
 */
package com.main.event;

import com.solvaza.AbsBaseEvent;
import com.solvaza.MainCanvasIF;

public class ChangePageEvent extends AbsBaseEvent {

	int pageID;
	Object obj;
	MainCanvasIF maincanvas;

	public ChangePageEvent(MainCanvasIF maincanvas, int pageID, Object obj) {
		this.maincanvas = maincanvas;
		this.pageID = pageID;
		this.obj = obj;
	}

	public void ok() {
		maincanvas.changePage(pageID, obj);
	}

}
