/*
 * Handles the reply to a personal-info request from the membership screen. A decoded reply
 * replaces the global PERSONALINFO and saves its member info, expiry time and period as
 * preferences. It then opens MainActivity and finishes this activity. On a failed decode, the two
 * session messages raise the re-login alert, and any other message is toasted.
 */
package com.example.dezhiwkc.user;

import android.content.Intent;

import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForPersonal;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class PersonalInfoCallback implements ICallBack {
	final OpenMemberActivity activity;
	
	
	public PersonalInfoCallback(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onFailed(Integer errorCode) {//获取数据失败
		TispToastFactory.getToast(activity, Err.formatError(errorCode)).show();
		if (OpenMemberActivity.getLoadingDialog(activity) != null) {
			OpenMemberActivity.getLoadingDialog(activity).close();
		}
	}

	@Override
	public void onSuccess(String body) {//数据请求成功
		P.systemOut("getPersonInfo == >" + body);
		if (OpenMemberActivity.getLoadingDialog(activity) != null) {
			OpenMemberActivity.getLoadingDialog(activity).close();
		}
		JsonForPersonal pdata = new JsonForPersonal();
		if (pdata.decodeVido(body)) {
			// The global is assigned first because each preference saved below is read back from
			// Global.PERSONALINFO.
			Global.PERSONALINFO = pdata.getpInfo();
			MyUtil.savePreference(activity, "memberinfo",
					Global.PERSONALINFO.getMemberinfo());

			MyUtil.savePreference(activity, "memberexptime",
					Global.PERSONALINFO.getMemberexptime());

			MyUtil.savePreference(activity, "memberperiod",
					Global.PERSONALINFO.getMemberperiod());

			// Finishing after starting MainActivity takes the membership screen off the back
			// stack, so pressing Back in MainActivity doesn't return here.
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		} else {// 获取用户详细信息，显示获取失败的原因
			if (pdata.getmMessage().equals("你的帐号已在其它设备上登录")
					|| pdata.getmMessage().equals("登录超时")) {
				P.systemOut("getPersonInfo == >  null");
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}
				MyUtil.showMyAlertDialog(activity, pdata.getmMessage(),
						OpenMemberActivity.getHandler(activity));
			} else {
				P.systemOut("getPersonInfo == >  null");
				TispToastFactory.getToast(activity, pdata.getmMessage()).show();
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}
			}
		}
		
	}
	
	

}
