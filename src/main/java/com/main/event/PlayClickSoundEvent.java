/*
 * An event that, when run, calls SoundManager.playclicktitle to play its sound.
 */
package com.main.event;

import com.solvaza.AbsBaseEvent;
import com.util.SoundManager;

public class PlayClickSoundEvent extends AbsBaseEvent {

	public void ok() {
		SoundManager.playclicktitle();
	}

}
