/*
 * Closes the non-Wi-Fi playback prompt, then starts playback on the handler's activity through
 * MainActivity.triggerPlay.
 */
package com.example.dezhiwkc;

import android.content.DialogInterface;

//wifi播放确定
class WifiPlayConfirmListener implements DialogInterface.OnClickListener {
    final MainActivityHandler handler;

    WifiPlayConfirmListener(MainActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainActivity.triggerPlay(handler.activity);
    }
}
