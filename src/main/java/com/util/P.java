/*
 * debug accepts a message and discards it, producing no output.
 */
package com.util;

public class P {

	public static void debug(String s) {
	}

}
