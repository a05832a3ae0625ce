/*
 * Static helpers shared across screens: one preferences file, opening links, reading the Wi-Fi
 * MAC, signing request parameters, and the session-expired dialog. addSigned is the common step
 * for every request sent through PostManager. Its TreeMap input fixes key order, so the signed
 * string and the sent query list the parameters in the same order.
 */
package com.example.dezhiwkc.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.view.BaseDialog;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** 工具类 */
public class MyUtil {
	/**
	 * Every get and save goes to this one file, so keys from all screens share a namespace.
	 */
	private static final String PREFERENCE_NAME = "dezhiwkc";

	/** 未保存时返回"" */
	public static String getPreference(Context context, String key) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	public static void savePreference(Context context, String key, String value) {
		context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).apply();
	}

	/** 交给系统浏览器打开；没有浏览器时只记录 */
	public static void openInBrowser(Context context, Uri uri) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		// A missing service, a missing connection info or a missing address each give an empty
		// string instead of null.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	/** 参数按key排序拼接，值做URL编码，末尾加上 sign = md5(未编码的参数串 + KEY) */
	public static String addSigned(TreeMap<String, String> params) {
		StringBuilder plain = new StringBuilder();
		StringBuilder encoded = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// A null value is signed and sent as an empty string, so null and "" produce the
				// same request.
				String value = entry.getValue() == null ? "" : entry.getValue();
				// No separator before the first pair, then "&" before each later one. Both
				// builders use the same value, so their pairs line up.
				String sep = plain.length() == 0 ? "" : "&";
				plain.append(sep).append(entry.getKey()).append("=").append(value);
				encoded.append(sep).append(entry.getKey()).append("=")
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest((plain + Global.KEY).getBytes("UTF-8"));
			// BigInteger drops leading zero bytes, so a digest starting with 0x0f would print 31
			// digits. The %032x pad restores the full 32 lowercase hex digits.
			String sign = String.format("%032x", new BigInteger(1, digest));
			return encoded.append("&sign=").append(sign).toString();
		} catch (UnsupportedEncodingException e) {
			// UTF-8 and MD5 are required on every Java platform, so these branches only wrap
			// checked exceptions.
			throw new IllegalStateException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 登录失效提示：重新登录发送365，退出发送364 */
	public static void showMyAlertDialog(Context context, String message, final Handler handler) {
		BaseDialog.Builder builder = new BaseDialog.Builder(context);
		builder.setMessage(message);
		builder.setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The handler must handle 365 (re-login) and 364 (exit). The dialog is dismissed
				// first in both cases.
				handler.sendEmptyMessage(365);
			}
		});
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				handler.sendEmptyMessage(364);
			}
		});
		builder.create().show();
	}
}
