/*
 * Handles the reply that creates an order number before payment. A decoded reply closes the
 * loading dialog, stores the order number and, once a pay type is checked, posts 99 for Alipay
 * (channel 1) or 89 for WeChat (channel 2) to the handler. WeChat starts only when its client is
 * installed; otherwise a toast asks the user to install it. Failed decodes either raise the
 * re-login alert or toast the server's message.
 */
package com.example.dezhiwkc.user;

import com.example.dezhiwkc.jsonfor.JsonForGetOrderNo;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class OrderNoCallback implements ICallBack {
	final OpenMemberActivity activity;
	
	
	public OrderNoCallback(OpenMemberActivity activity){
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
		P.systemOut("*****获取订单号 ==>" + body);
		JsonForGetOrderNo jsonForGetOrderNo = new JsonForGetOrderNo();
		if (jsonForGetOrderNo.decodeVido(body)) {
			if (OpenMemberActivity.getLoadingDialog(activity) != null) {
				OpenMemberActivity.getLoadingDialog(activity).close();
			}
			OpenMemberActivity.setOrderNo(activity, jsonForGetOrderNo.getOrderno());
			// A checked type of 0 stores the order number but starts neither flow, and a channel
			// other than 1 or 2 likewise posts nothing.
			if (OpenMemberActivity.getCheckedPayType(activity) != 0) {
				if (OpenMemberActivity.getPayChannel(activity) == 1) {// 选择支付宝支付
					OpenMemberActivity.getHandler(activity).sendEmptyMessage(99);
				} else if (OpenMemberActivity.getPayChannel(activity) == 2) {// 选择微信支付
					if (OpenMemberActivity.isWeChatInstalled(activity)) {
						OpenMemberActivity.getHandler(activity).sendEmptyMessage(89);
					} else {
						TispToastFactory.getToast(activity, "请先安装微信客户端")
								.show();
					}
				}
			}
		} else {
			// The two session messages, logged in elsewhere and login timed out, go to the alert
			// built with the handler; any other message is shown as a toast.
			if (jsonForGetOrderNo.getMsg().equals("你的帐号已在其它设备上登录")
					|| jsonForGetOrderNo.getMsg().equals("登录超时")) {
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}

				MyUtil.showMyAlertDialog(activity, jsonForGetOrderNo.getMsg(),
						OpenMemberActivity.getHandler(activity));
			} else {
				TispToastFactory
						.getToast(activity, jsonForGetOrderNo.getMsg())
						.show();
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}
			}
		}
		
	}
	
	

}
