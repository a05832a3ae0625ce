/*
 * Shows the page-load progress in MainActivity's progress bar while the WebView loads, and hides
 * it when loading is complete.
 */
package com.example.dezhiwkc;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {
    final MainActivity activity;

    public ProgressChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only a value of exactly 100 hides the bar; every lower value makes it visible again and
        // sets its progress, so a new load shows it once more.
        if (newProgress == 100) {
            MainActivity.getProgressBar(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getProgressBar(activity).setVisibility(
                    View.VISIBLE);
            MainActivity.getProgressBar(activity).setProgress(newProgress);
        }
    }

}
