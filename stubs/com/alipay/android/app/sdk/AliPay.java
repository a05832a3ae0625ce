// Billing stand-in for the Alipay SDK (not available here): it never takes money and answers "not paid".
// Only a test's own call to setPaidForTest(true) makes it answer "paid"; the app cannot.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static boolean paidForTest;

	public AliPay(Activity activity, Handler handler) {
	}

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public String pay(String orderInfo) {
		String status = paidForTest ? "9000" : "6001";
		String memo = paidForTest ? "支付成功" : "未支付";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + orderInfo + "}";
	}
}
