/*
 * Downloads an HLS playlist and all its segments on a new thread into the playlist file's folder.
 * Each non-comment line is resolved against the playlist URL, fetched, saved under its last path
 * component and rewritten as that bare name, so the saved playlist points at local files. On
 * success the download row is marked done. The id is removed from Global.downloaders whether the
 * download succeeds or fails.
 */
package com.example.dezhiwkc.download;

import android.content.Context;

import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.entity.DownloadInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.P;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/** 下载m3u8及其所有分片，保存后的列表指向本地分片 */
public class VideoDownLoader {
	private final Context context;

	public VideoDownLoader(Context context) {
		// The application context is kept so the worker thread holds no activity.
		this.context = context.getApplicationContext();
	}

	public void downloadVideo(final DownloadInfo info) {
		new Thread() {
			@Override
			public void run() {
				try {
					File list = new File(info.getPath());
					File dir = list.getParentFile();
					dir.mkdirs();
					URL base = new URL(info.getUrl());
					StringBuilder local = new StringBuilder();
					// The whole playlist is read, decoded as UTF-8 and split on newline; trim also
					// drops a trailing carriage return.
					for (String line : new String(PostManager.readAll(base.openStream()), "UTF-8").split("\n")) {
						line = line.trim();
						if (line.length() > 0 && !line.startsWith("#")) {
							// Relative and absolute entries both resolve against base; for example
							// a/b/seg1.ts is saved as seg1.ts in dir.
							URL segment = new URL(base, line);
							line = segment.getPath().substring(segment.getPath().lastIndexOf('/') + 1);
							save(new File(dir, line), PostManager.readAll(segment.openStream()));
						}
						// Comment and blank lines are copied unchanged, so tags keep their place.
						local.append(line).append('\n');
					}
					// Written only after every segment; a failed segment throws first, so the
					// playlist and the done state are skipped.
					save(list, local.toString().getBytes("UTF-8"));
					new Dao(context).setDownloadDone(info.getId());
					P.systemOut("下载完成 ==> " + info.getPath());
				} catch (IOException e) {
					P.systemOut("下载失败 ==> " + info.getUrl() + " " + e);
				} finally {
					// Runs on success and failure alike, so the id can be downloaded again.
					Global.downloaders.remove(info.getId());
				}
			}
		}.start();
	}

	/**
	 * Creates or overwrites the file with the whole array.
	 */
	public static void save(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}
}
