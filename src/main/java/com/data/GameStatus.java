package com.data;

/**
 * The result of a level handed to the result page: SUC_FAIL 1 a level won, 2 the last level won;
 * time the seconds played.
 */
public class GameStatus {

	public byte SUC_FAIL;

	public long time;

	public GameStatus(byte SUC_FAIL) {
		this.SUC_FAIL = SUC_FAIL;
	}

	public GameStatus settime(long time) {
		this.time = time;
		return this;
	}

}
