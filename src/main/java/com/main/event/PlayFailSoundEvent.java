/*
 * An event that, when run, calls SoundManager.playfail to play its sound.
 */
package com.main.event;

import com.solvaza.AbsBaseEvent;
import com.util.SoundManager;

public class PlayFailSoundEvent extends AbsBaseEvent {

	public void ok() {
		SoundManager.playfail();
	}

}
