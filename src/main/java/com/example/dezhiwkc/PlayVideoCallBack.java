/*
 * Handles the server reply for a playback request made through JsInterfaceNew, and mirrors the
 * main-activity callback. It uses the interface's context, loading dialog and handler. On success
 * it closes the dialog, calls insertWath with the decoded address, and starts
 * VideoViewPlayingActivity with that address as the data URI.
 */
package com.example.dezhiwkc;

import android.content.Intent;
import android.net.Uri;

import com.example.dezhiwkc.jsonfor.JsonForVideoPlayer;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class PlayVideoCallBack implements ICallBack {
    final JsInterfaceNew jsInterface;

    public PlayVideoCallBack(JsInterfaceNew jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onFailed(Integer error) {
        TispToastFactory.getToast(jsInterface.context, Err.formatError(error)).show();
        //关闭
        if (jsInterface.loading != null) {
            jsInterface.loading.close();
        }
    }

    @Override
    public void onSuccess(String jsonString) {
        P.systemOut("获取m3u8视频播放地址 ==> " + jsonString);
        JsonForVideoPlayer jsonForVideoPlayer = new JsonForVideoPlayer();
        boolean result = jsonForVideoPlayer.decodeVido(jsonString);
        //记录本地数据
        if (result) {
            // The loading dialog may be null, so every branch checks it before closing it.
            if (jsInterface.loading != null) {
                jsInterface.loading.close();
            }
            // insertWath receives the same address that becomes the intent data, so the stored
            // value and the played stream match.
            jsInterface.insertWath(jsonForVideoPlayer.getVideo_address());
            Intent intent = new Intent(jsInterface.context, VideoViewPlayingActivity.class);
            intent.setData(Uri.parse(jsonForVideoPlayer.getVideo_address()));
            jsInterface.context.startActivity(intent);
        } else if (jsonForVideoPlayer.getmMessage().equals("你的帐号已在其它设备上登录")
                || jsonForVideoPlayer.getmMessage().equals("登录超时")) {
            if (jsInterface.loading != null) {
                jsInterface.loading.close();
            }
            MyUtil.showMyAlertDialog(jsInterface.context, jsonForVideoPlayer.getmMessage(), jsInterface.handler);
        } else {
            TispToastFactory.getToast(jsInterface.context, "获取视频地址失败，请重新尝试").show();
            //关闭
            if (jsInterface.loading != null) {
                jsInterface.loading.close();
            }
        }
    }
}
