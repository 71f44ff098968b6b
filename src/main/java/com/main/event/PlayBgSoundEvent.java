/*
 * An event that, when run, starts the background music through SoundManager.
 */
package com.main.event;

import com.solvaza.AbsBaseEvent;
import com.util.SoundManager;

public class PlayBgSoundEvent extends AbsBaseEvent {

	public void ok() {
		SoundManager.playbg();
	}

}
