/*
 * Maps the data array to SearchInfo titles in array order. An empty array gives an empty list,
 * which SearchCallback reports as 400. A missing title makes decodeVido return false.
 */
package com.example.dezhiwkc.jsonfor;

import com.example.dezhiwkc.entity.SearchInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 搜索结果 */
public class JsonForSearch extends JsonBase {
	private final List<SearchInfo> list = new ArrayList<SearchInfo>();

	@Override
	protected void read(JSONObject obj) throws JSONException {
		JSONArray array = obj.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			list.add(new SearchInfo(item.getString("title")));
		}
	}

	public List<SearchInfo> getList() {
		return list;
	}
}
