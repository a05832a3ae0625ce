// Stand-in for ShareSDK's one-key share (not available here): prints what would be shared
// and reports a finished share to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private String title, text, url, platform;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		this.title = title;
	}

	// the stand-in keeps only what show() prints; the other settings are taken and not used
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		// Unlike ShareSDK's, this show() prints and reports success at once, instead of sharing
		// and reporting the real outcome.
		System.out.println("OnekeyShare " + (platform != null ? platform : "dialog")
				+ " title=" + title + " text=" + text + " url=" + url);
		if (callback != null) callback.onComplete(new Platform(platform), 9, new HashMap<String, Object>());
	}
}
