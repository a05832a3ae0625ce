/*
 * Keeps one shared list of open activities so they can all be closed together: screens register
 * through addActivity, and exitSystem finishes each one and empties the list.
 */
package com.example.dezhiwkc;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 管理所有打开的Activity，退出时统一关闭 */
public class ApplicationManage {
	private static ApplicationManage instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ApplicationManage getAplicationManageInstance() {
		if (instance == null) {
			instance = new ApplicationManage();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 关闭所有Activity */
	public void exitSystem() {
		for (Activity activity : activities) {
			// Activities already finishing are skipped rather than finished twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
