/*
 * Parses a semicolon-separated string of key={value} pairs, keeping resultStatus and memo and
 * ignoring any other key.
 */
package com.example.dezhiwkc.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 解析支付宝返回 resultStatus={..};memo={..};result={..} */
public class Result {
	/**
	 * Lazy match up to the first } followed by ; or the end; for example
	 * resultStatus={A};memo={ok} yields A and ok.
	 */
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");
	private String resultStatus = "", memo = "";

	public Result(String raw) {
		// Null input leaves both fields as empty strings.
		Matcher m = FIELD.matcher(raw == null ? "" : raw);
		while (m.find()) {
			if (m.group(1).equals("resultStatus")) {
				resultStatus = m.group(2);
			} else if (m.group(1).equals("memo")) {
				memo = m.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/** 返回的提示文字 */
	public String getResult() {
		return memo;
	}
}
