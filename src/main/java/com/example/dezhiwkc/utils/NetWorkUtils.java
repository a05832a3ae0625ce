/*
 * Reads the active network from ConnectivityManager to tell whether any connection, or Wi-Fi in
 * particular, is up. It also offers a dialog that opens the system wireless settings. Both checks
 * treat a missing active network as not connected.
 */
package com.example.dezhiwkc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.example.dezhiwkc.view.BaseDialog;

/** 网络状态 */
public class NetWorkUtils {

	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network. The callers check for this.
		return manager.getActiveNetworkInfo();
	}

	public static boolean netWorkIsConnected(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isWiFiActive(Context context) {
		NetworkInfo info = activeInfo(context);
		// A connected mobile network gives false here but true from netWorkIsConnected.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 网络不可用时提示打开设置 */
	public static void setNetworkMethod(final Context context) {
		BaseDialog.Builder builder = new BaseDialog.Builder(context);
		builder.setMessage("网络不可用，是否进行设置?");
		// The left "settings" button opens the wireless settings screen. The right "cancel" button
		// only closes the dialog.
		builder.setNegativeButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Needs a context able to start activities, such as the calling Activity.
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
