package com.solvaza;

import android.os.Bundle;

/**
 * The activity's lifecycle calls, handed on to the game view.
 */
public interface LifeStyle {

	void onCreate(Bundle icicle);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onSaveInstanceState(Bundle outState);

}
