/*
 * Stand-in for the analytics SDK's StatService (the SDK is not served here).
 * It only lets the screens that report their visits run; nothing is sent.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
