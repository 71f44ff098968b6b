package com.data;

/**
 * The player's state: power (blood) and its cap (life), the level's score and targets left, and
 * what is kept between levels.
 */
public class User {

	public static final int STARTPOWER = 10;

	public int blood = STARTPOWER;
	public int life = STARTPOWER;
	public int score;
	public int endCount;
	public int Level = 1;
	public long time;
	public int totalscore;

	/**
	 * Called before each level. Level, time and totalscore are kept.
	 */
	public void reset() {
		score = 0;
		endCount = 0;
		blood = STARTPOWER;
		life = STARTPOWER;
	}

}
