package com.util;

/**
 * Lays objects out in a grid: the i-th sits in column i % cols of row i / cols.
 */
public class RectList {

	public RectData[] rectdata = new RectData[0];

	public static class RectData {
		public Object obj;
		public int xidx, yidx;
	}

	public void init(Object[] objs, int count, int cols) {
		rectdata = new RectData[count];
		for (int i = 0; i < count; i++) {
			rectdata[i] = new RectData();
			rectdata[i].obj = objs[i];
			rectdata[i].xidx = i % cols;
			rectdata[i].yidx = i / cols;
		}
	}

}
