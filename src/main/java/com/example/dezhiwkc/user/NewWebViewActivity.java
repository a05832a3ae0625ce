/*
 * Shows one of two course-site pages in a WebView, chosen by the "type" intent extra, with a
 * JavaScript bridge named SendToJs built from WebJsInterface. Public static helpers take the
 * activity as a parameter and reach its private members: they set the share channel, open
 * OnekeyShare share flows, report a share success and read or write status and the handler. A
 * successful share is reported by a signed POST whose response goes to ReloadUrlCallback. Back
 * navigates the WebView history, and onResume and onPause time the page with Umeng analytics.
 */
package com.example.dezhiwkc.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.umeng.analytics.MobclickAgent;

import java.util.TreeMap;

public class NewWebViewActivity extends Activity {
	/* '1'：邀请好友，'2'：挑战最强大脑，默认为0，在跳转到本activity时需要说明之 */
	int pageType;
	/**
	 * Path segment used in share links. It is only assigned through setShareChannel and is null
	 * until then.
	 */
	private String shareChannel;
	public WebView webView;
	public String url;
	private int status;
	boolean ready = false;
	TextView titleView;
	/**
	 * The ShareHandler is tied to this activity and handed out through getHandler.
	 */
	private Handler handler = new ShareHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_web_view);
		Intent intent = getIntent();
		pageType = intent.getIntExtra("type", 0);
		titleView = (TextView) findViewById(R.id.title_tx);
		setupWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb);
		ImageView back = (ImageView) findViewById(R.id.title_btn_image_left);
		back.setOnClickListener(new WebBackClickListener(this));
		// Type 1 uses a fixed invite URL. Type 2 appends Global.UserID as the last path segment,
		// for example user 42 gives .../heroic-answer-index/userid/42.
		if (pageType == 1) {
			titleView.setText("邀请好友");
			url = "https://www.course-site.example/andriodwk/invite-index";
		} else if (pageType == 2) {
			titleView.setText("挑战最强大脑，瓜分百万奖金");
			url = "https://www.course-site.example/andriodwk/heroic-answer-index/userid/" + Global.UserID;
		}
		webView = (WebView) this.findViewById(R.id.my_webview);
		webView.loadUrl(url);
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages reach WebJsInterface under the JavaScript name SendToJs. MyWebViewClient keeps
		// navigation on the course site.
		webView.addJavascriptInterface(new WebJsInterface(this, this), "SendToJs");
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setWebChromeClient(new WebProgressClient(this, progressBar));
	}


	public static void shareViaPlatform(NewWebViewActivity activity, String platform) {
		activity.shareToPlatform(platform);
	}

	private void shareToPlatform(String platform) {
		String shareUrl = "http://www.course-site.example/" + shareChannel + "/" + Global.UserID;
		P.systemOut("shareUrl---->" + shareUrl);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("【星火学园】新用户下载即送会员大礼包");
		oks.setTitleUrl("http://www.course-site.example/" + shareChannel + "/" + Global.UserID);
		oks.setText("我正在星火学园学习名师课程，领大礼包学8700个初高中必考知识点！");
		oks.setImageUrl("http://dl.course-site.example/api/apk/dezhi_icon.png");
		oks.setUrl("http://www.course-site.example/" + shareChannel + "/" + Global.UserID);
		// The caller's platform name goes to setPlatform, and no result callback is set, unlike
		// showHeroicShareDialog.
		oks.setPlatform(platform);
		oks.show(this);
	}

	private void reportShareSuccess() {
		// TreeMap keeps the parameters sorted by key, so commandid comes before userid when
		// MyUtil.addSigned builds the signed payload.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_SHARESUCCESSFUL);
		params.put("userid", Global.UserID);
		PostManager postManager = new PostManager();
		String addSignedData = MyUtil.addSigned(params);
		postManager.doInBackground(addSignedData, new ReloadUrlCallback(this));
	}

	public static void startHeroicShare(NewWebViewActivity activity) {
		activity.showHeroicShareDialog();
	}
	public static void setShareChannel(NewWebViewActivity activity, String channel) {
		activity.shareChannel = channel;
	}
	private void showHeroicShareDialog() {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);
		oks.setDialogMode();
		oks.setTitle("挑战最强大脑，瓜分百万会员");
		oks.setTitleUrl("http://www.course-site.example/andriodwk/heroic-index");
		oks.setText("我在【星火学园】挑战答题赢了30天会员，你快来一起瓜分百万会员吧。");
		oks.setImageUrl("http://dl.course-site.example/api/apk/dezhi_icon.png");
		oks.setUrl("http://www.course-site.example/andriodwk/heroic-index");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://www.course-site.example/andriodwk/heroic-index");
		// SharePlatformListener receives this dialog's share outcome for this activity.
		oks.setCallback(new SharePlatformListener(this));
		oks.show(this);
	}

	public static void notifyShareSuccess(NewWebViewActivity activity) {
		activity.reportShareSuccess();
	}

	public static Handler getHandler(NewWebViewActivity activity) {
		return activity.handler;
	}

	public static int getStatus(NewWebViewActivity activity) {
		return activity.status;
	}
	
	public static void setStatus(NewWebViewActivity activity, int status) {
		activity.status = status;
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history while any exists. On the first page it clears history
		// and reloads, then still passes the key to the default Activity handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				P.systemOut("url000000------>" + webView.getUrl());
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			}
			webView.clearHistory();
			webView.reload();

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One Umeng page name is used for both page types.
	 */
	private String pageName = "invite";

	@Override
	protected void onPause() {
		super.onPause();
		// The page end is recorded before the session pause, the reverse of the order in onResume.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
}
