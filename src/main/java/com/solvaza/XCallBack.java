/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.solvaza;

public interface XCallBack {

	void CallBack();
	
}
