/*
 * Records which payment radio button the user picked, setting pay type 1 for the Alipay button and
 * 2 for the WeChat button.
 */
package com.example.dezhiwkc.user;

import android.view.View;
import android.widget.RadioGroup;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.utils.P;

public class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final OpenMemberActivity activity;
	
	
	public PayTypeCheckListener(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View btn=group.findViewById(checkedId);
		// Checks made in code, where the button isn't pressed, are skipped, so only a user tap
		// changes the pay type.
		if(btn.isPressed()){
			switch (checkedId) {
			case R.id.pay_type_alipay:
				OpenMemberActivity.setPayType(activity, 1);
				P.systemOut("支付宝------");
				break;
			case R.id.pay_type_weixin:
				OpenMemberActivity.setPayType(activity, 2);
				P.systemOut("微信------");
				break;
			default:
				break;
			}
		}
	}
	
	

}
