/*
 * Builds one PersonalInfo from the three member fields of data; if any field is missing, no object
 * is built and decodeVido returns false.
 */
package com.example.dezhiwkc.jsonfor;

import com.example.dezhiwkc.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 个人会员信息 */
public class JsonForPersonal extends JsonBase {
	private PersonalInfo pInfo;

	@Override
	protected void read(JSONObject obj) throws JSONException {
		JSONObject data = obj.getJSONObject("data");
		pInfo = new PersonalInfo(data.getString("memberinfo"),
				data.getString("memberexptime"), data.getString("memberperiod"));
	}

	public PersonalInfo getpInfo() {
		return pInfo;
	}
}
