/*
 * Passes JS_PLAY messages to jsInterface.ToPlayVideo on the thread that owns this handler; every
 * other code is ignored.
 */
package com.example.dezhiwkc;

import android.os.Handler;
import android.os.Message;

//播放视频
public class PlayVideoHandler extends Handler {
    final JsInterfaceNew jsInterface;

    public PlayVideoHandler(JsInterfaceNew jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case JsInterfaceNew.JS_PLAY:
                jsInterface.ToPlayVideo();
                break;
            default:
                break;
        }
    }
}
