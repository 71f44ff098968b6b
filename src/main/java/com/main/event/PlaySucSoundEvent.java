/*
 * An event that, when run, calls SoundManager.playsuc to play its sound.
 */
package com.main.event;

import com.solvaza.AbsBaseEvent;
import com.util.SoundManager;

public class PlaySucSoundEvent extends AbsBaseEvent {

	public void ok() {
		SoundManager.playsuc();
	}

}
