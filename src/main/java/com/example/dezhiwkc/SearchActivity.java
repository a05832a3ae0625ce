/*
 * Search screen that shows saved keywords by default and search hits after a query. On create it
 * loads the history from one preference string split on newlines. save() moves the current keyword
 * to the front of the history and writes it back. doSearch posts the keyword as a signed search
 * command whose reply reaches SearchCallback. SearchCallback and the result handler reach this
 * screen's private state through the static accessors.
 */
package com.example.dezhiwkc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.entity.SearchInfo;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** 搜索界面：默认显示搜索历史，回车后显示搜索结果 */
public class SearchActivity extends Activity {
	private EditText searchEdit;
	private ListView defaultView, resultView;
	private View resultHeaderView;
	private final List<String> history = new ArrayList<String>();
	/**
	 * Final because the result adapter was built over this exact list, so a new list object would
	 * never be shown.
	 */
	private final List<SearchInfo> displayList = new ArrayList<SearchInfo>();
	/**
	 * Replaced wholesale, not filled, by setResultList on each successful search reply.
	 */
	private List<SearchInfo> resultList = new ArrayList<SearchInfo>();
	private ArrayAdapter<SearchInfo> adapter;
	/**
	 * Public so SearchCallback can send 100 or 400 to it after a search reply.
	 */
	public Handler handler = new SearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		defaultView = (ListView) findViewById(R.id.search_history);
		resultView = (ListView) findViewById(R.id.search_result);
		resultHeaderView = findViewById(R.id.search_result_header);
		adapter = new ArrayAdapter<SearchInfo>(this, android.R.layout.simple_list_item_1, displayList);
		resultView.setAdapter(adapter);
		// Stored as one string with the keywords joined by newlines; a null or empty value is
		// skipped so the list does not get one blank entry from splitting "".
		String saved = MyUtil.getPreference(this, "search_history");
		if (!TextUtils.isEmpty(saved)) {
			history.addAll(Arrays.asList(saved.split("\n")));
		}
		showHistory();
	}

	private void showHistory() {
		// Setting a fresh adapter redraws the list after save() has changed history.
		defaultView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, history));
	}

	/** 保存搜索关键字到历史记录 */
	public void save() {
		// Input that is blank after trimming is not recorded.
		String keyword = searchEdit.getText().toString().trim();
		if (keyword.length() == 0) {
			return;
		}
		// Removing first keeps each keyword once; for example history [b, a] with keyword a
		// becomes [a, b].
		history.remove(keyword);
		history.add(0, keyword);
		// Joined with newlines, the same format onCreate splits back apart.
		MyUtil.savePreference(this, "search_history", TextUtils.join("\n", history));
		showHistory();
	}

	public static void doSearch(SearchActivity activity) {
		// A TreeMap keeps the keys in sorted order when MyUtil.addSigned reads them.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_SEARCH);
		params.put("keyword", activity.searchEdit.getText().toString().trim());
		// PostManager delivers the reply to SearchCallback on the main thread, so the callback may
		// touch views.
		new PostManager().doInBackground(MyUtil.addSigned(params), new SearchCallback(activity));
	}

	/**
	 * Static accessors expose private views and lists to helper classes such as SearchCallback,
	 * which calls setResultList.
	 */
	public static List<SearchInfo> getDisplayList(SearchActivity activity) {
		return activity.displayList;
	}

	public static List<SearchInfo> getResultList(SearchActivity activity) {
		return activity.resultList;
	}

	public static void setResultList(SearchActivity activity, List<SearchInfo> list) {
		activity.resultList = list;
	}

	public static View getResultView(SearchActivity activity) {
		return activity.resultView;
	}

	public static View getResultHeaderView(SearchActivity activity) {
		return activity.resultHeaderView;
	}

	public static View getDefaultView(SearchActivity activity) {
		return activity.defaultView;
	}

	public static BaseAdapter getAdapter(SearchActivity activity) {
		return activity.adapter;
	}
}
