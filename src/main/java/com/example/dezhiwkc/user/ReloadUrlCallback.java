/*
 * Refreshes NewWebViewActivity's WebView after a successful request. If the view already shows the
 * activity's url it reloads, otherwise it loads that url; failures change nothing.
 */
package com.example.dezhiwkc.user;

import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.P;

public class ReloadUrlCallback implements ICallBack {
	final NewWebViewActivity activity;
	
	
	public ReloadUrlCallback(NewWebViewActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onFailed(Integer errorCode) {
	}

	@Override
	public void onSuccess(String body) {
		P.systemOut("sharehHeroicSuccessful------------------>"
				+ activity.webView.getUrl());
		if (activity.webView.getUrl().equals(activity.url)) {
			activity.webView.reload();
		} else {
			activity.webView.loadUrl(activity.url);
		}
	}
	
	

}
