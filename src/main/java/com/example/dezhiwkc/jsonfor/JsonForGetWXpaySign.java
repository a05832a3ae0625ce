/*
 * Reads six WeChat Pay fields from the data object of a code-1 reply. Each is read with getString,
 * so one absent field makes read throw and decodeVido return false, while fields read before it
 * stay set. The package field is stored as packageValue because package is a Java keyword.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/** 微信支付签名 */
public class JsonForGetWXpaySign extends JsonBase {
	private String partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;

	@Override
	protected void read(JSONObject obj) throws JSONException {
		JSONObject data = obj.getJSONObject("data");
		partnerId = data.getString("partnerid");
		prepayId = data.getString("prepayid");
		nonceStr = data.getString("noncestr");
		timeStamp = data.getString("timestamp");
		packageValue = data.getString("package");
		sign = data.getString("sign");
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}

	public String getmMsg() {
		return mMessage;
	}
}
