/*
 * ShareSDK listener for a share action. Only completion is acted on: it posts 222, so ShareHandler
 * calls notifyShareSuccess on the main thread. Cancellations and errors are ignored.
 */
package com.example.dezhiwkc.user;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class SharePlatformListener implements PlatformActionListener {
	final NewWebViewActivity activity;
	
	
	public SharePlatformListener(NewWebViewActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		NewWebViewActivity.getHandler(activity).sendEmptyMessage(222);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
	}
	
	

}
