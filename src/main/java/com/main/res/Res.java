/*
 * Singleton cache of bitmaps keyed by the decimal string of their resource id. The first
 * getInstance call fixes the Context and preloads one bitmap; later calls ignore their argument.
 */
package com.main.res;

import android.content.Context;
import android.graphics.Bitmap;

import com.valtatix.gdgame.free.full.R;
import com.util.T;

import java.util.Hashtable;

public class Res {

	private static Res res = null;

	private static Hashtable<String, Bitmap> hash = null;

	private Context con;

	protected Res(Context con) {
		this.con = con;
		hash = new Hashtable<String, Bitmap>();
		hash.put(R.drawable.start01 + "", T.getBitmap(con, R.drawable.start01));
	}

	public static synchronized Res getInstance(Context con) {
		if (res == null) {
			res = new Res(con);
		}
		return res;
	}

	/**
	 * A miss decodes the bitmap through T.getBitmap and stores it, so later requests for the same
	 * id return the same Bitmap object.
	 */
	public Bitmap getresBitmap(int resid) {
		Bitmap bm = hash.get(resid + "");
		if (bm == null) {
			bm = T.getBitmap(con, resid);
			hash.put(resid + "", bm);
		}
		return bm;
	}

}
