/*
 * Reads userid and phpsessid from data; LoginActivity copies both into Global after a code-1
 * reply.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录结果 */
public class JsonForLogin extends JsonBase {
	private String userid, phpsessid;

	@Override
	protected void read(JSONObject obj) throws JSONException {
		JSONObject data = obj.getJSONObject("data");
		userid = data.getString("userid");
		phpsessid = data.getString("phpsessid");
	}

	public String getUserid() {
		return userid;
	}

	public String getPhpsessid() {
		return phpsessid;
	}
}
