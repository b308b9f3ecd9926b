/*
 * Stand-in for the social SDK's Log (the SDK is not served here): hands on to android.util.Log.
 */
package com.umeng.socialize.utils;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
