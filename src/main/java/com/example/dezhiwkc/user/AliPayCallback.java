/*
 * Handles the server's reply to a request for Alipay payment data. Both the failure and the
 * success path close the activity's loading dialog if one exists. A reply that decodes stores its
 * body on the activity and posts 100, which starts the Alipay thread; a reply that doesn't decode
 * ends quietly.
 */
package com.example.dezhiwkc.user;

import com.example.dezhiwkc.jsonfor.JsonForAboutAliPay;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.P;

public class AliPayCallback implements ICallBack {
	final OpenMemberActivity activity;
	
	
	public AliPayCallback(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onFailed(Integer errorCode) {
		if (OpenMemberActivity.getLoadingDialog(activity) != null) {
			OpenMemberActivity.getLoadingDialog(activity).close();
		}
	}

	@Override
	public void onSuccess(String body) {
		if (OpenMemberActivity.getLoadingDialog(activity) != null) {
			OpenMemberActivity.getLoadingDialog(activity).close();
		}
		JsonForAboutAliPay json = new JsonForAboutAliPay();
		P.systemOut("支付宝支付服务器返回------->" + body);
		if (json.decodeVido(body)) {
			P.systemOut("支付宝支付相关信息------->" + json.getBody());
			// The body must be stored before message 100 is sent, because AliPayThread reads it
			// back through getPayBody when it runs.
			OpenMemberActivity.setPayBody(activity, json.getBody());
			OpenMemberActivity.getHandler(activity).sendEmptyMessage(100);
		}
	}

}
