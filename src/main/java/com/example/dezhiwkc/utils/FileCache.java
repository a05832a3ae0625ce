/*
 * Makes a "download" folder inside the app-private files directory when constructed and hands out
 * its path with a trailing slash, so callers can append a file name directly.
 */
package com.example.dezhiwkc.utils;

import android.content.Context;

import java.io.File;

/** 下载文件的存放目录 */
public class FileCache {
	private final File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getFilesDir(), "download");
		cacheDir.mkdirs();
	}

	/** 以"/"结尾的目录路径 */
	public String getCacheDir() {
		return cacheDir.getAbsolutePath() + "/";
	}
}
