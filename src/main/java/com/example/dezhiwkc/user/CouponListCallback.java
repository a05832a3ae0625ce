/*
 * Handles the coupon-list reply for the membership screen. A decoded reply replaces the activity's
 * card list and posts 500, so MemberHandler rebuilds the list and the amount texts. Most failed
 * decodes also post 500, so the screen redraws from the card list it already held.
 */
package com.example.dezhiwkc.user;

import com.example.dezhiwkc.jsonfor.JsonForMyPackgeCard;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class CouponListCallback implements ICallBack {
	final OpenMemberActivity activity;
	
	
	public CouponListCallback(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onFailed(Integer errorCode) {
		TispToastFactory.getToast(activity, Err.formatError(errorCode))
		.show();
		if (OpenMemberActivity.getLoadingDialog(activity) != null) {
			OpenMemberActivity.getLoadingDialog(activity).close();
		}
	}

	@Override
	public void onSuccess(String body) {
		P.systemOut("优惠券-----》" + body);
		if (OpenMemberActivity.getLoadingDialog(activity) != null) {
			OpenMemberActivity.getLoadingDialog(activity).close();
		}
		JsonForMyPackgeCard pkg = new JsonForMyPackgeCard();
		if (pkg.decodeVido(body)) {
			if (OpenMemberActivity.getCardList(activity) != null) {
				// Clearing the old list before replacing it also empties that same list object for
				// anything else that still holds it.
				OpenMemberActivity.getCardList(activity).clear();
			}
			OpenMemberActivity.setCardList(activity, pkg.getData_list());
			OpenMemberActivity.getHandler(activity).sendEmptyMessage(500);
		} else {
			// These two exact texts, for an account logged in on another device and for a login
			// timeout, open the alert tied to the handler instead of redrawing.
			if (pkg.getmMessage().equals("你的帐号已在其它设备上登录")
					|| pkg.getmMessage().equals("登录超时")) {
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}
				MyUtil.showMyAlertDialog(activity, pkg.getmMessage(),
						OpenMemberActivity.getHandler(activity));
			} else {
				OpenMemberActivity.getHandler(activity).sendEmptyMessage(500);
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}
			}
		}
		
	}
	
	

}
