/*
 * Stand-in for the update SDK's UmengUpdateAgent (the SDK is not served here).
 * It only lets the news screen run; no update service is asked. The app's own
 * update check is POQDTabHostActivity.getServerVerCode.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}
}
