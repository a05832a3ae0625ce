/*
 * Started service that downloads the file at the intent's url extra into the FileCache directory
 * on a new thread, naming it after the URL's last segment. It posts StartDownLoadEvent before the
 * attempt and EndDownLoadEvent after it. It then shows a toast with the saved path or a failure
 * message on the main thread and stops itself for this startId.
 */
package com.example.dezhiwkc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.example.dezhiwkc.download.VideoDownLoader;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.FileCache;
import com.example.dezhiwkc.utils.TispToastFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/** 下载网页中的文件到缓存目录 */
public class DownloadFileService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent.getStringExtra("url");
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		EventBus.getDefault().post(new StartDownLoadEvent());
		new Thread() {
			@Override
			public void run() {
				String message;
				try {
					// The name is the text after the last slash; for example a url ending in
					// /docs/a.pdf is saved as a.pdf.
					File file = new File(new FileCache(DownloadFileService.this).getCacheDir(),
							url.substring(url.lastIndexOf('/') + 1));
					VideoDownLoader.save(file, PostManager.readAll(new URL(url).openStream()));
					message = "文件已下载到" + file.getAbsolutePath();
				} catch (IOException e) {
					message = "文件下载失败";
				}
				EventBus.getDefault().post(new EndDownLoadEvent());
				final String text = message;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						TispToastFactory.getToast(DownloadFileService.this, text).show();
						// stopSelf(startId) stops the service only if no newer start request has
						// arrived.
						stopSelf(startId);
					}
				});
			}
		}.start();
		// START_NOT_STICKY means a killed service is not restarted for this request.
		return START_NOT_STICKY;
	}
}
