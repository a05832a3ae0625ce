/*
 * Template for reply parsers: decodeVido parses the envelope, records msg on every parsed reply,
 * and calls the subclass's read only when code is 1.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/** 服务器返回 {"code":1,"msg":"...","data":...}，code为1时读取data */
public abstract class JsonBase {
	protected String mMessage = "";

	public boolean decodeVido(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			mMessage = obj.optString("msg");
			if (obj.optInt("code") != 1) {
				return false;
			}
			read(obj);
			return true;
		} catch (JSONException e) {
			// Also catches JSONException from read, so a missing data field returns false with
			// this message.
			mMessage = "数据解析失败";
			return false;
		}
	}

	protected abstract void read(JSONObject obj) throws JSONException;

	public String getmMessage() {
		return mMessage;
	}
}
