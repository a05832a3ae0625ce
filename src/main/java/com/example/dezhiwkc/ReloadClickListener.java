/*
 * Reloads MainActivity's WebView when the attached view is clicked, for example to retry a page.
 */
package com.example.dezhiwkc;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    final MainActivity activity;

    public ReloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 重新载入页面
        MainActivity.getWebView(activity).reload();
    }
}
