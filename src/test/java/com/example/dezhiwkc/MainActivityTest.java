/*
 * Drives MainActivity as the page and the user would. Calls go through the JS bridge the page sees
 * as "SendToJs", through the WebView's clients, and through header views. The tests check which
 * screens start and which dialogs and toasts appear, against AppTestBase's server. Tests that need
 * a session log in first and pick a network type with network(). Dialog helpers act on the most
 * recent dialog. Its buttons are dialog_negative and dialog_positive from BaseDialog's layout.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.download.MyDownloadActivity;
import com.example.dezhiwkc.download.VideoDownLoader;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.login.LoginActivity;
import com.example.dezhiwkc.service.DownloadFileService;
import com.example.dezhiwkc.user.NewWebViewActivity;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
	private MainActivity main;
	private WebView web;

	@After
	public void resetLimit() {
		// One test lowers the download limit. This puts it back to 20, so later tests are not
		// refused.
		Global.DOWNLOADNUM = 20;
	}

	private WebJsBridge open() {
		main = start(MainActivity.class);
		web = (WebView) main.findViewById(R.id.mainwebview);
		// Cast to WebJsBridge, which lets tests call the page's entry points directly.
		return (WebJsBridge) shadowOf(web).getJavascriptInterface("SendToJs");
	}

	private boolean visible(int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void assertStarts(Class<?> type) {
		// Consumes the next started intent, so consecutive calls check starts in order.
		assertEquals(type.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	static void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	static String dialogText(int id) {
		// 加载框也是对话框，它还是最新的一个时没有这个id
		TextView text = ShadowDialog.getLatestDialog().findViewById(id);
		return text == null ? "" : text.getText().toString();
	}

	@Test
	public void homePageSwitchesTitleBarsFollowsProgressAndReloads() {
		open();
		// UserID was reset to empty, so the home address ends in "userid/".
		assertEquals("https://www.school.example/andriodwk/index/userid/", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// a page with no title or address yet
		client.onPageFinished(new WebView(main) {
			@Override
			public String getTitle() {
				return null;
			}

			@Override
			public String getUrl() {
				return null;
			}
		}, null);
		// With no title the second title bar is shown.
		assertTrue(visible(R.id.second_layout));
		// links of the site and its articles stay in the page, others go to the browser
		assertTrue(client.shouldOverrideUrlLoading(web, "https://mp.weixin.qq.com/s/abc"));
		assertEquals("https://mp.weixin.qq.com/s/abc", shadowOf(web).getLastLoadedUrl());
		// Returns true for an outside link too, but the WebView does not load it. It is handed to
		// another app with an intent carrying that address.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.example/item"));
		assertEquals("https://mp.weixin.qq.com/s/abc", shadowOf(web).getLastLoadedUrl());
		assertEquals("https://shop.example/item", shadowOf(main).getNextStartedActivity().getDataString());
		// Robolectric's WebView gives the last loaded address as the page title
		web.loadUrl(main.getString(R.string.app_name));
		client.onPageFinished(web, web.getUrl());
		// A title equal to the app name selects the home bar and hides the second bar.
		assertTrue(visible(R.id.home_layout));
		assertFalse(visible(R.id.second_layout));
		web.loadUrl("初中数学");
		client.onPageFinished(web, web.getUrl());
		// Any other title shows the second bar with that title as its text.
		assertFalse(visible(R.id.home_layout));
		assertTrue(visible(R.id.second_layout));
		assertEquals("初中数学", ((TextView) main.findViewById(R.id.sec_title)).getText().toString());

		ProgressBar progress = (ProgressBar) main.findViewById(R.id.mycourse_prog);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		// A partial value shows the bar with that progress. At 100 the bar is hidden.
		assertEquals(40, progress.getProgress());
		assertTrue(visible(R.id.mycourse_prog));
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(visible(R.id.mycourse_prog));

		client.onReceivedError(web, -2, "down", web.getUrl());
		// The switch to the error layout is posted to the main looper, so it is run before
		// checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(visible(R.id.layout_loading));
		main.findViewById(R.id.myerror_btn).performClick();
		// The error view's retry button reloads the page once.
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void backGoesBackInThePageThenAsksBeforeExit() {
		open();
		shadowOf(web).setCanGoBack(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		main.findViewById(R.id.iv_back).performClick();
		// While the page can go back, both the back key and the header back button go back in the
		// page, giving two calls.
		assertEquals(2, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// With no page history, the first back press only shows a toast. A second immediate press
		// finishes the activity.
		assertEquals("再按一次退出微课堂", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void playOnWifiRecordsTheWatchAndOpensThePlayer() {
		login("student", "123456");
		network(ConnectivityManager.TYPE_WIFI);
		open().showInfoFromJsPlay("t.png", "二次函数入门", "10:00", "101", "9", "1037");
		// Logged in on Wi-Fi, play starts the player with no dialog, once the server replies.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		// The video address comes from the local server and includes the video id "101".
		assertEquals("http://127.0.0.1:" + server.getPort() + "/video/101/index.m3u8", play.getDataString());
		// The watch is saved with the same id and address that the player got.
		Cursor c = new Dao(main).getReadableDatabase().rawQuery("SELECT videoid, url FROM watch_record", null);
		assertTrue(c.moveToFirst());
		assertEquals("101", c.getString(0));
		assertEquals(play.getDataString(), c.getString(1));
		c.close();
	}

	@Test
	public void playOffWifiAsksFirstAndWithoutNetworkOffersSettings() {
		login("student", "123456");
		network(ConnectivityManager.TYPE_MOBILE);
		WebJsBridge bridge = open();
		bridge.showInfoFromJsPlay("t.png", "二次函数入门", "10:00", "101", "9", "1037");
		shadowOf(Looper.getMainLooper()).idle();
		// On a mobile network playing first asks for confirmation.
		assertEquals("wifi连接不可用,是否确定播放?", dialogText(R.id.dialog_message));
		clickDialog(R.id.dialog_positive); // 取消
		// Choosing cancel made no request, so no loading dialog was created.
		assertNull(MainActivity.getLoadingDialog(main));
		bridge.showInfoFromJsPlay("t.png", "二次函数入门", "10:00", "101", "9", "1037");
		shadowOf(Looper.getMainLooper()).idle();
		clickDialog(R.id.dialog_negative); // 确定
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertStarts(VideoViewPlayingActivity.class);

		network(-1);
		bridge.showInfoFromJsPlay("t.png", "二次函数入门", "10:00", "101", "9", "1037");
		shadowOf(Looper.getMainLooper()).idle();
		// With no network, the settings dialog from NetWorkUtils.setNetworkMethod appears instead.
		assertEquals("网络不可用，是否进行设置?", dialogText(R.id.dialog_message));
		clickDialog(R.id.dialog_negative); // 设置
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void downloadQueuesOnceThenRefusesFinishedAndOverLimit() {
		login("student", "123456");
		network(ConnectivityManager.TYPE_MOBILE);
		// With sys_4g saved as "0", this download goes ahead on a mobile network.
		MyUtil.savePreference(context(), "sys_4g", "0");
		WebJsBridge bridge = open();
		bridge.showInfoFromJsDownload("二次函数入门", "数学", "10:00", "101", "9", "1037", "t.png");
		waitFor(() -> ShadowToast.showedToast("加入下载队列,下载完成后请查看我的下载"));
		// A finished download removes itself from Global.downloaders. Waiting for that makes sure
		// the next call sees it as complete.
		waitFor(() -> Global.downloaders.isEmpty());

		bridge.showInfoFromJsDownload("二次函数入门", "数学", "10:00", "101", "9", "1037", "t.png");
		shadowOf(Looper.getMainLooper()).idle();
		// The same video id again is refused as already downloaded.
		assertEquals("该下载任务已下载完成", ShadowToast.getTextOfLatestToast());

		// An entry keyed by the video id is enough to count 102 as in the queue.
		Global.downloaders.put("102", new VideoDownLoader(main)); // as while 102 downloads
		bridge.showInfoFromJsDownload("三角形全等判定", "数学", "8:00", "102", "9", "1037", "t.png");
		waitFor(() -> ShadowToast.showedToast("该下载任务已在队列中"));

		Global.DOWNLOADNUM = 1;
		bridge.showInfoFromJsDownload("三角形全等判定", "数学", "8:00", "102", "9", "1037", "t.png");
		shadowOf(Looper.getMainLooper()).idle();
		// With a limit of 1 and one entry already queued, a new request is refused with a dialog
		// whose title is checked.
		assertEquals("无法执行下载操作", dialogText(R.id.dialog_title));

		network(-1);
		bridge.showInfoFromJsDownload("三角形全等判定", "数学", "8:00", "102", "9", "1037", "t.png");
		shadowOf(Looper.getMainLooper()).idle();
		// With no network the download is refused with a toast before anything else is checked.
		assertEquals("无网络！请检查网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageDotFollowsUnreadMessages() {
		login("student", "123456");
		open();
		// For the student account the user-center dot becomes visible. Waiting is needed because
		// the check answers on a background thread.
		waitFor(() -> visible(R.id.main_usercenter_img));
		// The first screen is finished before logging in as another user.
		main.finish();
		login("teacher", "654321");
		open();
		// The dot is only judged once the status has arrived, which is when it is no longer empty.
		waitFor(() -> !MainActivity.getNewMessageStatus(main).equals(""));
		assertFalse(visible(R.id.main_usercenter_img));
	}

	@Test
	public void pageCallsAndHeaderButtonsOpenTheirScreens() {
		WebJsBridge bridge = open();
		bridge.showInfoFromJsVip("98");
		shadowOf(Looper.getMainLooper()).idle();
		Intent member = shadowOf(main).getNextStartedActivity();
		assertEquals(OpenMemberActivity.class.getName(), member.getComponent().getClassName());
		// The price "98" is passed on as the "state" extra that OpenMemberActivity reads.
		assertEquals("98", member.getStringExtra("state"));
		bridge.showInfoFromJsMessage("新课程已上线");
		bridge.showInfoFromJsUserInfo("");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新课程已上线", ShadowToast.getTextOfLatestToast());
		assertStarts(UserCenterActivity.class);
		bridge.showInfoFromJsopenNewHeroic("");
		shadowOf(Looper.getMainLooper()).idle();
		Intent heroic = shadowOf(main).getNextStartedActivity();
		assertEquals(NewWebViewActivity.class.getName(), heroic.getComponent().getClassName());
		// Type 2 here, unlike the invite page's type 1 from the user center.
		assertEquals(2, heroic.getIntExtra("type", 0));
		bridge.downloadFile("http://127.0.0.1:1/files/notes.txt");
		shadowOf(Looper.getMainLooper()).idle();
		Intent file = shadowOf(main).getNextStartedService();
		assertEquals(DownloadFileService.class.getName(), file.getComponent().getClassName());
		// Only the service intent and its url extra are checked, so nothing is fetched from that
		// address.
		assertEquals("http://127.0.0.1:1/files/notes.txt", file.getStringExtra("url"));

		main.findViewById(R.id.main_search_layout).performClick();
		assertStarts(SearchActivity.class);
		main.findViewById(R.id.main_download_img).performClick();
		assertStarts(MyDownloadActivity.class);
		main.findViewById(R.id.main_usercenter_layout).performClick();
		assertStarts(UserCenterActivity.class);
		main.findViewById(R.id.main_scan_icon).performClick();
		assertStarts(CaptureActivity.class);
	}

	@Test
	public void refusedSessionAsksToLoginAgainOrExit() {
		network(ConnectivityManager.TYPE_WIFI);
		open().showInfoFromJsPlay("t.png", "二次函数入门", "10:00", "101", "9", "1037");
		// With no login, the user and session are empty and the request is answered with a login
		// timeout dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(R.id.dialog_message).equals("登录超时"));
		// The negative button is re-login here, matching the button order of
		// MyUtil.showMyAlertDialog.
		clickDialog(R.id.dialog_negative); // 重新登录
		shadowOf(Looper.getMainLooper()).idle();
		assertStarts(LoginActivity.class);
		assertTrue(main.isFinishing());

		login("student", "123456");
		String earlier = Global.PHPSESSID;
		login("student", "123456");
		// Logs in twice and puts back the first session id, so the next request carries a session
		// that a later login has replaced.
		Global.PHPSESSID = earlier;
		open().showInfoFromJsDownload("二次函数入门", "数学", "10:00", "101", "9", "1037", "t.png");
		waitFor(() -> dialogText(R.id.dialog_message).equals("你的帐号已在其它设备上登录"));
		clickDialog(R.id.dialog_positive); // 退出
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button, exit, finishes the main screen.
		assertTrue(main.isFinishing());
	}
}
