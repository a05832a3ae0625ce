/*
 * Runs the Alipay SDK pay call on its own thread, using the body stored by AliPayCallback. It then
 * posts the raw result string as what 1 to the activity's handler field.
 */
package com.example.dezhiwkc.user;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.example.dezhiwkc.utils.P;

class AliPayThread extends Thread {
	final MemberHandler handler;
	AliPayThread(MemberHandler handler){
		this.handler=handler;
	}

	
	@Override
	public void run() {
		AliPay alipay = new AliPay(handler.activity, handler.activity.handler);
		String result = alipay.pay(OpenMemberActivity.getPayBody(handler.activity));
		P.systemOut("result = >" + result);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.activity.handler.sendMessage(msg);
		
	}
	
	

}
