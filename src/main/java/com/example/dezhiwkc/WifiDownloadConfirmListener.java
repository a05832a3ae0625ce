/*
 * Closes the non-Wi-Fi download prompt, then starts the download on the handler's activity through
 * MainActivity.triggerDownload.
 */
package com.example.dezhiwkc;

import android.content.DialogInterface;

//wifi下载确定
class WifiDownloadConfirmListener implements DialogInterface.OnClickListener {
    final MainActivityHandler handler;

    WifiDownloadConfirmListener(MainActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainActivity.triggerDownload(handler.activity);
    }
}
