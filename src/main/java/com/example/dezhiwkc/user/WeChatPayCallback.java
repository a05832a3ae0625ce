/*
 * Handles the server's WeChat pay-signature reply and hands the payment to the WeChat client. A
 * decoded reply stores the sign, closes the loading dialog, and creates and registers a WeChat API
 * on the activity. It then fills a PayReq with the server's partner id, prepay id, nonce,
 * timestamp, package and sign and sends it. Sending only passes the request to WeChat; nothing
 * here marks the payment done.
 */
package com.example.dezhiwkc.user;

import android.util.Log;
import android.widget.Toast;

import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForGetWXpaySign;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPayCallback implements ICallBack {
	final OpenMemberActivity activity;
	
	
	public WeChatPayCallback(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onFailed(Integer errorCode) {
		TispToastFactory.getToast(activity, Err.formatError(errorCode)).show();
		if (OpenMemberActivity.getLoadingDialog(activity) != null) {
			OpenMemberActivity.getLoadingDialog(activity).close();
		}
	}

	@Override
	public void onSuccess(String body) {
		P.systemOut(body);
		JsonForGetWXpaySign jsonForGetWXpaySign = new JsonForGetWXpaySign();
		if (jsonForGetWXpaySign.decodeVido(body)) {
			OpenMemberActivity.setSign(activity, jsonForGetWXpaySign.getSign());
			P.systemOut("微信*********服务器签名 ==>" + OpenMemberActivity.getSign(activity));
			P.systemOut("微信*********服务器返回 ==>" + body);
			if (OpenMemberActivity.getLoadingDialog(activity) != null) {
				OpenMemberActivity.getLoadingDialog(activity).close();
			}
			// The API is created and registered with Global.APP_ID before any request, so the
			// request below is sent for that app id.
			OpenMemberActivity.setWxApi(activity, WXAPIFactory.createWXAPI(activity, null));
			OpenMemberActivity.getWxApi(activity).registerApp(Global.APP_ID);
			try {
				// Every PayReq field comes from the decoded reply except appId, which uses the
				// same Global.APP_ID the API was registered with.
				PayReq req = new PayReq();
				req.appId = Global.APP_ID;
				req.partnerId = jsonForGetWXpaySign.getPartnerId();
				req.prepayId = jsonForGetWXpaySign.getPrepayId();
				req.nonceStr = jsonForGetWXpaySign.getNonceStr();
				req.timeStamp = jsonForGetWXpaySign.getTimeStamp();
				req.packageValue = jsonForGetWXpaySign.getPackageValue();
				req.sign = jsonForGetWXpaySign.getSign();
				OpenMemberActivity.getWxApi(activity).sendReq(req);

			} catch (Exception e) {
				Log.e("PAY_GET", "异常：" + e.getMessage());
				Toast.makeText(activity, "异常：" + e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// The two session-expiry messages open the alert wired to the activity's handler, and
			// other messages are toasted; both paths close the dialog.
			if (jsonForGetWXpaySign.getmMsg().equals("你的帐号已在其它设备上登录")
					|| jsonForGetWXpaySign.getmMsg().equals("登录超时")) {
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}
				MyUtil.showMyAlertDialog(activity,
						jsonForGetWXpaySign.getmMsg(), OpenMemberActivity.getHandler(activity));
			} else {
				TispToastFactory.getToast(activity,
						jsonForGetWXpaySign.getmMsg()).show();
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}
			}
		}
		
	}
	
	

}
