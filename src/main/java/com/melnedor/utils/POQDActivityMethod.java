/*
 * Starts screens: one helper packs four string extras under fixed keys, the other relaunches a
 * screen over a cleared stack and closes the caller.
 */
package com.melnedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 打开界面
 */
public class POQDActivityMethod {

	/**
	 * 打开界面, 附带地址urlValue, 标题titleName, Visibility和类型wapTypeValue
	 */
	public static void startActivityIntent(Context context, Class<?> activityClass, String urlValue,
			String titleName, String visibility, String wapTypeValue) {
		Intent intent = new Intent(context, activityClass);
		intent.putExtra("urlValue", urlValue);
		intent.putExtra("titleName", titleName);
		intent.putExtra("Visibility", visibility);
		intent.putExtra("wapTypeValue", wapTypeValue);
		context.startActivity(intent);
	}

	/**
	 * 重新打开界面activityClass, 并关闭当前界面
	 */
	public static void welcomeDoAcivity(Activity activity, Class<?> activityClass) {
		Intent intent = new Intent(activity, activityClass);
		// CLEAR_TOP removes any activities above an existing instance of the target, and finish
		// then closes the calling screen too.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
