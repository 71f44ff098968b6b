/*
 * Stores the current level in the private preferences file "set" and an ad timestamp in the file
 * "adtime". The getters fall back to 1 and 0 when nothing is stored or reading throws.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Set {

	/**
	 * commit writes synchronously; if anything throws, the trace is printed and the stored level
	 * stays as it was.
	 */
	public static void setCurrentLevel(Context con, int level) {
		try {
			SharedPreferences.Editor passfileEditor = con
					.getSharedPreferences("set", Context.MODE_PRIVATE).edit();
			passfileEditor.putInt("level", level);
			passfileEditor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getCurrentLevel(Context con) {
		int level = 1;
		try {
			level = con.getSharedPreferences("set", Context.MODE_PRIVATE).getInt("level",
					1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return level;
	}

	/**
	 * Same pattern as setCurrentLevel, with a long under key "Adtime" in its own file.
	 */
	public static void setAdtime(Context con, long value) {
		try {
			SharedPreferences.Editor passfileEditor = con.getSharedPreferences("adtime",
					Context.MODE_PRIVATE).edit();
			passfileEditor.putLong("Adtime", value);
			passfileEditor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static long getAdtime(Context con) {
		long time = 0;
		try {
			time = con.getSharedPreferences("adtime",
					Context.MODE_PRIVATE).getLong("Adtime", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
}
