/*
 * Exercises the app's screens one by one under Robolectric: search with its saved history and
 * expired-session dialog, login, the user center links, the message and invite pages driven
 * through their SendToJs interfaces, back navigation in the heroic page, and QR scanning fed by a
 * synthetic camera frame. Each test starts its activity through the shared base class and reads
 * results from views, shadows, toasts, preferences or captured standard output. JavaScript calls
 * are made directly on the registered interface objects, and page loads are not simulated, so
 * history entries are pushed by hand.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.login.LoginActivity;
import com.example.dezhiwkc.user.MessageActivity;
import com.example.dezhiwkc.user.NewWebViewActivity;
import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.zxing.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import com.example.dezhiwkc.user.WebJsInterface;

public class ScreensTest extends AppTestBase {

	/**
	 * The search is triggered by an Enter key-down sent to the field itself, not by a button.
	 */
	private static void search(SearchActivity activity, String keyword) {
		EditText edit = (EditText) activity.findViewById(R.id.search_edit);
		edit.setText(keyword);
		shadowOf(activity).setCurrentFocus(edit); // Robolectric keeps the focus in its shadow
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void searchKeepsHistoryAndShowsResultsOrTheDefaultView() {
		final SearchActivity activity = start(SearchActivity.class);
		final ListView results = (ListView) activity.findViewById(R.id.search_result);
		search(activity, "函数");
		// A keyword the server matches shows the result list; one it does not match hides that
		// list and leaves the history visible.
		waitFor(() -> results.getVisibility() == View.VISIBLE);
		assertEquals("二次函数入门", results.getAdapter().getItem(0).toString());
		search(activity, "物理");
		waitFor(() -> results.getVisibility() == View.GONE);
		ListView history = (ListView) activity.findViewById(R.id.search_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("物理", history.getAdapter().getItem(0));
		// The newest keyword comes first both in the history list and in the search_history
		// preference, which joins entries with a newline: 物理 then 函数.
		assertEquals("物理\n函数", MyUtil.getPreference(activity, "search_history"));

		// A code-0 reply to the callback shows the session-expired dialog; its negative button
		// opens LoginActivity and finishes the search screen once the main looper idles.
		new SearchCallback(activity).onSuccess("{\"code\":0,\"msg\":\"登录超时\"}");
		MainActivityTest.clickDialog(R.id.dialog_negative); // 重新登录
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginShowsTheRefusalOrSetsTheSession() {
		final LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText("student");
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		login("student", "123456");
		assertEquals("1001", Global.UserID);
		assertTrue(Global.PHPSESSID.length() > 0);
	}

	@Test
	public void userCenterShowsMemberInfoAndOpensMessagesAndInvite() {
		// Both preferences are saved before start and are shown joined by two spaces as soon as
		// the screen is up.
		MyUtil.savePreference(context(), "memberinfo", "年费会员");
		MyUtil.savePreference(context(), "memberexptime", "2027-06-30");
		UserCenterActivity center = start(UserCenterActivity.class);
		assertEquals("年费会员  2027-06-30", ((TextView) center.findViewById(R.id.user_member_info)).getText().toString());
		center.findViewById(R.id.user_message).performClick();
		assertEquals(MessageActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		center.findViewById(R.id.user_invite).performClick();
		Intent invite = shadowOf(center).getNextStartedActivity();
		assertEquals(NewWebViewActivity.class.getName(), invite.getComponent().getClassName());
		// The invite entry opens NewWebViewActivity with type 1; page(2) below opens the heroic
		// page.
		assertEquals(1, invite.getIntExtra("type", 0));
	}

	@Test
	public void messagePagePlaysThroughItsJsInterface() {
		login("student", "123456");
		MessageActivity messages = start(MessageActivity.class);
		WebView web = (WebView) messages.findViewById(R.id.message_webview);
		// The message address ends with the logged-in UserID, and a play call from the page starts
		// the player on the local server's /video/102/index.m3u8.
		assertEquals("https://www.school.example/andriodwk/message/userid/1001", shadowOf(web).getLastLoadedUrl());
		((JsInterfaceNew) shadowOf(web).getJavascriptInterface("SendToJs"))
				.showInfoFromJsPlay("t.png", "三角形全等判定", "8:00", "102", "9", "1040");
		waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
		Intent play = shadowOf(messages).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/video/102/index.m3u8", play.getDataString());
	}

	private NewWebViewActivity page(int type) {
		return start(NewWebViewActivity.class, new Intent(context(), NewWebViewActivity.class).putExtra("type", type));
	}

	@Test
	public void inviteSharesTheCodeLinkAndHeroicShareReloadsThePage() {
		Global.UserID = "1001";
		NewWebViewActivity invite = page(1);
		// OnekeyShare.show prints the platform, title, text and url to System.out, so stdout is
		// swapped for a buffer and restored in finally even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			((WebJsInterface) shadowOf(invite.webView).getJavascriptInterface("SendToJs")).showInfoFromJsInviteUrl(3, "yq8");
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("OnekeyShare WechatMoments"));
		// Type 3 selects WechatMoments, and the shared url is built from the site host, the code
		// yq8 and UserID 1001.
		assertTrue(printed.toString().contains("url=http://www.course-site.example/yq8/1001"));

		NewWebViewActivity heroic = page(2);
		assertEquals("https://www.course-site.example/andriodwk/heroic-answer-index/userid/1001", heroic.webView.getUrl());
		((WebJsInterface) shadowOf(heroic.webView).getJavascriptInterface("SendToJs")).showInfoFromJsHeroicIndex("1");
		// showInfoFromJsHeroicIndex makes the web view reload once, as counted by the shadow.
		waitFor(() -> shadowOf(heroic.webView).getReloadInvocations() == 1);
		// back steps through the pages opened in it, then closes
		String first = heroic.webView.getUrl();
		WebViewClient client = shadowOf(heroic.webView).getWebViewClient();
		shadowOf(heroic.webView).pushEntryToHistory(first);
		// Calling the client directly acts as a link tap: a course-site link loads inside the web
		// view, and the pushed entry gives goBack a page to return to.
		client.shouldOverrideUrlLoading(heroic.webView, "https://www.course-site.example/andriodwk/heroic-rank");
		shadowOf(heroic.webView).pushEntryToHistory(heroic.webView.getUrl()); // as the page's load would
		assertEquals("https://www.course-site.example/andriodwk/heroic-rank", heroic.webView.getUrl());
		// The back key returns true and goes back one page while history allows; the title's left
		// button does the same and finishes the activity only when there is nothing to go back to.
		assertTrue(heroic.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(first, heroic.webView.getUrl());
		client.shouldOverrideUrlLoading(heroic.webView, "https://www.course-site.example/andriodwk/heroic-rank");
		shadowOf(heroic.webView).pushEntryToHistory(heroic.webView.getUrl()); // as the page's load would
		heroic.findViewById(R.id.title_btn_image_left).performClick();
		assertEquals(first, heroic.webView.getUrl());
		assertFalse(heroic.isFinishing());
		// A link off the course site is not loaded in the web view; it goes out as an intent
		// carrying that address, and the page stays on first.
		client.shouldOverrideUrlLoading(heroic.webView, "https://shop.example/item");
		assertEquals(first, heroic.webView.getUrl());
		assertEquals("https://shop.example/item", shadowOf(heroic).getNextStartedActivity().getDataString());
		heroic.findViewById(R.id.title_btn_image_left).performClick();
		assertTrue(heroic.isFinishing());
	}

	private static void frame(CaptureActivity capture, String text) throws Exception {
		// Builds a 640x480 NV21 preview frame: the luma plane is 640*480 bytes, and the chroma
		// half of 640*480/2 bytes stays at 128 so it adds no colour. The 300x300 code is centred
		// by offsets 170 = (640-300)/2 and 90 = (480-300)/2; dark modules get luma 0 and the rest
		// 255.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && code.get(x - 170, y - 90);
				nv21[y * 640 + x] = (byte) (dark ? 0 : 255);
			}
		}
		// The camera field is private, so reflection reads it, and its shadow hands the frame to
		// the preview callback the activity registered.
		Field field = CaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		shadowOf((Camera) field.get(capture)).invokePreviewCallback(nv21);
	}

	@Test
	public void scanOpensALinkOrShowsTheText() throws Exception {
		CaptureActivity capture = start(CaptureActivity.class);
		// A decoded http link starts an ACTION_VIEW intent and finishes the scanner; plain text is
		// shown as a toast instead.
		frame(capture, "http://www.school.example/andriodwk/index");
		Intent view = shadowOf(capture).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.school.example/andriodwk/index", view.getDataString());
		assertTrue(capture.isFinishing());
		frame(start(CaptureActivity.class), "COURSE 101");
		assertEquals("COURSE 101", ShadowToast.getTextOfLatestToast());
	}
}
