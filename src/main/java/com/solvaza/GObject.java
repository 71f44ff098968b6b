package com.solvaza;

/**
 * A game object: gx, gy where it is drawn, gn, gm its grid column and row.
 */
public class GObject {

	public int gx, gy;

	public int gn, gm;

}
