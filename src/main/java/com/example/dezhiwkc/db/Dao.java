/*
 * SQLite store at schema version 1 with a watch_record table of viewed videos and a download table
 * keyed by video id. insertInfos writes download rows and setDownloadDone marks them finished with
 * state "2". Downloads are listed in addtime order and deleted by id, while the counting methods
 * use DatabaseUtils.queryNumEntries. Each method opens the database itself through
 * getReadableDatabase or getWritableDatabase.
 */
package com.example.dezhiwkc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.dezhiwkc.entity.DownloadInfo;
import com.example.dezhiwkc.entity.WatchRecordInfo;

import java.util.ArrayList;
import java.util.List;

/** 观看记录与下载记录 */
public class Dao extends SQLiteOpenHelper {

	public Dao(Context context) {
		super(context, "dezhiwkc.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An autoincrement _id lets the same video be recorded any number of times.
		db.execSQL("CREATE TABLE watch_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, videoid TEXT, url TEXT, name TEXT, courseid TEXT, addtime TEXT)");
		// With id as the primary key, there is at most one download row per video id.
		db.execSQL("CREATE TABLE download (id TEXT PRIMARY KEY, path TEXT, title TEXT, coursename TEXT, state TEXT, addtime TEXT, url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertWatchRecord(WatchRecordInfo info) {
		ContentValues values = new ContentValues();
		values.put("videoid", info.getVideoId());
		values.put("url", info.getUrl());
		values.put("name", info.getName());
		values.put("courseid", info.getCourseId());
		values.put("addtime", info.getAddTime());
		getWritableDatabase().insert("watch_record", null, values);
	}

	/** 按id插入或替换下载记录 */
	public void insertInfos(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("id", info.getId());
		values.put("path", info.getPath());
		values.put("title", info.getTitle());
		values.put("coursename", info.getCourseName());
		values.put("state", info.getState());
		values.put("addtime", info.getAddTime());
		values.put("url", info.getUrl());
		// CONFLICT_REPLACE removes the existing row with the same id and inserts this one, so a
		// repeated insert resets state and addtime to the new values.
		getWritableDatabase().insertWithOnConflict("download", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 正在下载和已下载的总数 */
	public int getAllDownNum() {
		// Counts every row, whether finished or in progress.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "download");
	}

	/** 该视频未下载完成时返回true */
	public boolean isDownloadListHas(String id) {
		// True when no row has this id with state '2', which includes an id with no row at all.
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), "download",
				"id = ? AND state = '2'", new String[] { id }) == 0;
	}

	public void setDownloadDone(String id) {
		ContentValues values = new ContentValues();
		values.put("state", "2");
		getWritableDatabase().update("download", values, "id = ?", new String[] { id });
	}

	public List<DownloadInfo> getAllDownloads() {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		// addtime is TEXT, so rows are ordered by string comparison.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT id, path, title, coursename, state, addtime, url FROM download ORDER BY addtime", null);
		while (c.moveToNext()) {
			// Columns are read by index in SELECT order; the constructor slots this table does not
			// store get empty strings.
			list.add(new DownloadInfo(c.getString(0), c.getString(1), "", "", c.getString(2),
					c.getString(3), c.getString(4), "", "", "", c.getString(5), "", "", "",
					c.getString(6)));
		}
		c.close();
		return list;
	}

	public void deleteDownload(String id) {
		getWritableDatabase().delete("download", "id = ?", new String[] { id });
	}
}
