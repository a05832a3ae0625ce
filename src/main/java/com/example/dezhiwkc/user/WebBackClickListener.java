package com.example.dezhiwkc.user;

import android.view.View;

public class WebBackClickListener implements android.view.View.OnClickListener {
	final NewWebViewActivity activity;
	
	
	public WebBackClickListener(NewWebViewActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onClick(View notNecess) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.webView.clearHistory();
			activity.webView.reload();
			activity.finish();
		}
	}
	
	

}
