/*
 * Reads the ismessagenew string from data; MessageCheckCallBack passes it to
 * MainActivity.setNewMessageStatus.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/** 是否有新消息 */
public class JsonForIsMessageNew extends JsonBase {
	private String isMessageNew;

	@Override
	protected void read(JSONObject obj) throws JSONException {
		isMessageNew = obj.getJSONObject("data").getString("ismessagenew");
	}

	public String getIsMessageNew() {
		return isMessageNew;
	}
}
