/*
 * Reads this app's versionName and versionCode from PackageManager, returning "" or -1 if the
 * lookup fails.
 */
package com.melnedor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本应用的版本
 */
public class Config {

	public static String getVerName(Context context) {
		try {
			// Flag 0 asks only for the base PackageInfo, which already holds both version fields.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
