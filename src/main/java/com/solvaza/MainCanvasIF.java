package com.solvaza;

/**
 * The view that shows pages and switches between them.
 */
public interface MainCanvasIF {

	void changePage(int pageID, Object obj);

}
