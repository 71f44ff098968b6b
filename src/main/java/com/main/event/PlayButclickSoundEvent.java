/*
 * An event that, when run, plays the button-click sound through SoundManager.
 */
package com.main.event;

import com.solvaza.AbsBaseEvent;
import com.util.SoundManager;

public class PlayButclickSoundEvent extends AbsBaseEvent {

	public void ok() {
		SoundManager.playbutclick();
	}

}
