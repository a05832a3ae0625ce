/*
 * Shows WebView load progress for NewWebViewActivity in a ProgressBar. Each value under 100 makes
 * the bar visible and sets it, and reaching 100 hides it. A later load that restarts lower shows
 * the bar again.
 */
package com.example.dezhiwkc.user;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebProgressClient extends WebChromeClient {
	private final ProgressBar progressBar;
	final NewWebViewActivity activity;
	
	
	public WebProgressClient(NewWebViewActivity activity, ProgressBar progressBar) {
		super();
		this.activity=activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
		}
	}

}
