/*
 * Exposes methods to page JavaScript. Each one posts to NewWebViewActivity's handler rather than
 * touching the UI, since these calls arrive on a WebView background thread.
 */
package com.example.dezhiwkc.user;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.example.dezhiwkc.utils.P;

public class WebJsInterface {
	final NewWebViewActivity activity;
	private Context context;
	
	
	public WebJsInterface(NewWebViewActivity activity, Context context){
		this.activity=activity;
		this.context = context;
	}
	
	
	@JavascriptInterface
	public void showInfoFromJsHeroicIndex(String index) {
		P.systemOut("$!@#@!#@!#@!----->" + index);
		NewWebViewActivity.getHandler(activity).sendEmptyMessage(111);
	}

	@JavascriptInterface
	public void showInfoFromJsInviteUrl(int status, String code) {
		P.systemOut("12313213123--->" + status + ",,,," + code);
		NewWebViewActivity.setStatus(activity, status);
		NewWebViewActivity.setShareChannel(activity, code);
		NewWebViewActivity.getHandler(activity).sendEmptyMessage(100);
	}
	

}
