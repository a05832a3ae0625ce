/*
 * Closes the download prompt without starting anything; the activity reference is kept, but the
 * click only dismisses the dialog.
 */
package com.example.dezhiwkc;

import android.content.DialogInterface;

//取消下载点击事件
public class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public DownloadCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
