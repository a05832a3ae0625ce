/*
 * Keeps MainActivity's title bars in step with the loaded page and limits in-app navigation to two
 * hosts. After each page finishes, it picks which bar to show from the page title or URL and,
 * while a network is connected, posts 800 to the activity's handler; a load error posts 700.
 */
package com.example.dezhiwkc;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.NetWorkUtils;
import com.example.dezhiwkc.utils.P;

/** WebView辅助类 */
public class MyWebViewClient extends WebViewClient {
	final MainActivity activity;
	
	public MyWebViewClient(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// 加载完毕变化
		super.onPageFinished(view, url);
		// 根据网页标题切换首页与二级页面的标题栏
		if ("晨星微课堂".equals(view.getTitle())) {
			activity.homeLayout.setVisibility(View.VISIBLE);
			activity.secondaryLayout.setVisibility(View.GONE);
		} else if (view.getUrl() != null && view.getUrl().contains("http://mp.weixin.qq.com/")) {
			activity.titleText.setText("晨星便利贴");
			activity.homeLayout.setVisibility(View.GONE);
			activity.secondaryLayout.setVisibility(View.VISIBLE);
		} else if ("none".equals(view.getTitle())) {
			activity.homeLayout.setVisibility(View.GONE);
			activity.secondaryLayout.setVisibility(View.GONE);
		} else {
			activity.titleText.setText(view.getTitle());
			activity.homeLayout.setVisibility(View.GONE);
			activity.secondaryLayout.setVisibility(View.VISIBLE);
		}
		// The meanings of 800 and 700 lie in MainActivityHandler.
		if (NetWorkUtils.netWorkIsConnected(activity)) {
			activity.handler.sendEmptyMessage(800);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// 开始加载的变化
		super.onPageStarted(view, url, favicon);
	}

	// 加载网页失败的调用此方法
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.handler.sendEmptyMessage(700);
	}

	// 本站与公众号文章在同一个webView中打开；其他链接交给系统浏览器，外站页面拿不到SendToJs
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// Hosts are compared exactly, so a link to school.example without www, or a URL with no
		// host, goes to the browser.
		if (!"www.school.example".equals(uri.getHost()) && !"mp.weixin.qq.com".equals(uri.getHost())) {
			MyUtil.openInBrowser(activity, uri);
			return true;
		}
		// Returning true after an explicit loadUrl cancels the WebView's own navigation and
		// replaces it with this load.
		view.loadUrl(url);
		P.systemOut("加载的URL---->" + url);
		return true;
	}
}
