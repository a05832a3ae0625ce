/*
 * Keeps in-page navigation on the course site and sends links to any other host to the system
 * browser through MyUtil.openInBrowser. The page start and finish callbacks add no work of their
 * own.
 */
package com.example.dezhiwkc.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;

public class MyWebViewClient extends WebViewClient {
    final NewWebViewActivity activity;

    public MyWebViewClient(NewWebViewActivity activity) {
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
        // 其他站点的链接交给系统浏览器，外站页面拿不到SendToJs
        Uri uri = Uri.parse(url);
        // The host must match exactly, so a URL without the www prefix, or one whose host parses
        // as null, also opens in the browser.
        if (!"www.course-site.example".equals(uri.getHost())) {
            MyUtil.openInBrowser(activity, uri);
            return true;
        }
        // Returning true tells the WebView not to load the URL itself, so this explicit loadUrl is
        // what shows the page.
        view.loadUrl(url);
        P.systemOut("加载的URL-sdaas--->" + url);
        return true;

    }
}
