/*
 * Runs on the main thread and turns the integer codes posted by the web page bridge into UI
 * actions: play, download, open the member, user center or activity pages, show a toast or the
 * message icon, toggle the loading layout, exit, go to login, or start a file download service.
 * Play and download first check connectivity. When the connection is not Wi-Fi, a stored
 * preference decides whether to proceed at once or ask through a dialog whose listeners call back
 * into MainActivity. The values each case reads, such as the VIP state, JS message or download
 * URL, are stored in MainActivity fields before the message is sent.
 */
package com.example.dezhiwkc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.example.dezhiwkc.login.LoginActivity;
import com.example.dezhiwkc.service.DownloadFileService;
import com.example.dezhiwkc.user.NewWebViewActivity;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.NetWorkUtils;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;
import com.example.dezhiwkc.view.BaseDialog;

public class MainActivityHandler extends Handler {
    final MainActivity activity;

    public MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100://播放
                // Play path: with no connection, setNetworkMethod is called; on Wi-Fi, play starts
                // at once; otherwise the sys_wifi preference decides.
                if (NetWorkUtils.netWorkIsConnected(activity)) {
                    if (!NetWorkUtils.isWiFiActive(activity)) {//不是wifi情况
                        // A stored "0" plays without asking; any other value shows the confirm
                        // dialog.
                        if (MyUtil.getPreference(activity, "sys_wifi").equals("0")) {
                            MainActivity.triggerPlay(activity);
                        } else {
                            BaseDialog.Builder builder = new BaseDialog.Builder(activity);
                            builder.setMessage("wifi连接不可用,是否确定播放?");
                            // The confirm listener is attached to the negative button slot and the
                            // cancel listener to the positive one; the labels follow that wiring.
                            builder.setNegativeButton("确定", new WifiPlayConfirmListener(this));
                            builder.setPositiveButton("取消", new WifiPlayCancelListener(this));
                            builder.create().show();
                        }
                    } else {
                        MainActivity.triggerPlay(activity);
                    }
                } else {
                    NetWorkUtils.setNetworkMethod(activity);
                }
                break;
            case 200://下载
                if (NetWorkUtils.netWorkIsConnected(activity)) {
                    if (!NetWorkUtils.isWiFiActive(activity)) {//不是wifi情况
                        // Same rule as playing, but it reads sys_4g: "0" downloads without asking,
                        // and any other value asks first.
                        if (MyUtil.getPreference(activity, "sys_4g").equals("0")) {
                            MainActivity.triggerDownload(activity);
                        } else {
                            BaseDialog.Builder builder = new BaseDialog.Builder(activity);
                            builder.setMessage("wifi连接不可用,是否确定下载?");
                            builder.setNegativeButton("确定", new WifiDownloadConfirmListener(this));
                            builder.setPositiveButton("取消", new WifiDownloadCancelListener(this));
                            builder.create().show();
                        }
                    } else {
                        MainActivity.triggerDownload(activity);
                    }
                } else {
                    // Unlike the play case, a missing connection here only shows a toast.
                    TispToastFactory.getToast(activity, "无网络！请检查网络连接").show();
                }
                break;
            case 300://展示会员页
                Intent intentTo = new Intent(activity, OpenMemberActivity.class);
                Bundle bundle = new Bundle();
                // The VIP state string set by the page is passed to the member screen under the
                // key "state".
                bundle.putString("state", MainActivity.getVipState(activity));
                intentTo.putExtras(bundle);
                activity.startActivity(intentTo);
                break;
            case 400:
                // A toast is shown only for non-empty text; the message must be non-null, because
                // equals is called on it first.
                if (!MainActivity.getJsMessage(activity).equals("") && !TextUtils.isEmpty(MainActivity.getJsMessage(activity))) {
                    TispToastFactory.getToast(activity, MainActivity.getJsMessage(activity)).show();
                }
                break;
            case 500://展示icon
                // Only the exact value "1" shows the icon; anything else hides it with GONE.
                MainActivity.getIconView(activity).setVisibility(MainActivity.getNewMessageStatus(activity).equals("1") ? View.VISIBLE : View.GONE);
                break;
            case 600://个人中心
                activity.startActivity(new Intent(activity, UserCenterActivity.class));
                break;
            case 700:
                // Codes 700 and 800 show and hide the loading layout.
                MainActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
                break;
            case 800:
                MainActivity.getLoadingLayout(activity).setVisibility(View.GONE);
                break;
            case 364:
                ApplicationManage.getAplicationManageInstance().exitSystem();
                break;
            case 365:
                // Finishing this activity after starting login removes it from the back stack.
                Intent intentLogin = new Intent(activity, LoginActivity.class);
                activity.startActivity(intentLogin);
                activity.finish();
                break;
            case 123://新英雄活动
                Intent intentNewWeb = new Intent();
                intentNewWeb.setClass(activity, NewWebViewActivity.class);
                //type字段传递请求类型
                intentNewWeb.putExtra("type", 2);
                activity.startActivity(intentNewWeb);
                break;
            case 900:
                // The URL given to downloadFile; an empty one starts no service.
                if (!TextUtils.isEmpty(MainActivity.getDownloadFileUrl(activity))) {
                    // The URL is handed to DownloadFileService as the "url" extra.
                    Intent downloadFileIntent = new Intent(activity, DownloadFileService.class);
                    downloadFileIntent.putExtra("url", MainActivity.getDownloadFileUrl(activity));
                    P.systemOut("downloadFileUrl==> " + MainActivity.getDownloadFileUrl(activity));
                    activity.startService(downloadFileIntent);
                }
                break;
            default:
                break;
        }
    }
}
