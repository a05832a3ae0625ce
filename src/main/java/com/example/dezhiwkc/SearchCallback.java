/*
 * Turns a search reply into an update of SearchActivity. A decoded reply replaces its result list
 * and sends 100 or 400 to its handler. The two login-state messages (logged in elsewhere, login
 * timed out) open an alert dialog, and any other failure shows the server text as a toast.
 */
package com.example.dezhiwkc;

import com.example.dezhiwkc.jsonfor.JsonForSearch;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

/** 搜索结果：有结果发送100，无结果发送400 */
public class SearchCallback implements ICallBack {
	final SearchActivity activity;

	public SearchCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(Integer error) {
		// Network and HTTP errors become toast text through Err.formatError.
		TispToastFactory.getToast(activity, Err.formatError(error)).show();
	}

	@Override
	public void onSuccess(String body) {
		P.systemOut("搜索结果 ==> " + body);
		JsonForSearch json = new JsonForSearch();
		if (json.decodeVido(body)) {
			SearchActivity.setResultList(activity, json.getList());
			// An empty data array, such as [], sends 400; one or more hits send 100.
			activity.handler.sendEmptyMessage(json.getList().isEmpty() ? 400 : 100);
		} else if (json.getmMessage().equals("你的帐号已在其它设备上登录")
				|| json.getmMessage().equals("登录超时")) {
			MyUtil.showMyAlertDialog(activity, json.getmMessage(), activity.handler);
		} else {
			TispToastFactory.getToast(activity, json.getmMessage()).show();
		}
	}
}
