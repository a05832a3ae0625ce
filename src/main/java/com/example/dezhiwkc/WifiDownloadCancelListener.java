/*
 * Closes the non-Wi-Fi download prompt and does nothing else, so no download starts.
 */
package com.example.dezhiwkc;

import android.content.DialogInterface;

//wifi下载取消
class WifiDownloadCancelListener implements DialogInterface.OnClickListener {
    final MainActivityHandler handler;

    WifiDownloadCancelListener(MainActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
