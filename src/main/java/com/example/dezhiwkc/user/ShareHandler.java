/*
 * Main-thread dispatcher for NewWebViewActivity's sharing. Message 100 shares to the platform
 * picked by the activity's status: 1 QQ, 2 QZone, 3 WeChat Moments, 4 WeChat friends, and other
 * values do nothing. 111 calls startHeroicShare and 222 calls notifyShareSuccess.
 */
package com.example.dezhiwkc.user;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareHandler extends Handler {
	final NewWebViewActivity activity;
	
	
	public ShareHandler(NewWebViewActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			// The status is set by WebJsInterface just before it posts 100, so it reflects the
			// page's latest request.
			switch (NewWebViewActivity.getStatus(activity)) {
			case 1:
				NewWebViewActivity.shareViaPlatform(activity, QQ.NAME);
				break;
			case 2:
				NewWebViewActivity.shareViaPlatform(activity, QZone.NAME);
				break;
			case 3:
				NewWebViewActivity.shareViaPlatform(activity, WechatMoments.NAME);
				break;
			case 4:
				NewWebViewActivity.shareViaPlatform(activity, Wechat.NAME);
				break;
			default:
				break;
			}
		} else {
			switch (msg.what) {
			case 111:
				NewWebViewActivity.startHeroicShare(activity);
				break;
			case 222:
				NewWebViewActivity.notifyShareSuccess(activity);
				break;
			}
		}
	}
	
	

}
