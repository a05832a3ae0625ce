/*
 * Back button for the in-app browser. It steps back through WebView history when possible;
 * otherwise it clears the history, reloads and finishes NewWebViewActivity.
 */
package com.example.dezhiwkc.user;

import android.view.View;

public class WebBackClickListener implements View.OnClickListener {
	final NewWebViewActivity activity;
	
	
	public WebBackClickListener(NewWebViewActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.webView.clearHistory();
			activity.webView.reload();
			activity.finish();
		}
	}
	
	

}
