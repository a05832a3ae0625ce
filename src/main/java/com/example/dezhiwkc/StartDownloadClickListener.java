/*
 * Closes the prompt, then starts the download through MainActivity.triggerDownload, using the
 * values MainActivity already holds.
 */
package com.example.dezhiwkc;

import android.content.DialogInterface;

//开始下载点击事件
public class StartDownloadClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public StartDownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainActivity.triggerDownload(activity);
    }
}
