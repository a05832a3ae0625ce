package com.example.dezhiwkc.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dezhiwkc.utils.P;

public class NewWebViewActivity$MyWebViewClient extends WebViewClient {
    final NewWebViewActivity activity;

    public NewWebViewActivity$MyWebViewClient(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        P.systemOut("加载的URL-sdaas--->" + url);
        return true;

    }
}
