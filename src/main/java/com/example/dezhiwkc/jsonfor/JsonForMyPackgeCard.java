/*
 * Turns the data array of a code-1 reply into CardInfo items in array order. An item missing id,
 * money or endtime stops parsing and makes decodeVido return false, and cards added before it stay
 * in the list.
 */
package com.example.dezhiwkc.jsonfor;

import com.example.dezhiwkc.entity.CardInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 优惠券列表 */
public class JsonForMyPackgeCard extends JsonBase {
	private final List<CardInfo> data_list = new ArrayList<CardInfo>();

	@Override
	protected void read(JSONObject obj) throws JSONException {
		JSONArray array = obj.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject card = array.getJSONObject(i);
			data_list.add(new CardInfo(card.getString("id"), card.getString("money"),
					card.getString("endtime")));
		}
	}

	public List<CardInfo> getData_list() {
		return data_list;
	}
}
