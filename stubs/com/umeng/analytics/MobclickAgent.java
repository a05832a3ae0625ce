// Stand-in for the Umeng analytics SDK (not available here): each call only prints one line.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onEvent(Context context, String event) {
		System.out.println("MobclickAgent.onEvent " + event);
	}

	public static void onPageStart(String page) {
		System.out.println("MobclickAgent.onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		System.out.println("MobclickAgent.onPageEnd " + page);
	}

	public static void onPause(Context context) {
		System.out.println("MobclickAgent.onPause");
	}

	public static void onResume(Context context) {
		System.out.println("MobclickAgent.onResume");
	}
}
