/*
 * Boots the app the way a launcher would: it starts CourseServer on a free port with Global.KEY,
 * points Global.URL at it, and resolves and sets up the manifest's launcher activity. It then
 * idles the main looper fifty times with 20 ms pauses, about a second in all, so server replies
 * can arrive. Finally it prints the page address and which bars are shown, then stops the server.
 */
package com.example.dezhiwkc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.example.dezhiwkc.entity.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CourseServer;

/**
 * Starts the app on Robolectric: the course server stand-in on loopback, then the manifest's launcher activity.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		CourseServer server = new CourseServer(0, Global.KEY);
		Global.URL = server.getApiUrl();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher component is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		WebView webView = (WebView) activity.findViewById(R.id.mainwebview);
		System.out.println("course server:   " + Global.URL);
		System.out.println("launched:        " + activity.getClass().getName() + " (" + activity.getString(R.string.app_name) + ")");
		System.out.println("page address:    " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("home title bar:  " + shown(activity, R.id.home_layout));
		System.out.println("secondary bar:   " + shown(activity, R.id.second_layout));
		System.out.println("new message dot: " + shown(activity, R.id.main_usercenter_img));
		server.stop();
	}

	private static String shown(Activity activity, int id) {
		// INVISIBLE and GONE both print as hidden.
		return activity.findViewById(id).getVisibility() == View.VISIBLE ? "visible" : "hidden";
	}
}
