/*
 * Reads data.body from a code-1 reply; a missing field makes decodeVido return false.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付宝订单信息 */
public class JsonForAboutAliPay extends JsonBase {
	private String body;

	@Override
	protected void read(JSONObject obj) throws JSONException {
		body = obj.getJSONObject("data").getString("body");
	}

	public String getBody() {
		return body;
	}
}
