/*
 * Receives the WeChat SDK's payment result and passes it on as a broadcast. The SDK starts this
 * activity, handleIntent calls onResp with the response, and onResp sends errCode under "PAYCODE"
 * with action ACTION_PAY_RESULT before finishing. OpenMemberActivity listens for that action.
 */
package com.example.dezhiwkc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.dezhiwkc.entity.Global;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 微信支付结果回调，广播给开通会员界面 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * OpenMemberActivity registers for this same constant, so the two must not drift apart.
	 */
	public static final String ACTION_PAY_RESULT = "com.example.dezhiwkc.PAY_RESULT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing this as the handler routes the result to onResp. Requests arriving through onReq
		// are ignored.
		WXAPIFactory.createWXAPI(this, Global.APP_ID).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// setPackage limits delivery to this app's own receivers, which matches the not-exported
		// registration.
		sendBroadcast(new Intent(ACTION_PAY_RESULT).setPackage(getPackageName())
				.putExtra("PAYCODE", resp.errCode));
		finish();
	}
}
