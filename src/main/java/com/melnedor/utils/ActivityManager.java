/*
 * Process-wide registry of activities: addActivity records each one, and exit finishes them in the
 * order added, clears the list and kills the process.
 */
package com.melnedor.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的Activity, 退出时全部关闭
 */
public class ActivityManager {

	private static ActivityManager instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * synchronized so two threads cannot both see null and create two instances.
	 */
	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有记录的Activity, 然后结束进程, 下次启动从头开始
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
