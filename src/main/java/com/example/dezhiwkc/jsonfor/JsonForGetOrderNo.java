/*
 * Reads data.orderno from a code-1 reply; getMsg returns the same msg text as getmMessage.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/** 订单号 */
public class JsonForGetOrderNo extends JsonBase {
	private String orderno;

	@Override
	protected void read(JSONObject obj) throws JSONException {
		orderno = obj.getJSONObject("data").getString("orderno");
	}

	public String getOrderno() {
		return orderno;
	}

	public String getMsg() {
		return mMessage;
	}
}
