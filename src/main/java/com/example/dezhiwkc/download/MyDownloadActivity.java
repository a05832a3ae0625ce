/*
 * Lists the download table's rows with a finished or in-progress label and reloads them on every
 * resume. Tapping a finished item sets Global.VIDEONAME and opens VideoViewPlayingActivity on the
 * local file. A long press deletes the row and every file in that item's folder. The downloads
 * field and the list positions come from the same refresh, so a position indexes straight into it.
 */
package com.example.dezhiwkc.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.VideoViewPlayingActivity;
import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.entity.DownloadInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.utils.TispToastFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 我的下载：点击已完成的播放，长按删除 */
public class MyDownloadActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private Dao dao;
	private ListView listView;
	private List<DownloadInfo> downloads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		dao = new Dao(this);
		listView = (ListView) findViewById(R.id.download_list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here instead of only in onCreate picks up downloads that finished while
		// another screen was shown.
		refresh();
	}

	private void refresh() {
		downloads = dao.getAllDownloads();
		List<String> labels = new ArrayList<String>();
		for (DownloadInfo info : downloads) {
			// State "2" is finished; any other value is labelled as still downloading.
			labels.add(info.getTitle() + "  " + ("2".equals(info.getState()) ? "已完成" : "下载中"));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadInfo info = downloads.get(position);
		if ("2".equals(info.getState())) {
			Global.VIDEONAME = info.getTitle();
			Intent intent = new Intent(this, VideoViewPlayingActivity.class);
			// Opens the saved playlist file, whose lines VideoDownLoader rewrote to local segment
			// names.
			intent.setData(Uri.fromFile(new File(info.getPath())));
			startActivity(intent);
		} else {
			TispToastFactory.getToast(this, "正在下载中，请稍后").show();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadInfo info = downloads.get(position);
		dao.deleteDownload(info.getId());
		// Deletes every file in the parent folder, meaning the playlist and its segments, and then
		// the emptied folder.
		File dir = new File(info.getPath()).getParentFile();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		dir.delete();
		refresh();
		TispToastFactory.getToast(this, "已删除" + info.getTitle()).show();
		// Returning true consumes the long press so no click follows it.
		return true;
	}
}
