/*
 * Receives a payment-outcome broadcast that carries an int PAYCODE extra. Code 0 toasts success
 * and calls paySuccess, -1 toasts failure, and -2 toasts cancellation.
 */
package com.example.dezhiwkc.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.dezhiwkc.utils.TispToastFactory;

public class PayResultReceiver extends BroadcastReceiver {
	final OpenMemberActivity activity;
	
	
	public PayResultReceiver(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) { 
         // A missing PAYCODE defaults to 1, which matches no case, so such a broadcast is ignored,
         // as is any other unknown code.
         int payRet = intent.getIntExtra("PAYCODE", 1);
         switch (payRet){
             case 0:
                TispToastFactory.getToast(activity,"支付成功").show();
                OpenMemberActivity.paySuccess(activity);
                break;
             case -1:
            	 TispToastFactory.getToast(activity,"支付失败").show();
                break;
             case -2:
            	 TispToastFactory.getToast(activity,"已取消支付").show();
                 break;
         }
	}
	
	

}
