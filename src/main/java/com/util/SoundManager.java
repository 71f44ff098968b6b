/*
 * Keeps one shared SoundPool holding four short effects and one MediaPlayer for looped background
 * music, all in static fields. The play methods do nothing until init has created the pool. clear
 * releases both players, after which init rebuilds them.
 */
package com.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.valtatix.gdgame.free.full.R;

public final class SoundManager {

	static SoundPool clickPlay;

	static int clickPlayid;

	static SoundPool butclick;
	static int butclickid;

	static SoundPool fail;
	static int failid;

	static SoundPool suc;
	static int sucid;

	static MediaPlayer bgplayer;
	
	static boolean isplayingbg = false;

	
	/**
	 * Reuses existing players, but loads the four effects again on every call, overwriting the
	 * stored sound ids.
	 */
	public static void init(Context con) {
		try {
			if(bgplayer == null){
				bgplayer = MediaPlayer.create(con, R.raw.bg);
			}
			if (clickPlay == null) {
				// At most three effects play at once on the music stream.
				clickPlay = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
			}
			clickPlayid = clickPlay.load(con, R.raw.click_title, 0);
			butclickid = clickPlay.load(con, R.raw.butclick, 0);
			failid = clickPlay.load(con, R.raw.fail, 0);
			sucid = clickPlay.load(con, R.raw.suc, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays once at full volume on both channels, priority 0, no loop, normal rate; the other
	 * three play methods differ only in the sound id.
	 */
	public static void playclicktitle() {
		if (clickPlay != null) {
			clickPlay.play(clickPlayid, 1, 1, 0, 0, 1);
		}
	}
	
	public static void playbutclick() {
		if (clickPlay != null) {
			clickPlay.play(butclickid, 1, 1, 0, 0, 1);
		}
	}
	
	public static void playfail() {
		if (clickPlay != null) {
			clickPlay.play(failid, 1, 1, 0, 0, 1);
		}
	}
	
	public static void playsuc() {
		if (clickPlay != null) {
			clickPlay.play(sucid, 1, 1, 0, 0, 1);
		}
	}
	
	public static void playbg(){
		// The flag stops repeated calls from restarting playback; pausebg and stopbg clear it so
		// the next playbg resumes.
		if(bgplayer!=null&&!isplayingbg){
			isplayingbg = true;
			bgplayer.start();
			bgplayer.setLooping(true);
		}
	}
	
	public static void pausebg(){
		if(bgplayer!=null){
			isplayingbg = false;
			bgplayer.pause();
		}
	}
	
	public static void stopbg(){
		if(bgplayer!=null){
			isplayingbg = false;
			bgplayer.stop();
			// The stopped player is released and dropped, so playbg cannot start it again; init
			// must create a new one.
			bgplayer.release();
			bgplayer = null;
		}
	}
	
	/**
	 * After this the play methods are silent until init is called again.
	 */
	public static void clear(){
		if (clickPlay != null) {
			clickPlay.release();
			clickPlay = null;
		}
		stopbg();
	}
}
