/*
 * Base for the Robolectric tests. Before each test it starts a local course server with the app's
 * signing key and points Global.URL at it. After each test it closes every activity started
 * through start(), stops the server and clears the shared Global and payment-SDK state, so tests
 * stay independent. Helpers start activities, follow started intents, set the network type, log in
 * through the UI and pump the main looper until background replies arrive.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.android.app.sdk.AliPay;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.login.LoginActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.CourseServer;

/** Runs each test against a fresh course server stand-in and ends what the test started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected CourseServer server;
	/**
	 * Only activities started through start() are recorded here and closed in reset.
	 */
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		// Gets the same Global.KEY that MyUtil.addSigned signs with. Port 0 is passed in, and
		// tests read the real port through getPort.
		server = new CourseServer(0, Global.KEY);
		Global.URL = server.getApiUrl();
	}

	@After
	public void reset() {
		for (ActivityController<?> controller : started) {
			controller.close();
		}
		server.stop();
		// Global fields are static and outlive the test instance. Without this reset a login in
		// one test would carry into the next.
		Global.UserID = "";
		Global.PHPSESSID = "";
		Global.downloaders.clear();
		AliPay.setPaidForTest(false);
		WXAPIFactory.setPaidForTest(false);
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the lifecycle through create, start and resume, so onCreate and onResume
		// have run when this returns.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(context(), type));
	}

	/** Starts the activity that the given one asked for. */
	protected Activity next(Activity from) {
		// Removes the intent from the queue of started intents, so calling this twice starts two
		// different intents.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; background requests post back to it. */
	protected static void waitFor(BooleanSupplier condition) {
		// 400 rounds with a 10 ms sleep each give about four seconds before the test fails.
		for (int i = 0; i < 400; i++) {
			// Runs messages posted to the main thread, including replies that background requests
			// post back.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE; -1: no network. */
	protected static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type sets no active network, so NetWorkUtils.netWorkIsConnected returns
		// false. Any other type gives a connected network of that type.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Logs in through the login screen, as a user does. */
	protected void login(String user, String password) {
		final LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText(user);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// Waits because the login request answers on a background thread.
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> login.isFinishing());
		// Removes the intent the login screen started, so a test's later getNextStartedActivity
		// sees only its own starts.
		shadowOf(login).getNextStartedActivity(); // MainActivity
	}
}
