/*
 * Closes the non-Wi-Fi playback prompt and does nothing else, so no playback starts.
 */
package com.example.dezhiwkc;

import android.content.DialogInterface;

//wifi播放取消
class WifiPlayCancelListener implements DialogInterface.OnClickListener {
    final MainActivityHandler handler;

    WifiPlayCancelListener(MainActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
