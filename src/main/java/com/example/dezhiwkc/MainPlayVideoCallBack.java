/*
 * Handles the server reply for a playback request made from MainActivity. On success it closes the
 * loading dialog, saves a record with the decoded video address, and opens
 * VideoViewPlayingActivity with that address as the intent data URI. The two session messages
 * (login elsewhere, login timeout) go to an alert dialog that uses the activity's handler. Any
 * other failure, and a network error, shows a toast and closes the dialog.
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

public class MainPlayVideoCallBack implements ICallBack {
    final MainActivity activity;

    public MainPlayVideoCallBack(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Integer error) {
        TispToastFactory.getToast(activity, Err.formatError(error)).show();
        //关闭
        if (MainActivity.getLoadingDialog(activity) != null) {
            MainActivity.getLoadingDialog(activity).close();
        }
    }

    @Override
    public void onSuccess(String jsonString) {
        P.systemOut("获取m3u8视频播放地址 ==> " + jsonString);
        JsonForVideoPlayer jsonForVideoPlayer = new JsonForVideoPlayer();
        boolean result = jsonForVideoPlayer.decodeVido(jsonString);
        //记录本地数据
        if (result) {
            // The dialog is closed before the player starts, and the record is saved with the same
            // address passed to the player.
            if (MainActivity.getLoadingDialog(activity) != null) {
                MainActivity.getLoadingDialog(activity).close();
            }
            MainActivity.saveRecord(activity, jsonForVideoPlayer.getVideo_address());
            Intent intent = new Intent(activity, VideoViewPlayingActivity.class);
            intent.setData(Uri.parse(jsonForVideoPlayer.getVideo_address()));
            activity.startActivity(intent);
        } else if (jsonForVideoPlayer.getmMessage().equals("你的帐号已在其它设备上登录")
                || jsonForVideoPlayer.getmMessage().equals("登录超时")) {
            if (MainActivity.getLoadingDialog(activity) != null) {
                MainActivity.getLoadingDialog(activity).close();
            }
            MyUtil.showMyAlertDialog(activity, jsonForVideoPlayer.getmMessage(), activity.handler);
        } else {
            TispToastFactory.getToast(activity, "获取视频地址失败，请重新尝试").show();
            //关闭
            if (MainActivity.getLoadingDialog(activity) != null) {
                MainActivity.getLoadingDialog(activity).close();
            }
        }
    }
}
