/*
 * Turns payment-result messages into feedback on the membership screen. What 1 with result status
 * "9000" calls paySuccess. Any other status on what 1, and every what 2, shows the result text as
 * a short toast.
 */
package com.example.dezhiwkc.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.dezhiwkc.alipay.Result;

public class AliPayResultHandler extends Handler {
	final OpenMemberActivity activity;
	
	
	public AliPayResultHandler(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		// The message is parsed before the switch, so every message sent here needs a String obj,
		// whatever its what code.
		Result result = new Result((String) msg.obj);
		switch (msg.what) {
		case 1:
			if ("9000".equals(result.getResultStatus())) {
				OpenMemberActivity.paySuccess(activity);
			} else {
				Toast.makeText(activity, result.getResult(), Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case 2:
			Toast.makeText(activity, result.getResult(), Toast.LENGTH_SHORT)
					.show();

			break;
		default:
			break;
		}
	}
	
	

}
