/*
 * Sends a form-encoded POST body to Global.URL on a new thread for each call and hands the outcome
 * to an ICallBack on the main thread. A 200 reply is read whole as UTF-8 and passed to onSuccess.
 * Any other status goes to onFailed with that status, and an IOException goes to onFailed with -1.
 * Global.URL is read when the thread runs, not when the call is made.
 */
package com.example.dezhiwkc.net;

import android.os.Handler;
import android.os.Looper;

import com.example.dezhiwkc.entity.Global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 在后台线程把数据POST到Global.URL，结果回到主线程 */
public class PostManager {

	public interface ICallBack {
		void onFailed(Integer error);

		void onSuccess(String body);
	}

	/**
	 * Bound to the main looper, so callbacks run on the UI thread no matter which thread calls
	 * deliver.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void doInBackground(final String data, final ICallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(Global.URL).openConnection();
					// Allows 10 s to connect and 20 s between reads; a timeout is an IOException
					// and ends as -1.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(data.getBytes("UTF-8"));
					out.close();
					final int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						deliver(callBack, status, null);
						return;
					}
					deliver(callBack, status, new String(readAll(conn.getInputStream()), "UTF-8"));
				} catch (IOException e) {
					deliver(callBack, -1, null);
				}
			}
		}.start();
	}

	private void deliver(final ICallBack callBack, final int status, final String body) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A null body marks failure; only then does the status reach onFailed.
				if (body != null) {
					callBack.onSuccess(body);
				} else {
					callBack.onFailed(status);
				}
			}
		});
	}

	/** 读完整个输入流 */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// Closes the stream it was given once it is drained.
		in.close();
		return out.toByteArray();
	}
}
