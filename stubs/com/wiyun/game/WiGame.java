package com.wiyun.game;

import android.content.Context;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the outside game-service SDK (leaderboards, achievements, sign-in). It contacts
 * nothing and keeps what it is handed, for a test or a run to read.
 */
public class WiGame {

	public static boolean started;
	public static Hashtable<String, Integer> scores = new Hashtable<String, Integer>();
	public static Vector<String> achievements = new Vector<String>();
	public static String leaderboard;

	public static void init(Context con, String appkey, String secretkey, boolean b1, boolean b2) {
		started = true;
	}

	public static void destroy(Context con) {
		started = false;
	}

	public static void unlockAchievement(String id) {
		if (!achievements.contains(id))
			achievements.addElement(id);
	}

	public static void submitScore(String leaderboardId, int score, byte[] blob, boolean silent) {
		scores.put(leaderboardId, score);
	}

	public static void openLeaderboard(String leaderboardId) {
		leaderboard = leaderboardId;
	}

}
