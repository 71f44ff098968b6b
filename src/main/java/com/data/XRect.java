/*
 * Holds a rectangle x, y, w, h; checkRectCollide passes the given rectangle, then this one, to T.
 */
package com.data;

import com.util.T;

public class XRect {

	public int x, y, w, h;

	public boolean checkRectCollide(int x, int y, int w, int h) {
		return T.checkRectCollide(x, y, w, h, this.x, this.y, this.w, this.h);
	}

}
