// Billing stand-in for the WeChat SDK (not available here): it never takes money and answers "unpaid" (cancelled).
// Only a test's own call to setPaidForTest(true) makes it answer "paid"; the app cannot.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static boolean paidForTest;

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent();
			intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
			if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_ERRCODE, paidForTest ? 0 : -2);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			int code = intent == null ? -1 : intent.getIntExtra(EXTRA_ERRCODE, -1);
			if (code == -1) return false;
			BaseResp resp = new BaseResp();
			resp.errCode = code;
			handler.onResp(resp);
			return true;
		}
	}
}
