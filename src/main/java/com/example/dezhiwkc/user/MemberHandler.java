/*
 * Main-thread dispatcher for the membership payment screen; the callbacks post codes here. 99 and
 * 89 start the Alipay and WeChat flows, 100 launches AliPayThread, and 500 rebuilds the coupon
 * list and amounts from the activity's card list.
 */
package com.example.dezhiwkc.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class MemberHandler extends Handler {
	final OpenMemberActivity activity;
	
	
	public MemberHandler(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 99:
				OpenMemberActivity.startAliPay(activity);
				break;
			case 89:
				OpenMemberActivity.startWeChatPay(activity);
				break;
			case 100://支付宝开始支付
					// A new thread is created for each message 100; it reads the pay body and this
					// handler's activity when it runs.
					Thread payThread = new AliPayThread(this);
					payThread.start();
				break;
			case 500: {// 使用新的数据<优惠券列表>更新界面[Adapter、TextView]
				// The adapter data is emptied and replaced with the filtered valid cards, and a
				// fresh CardListAdapter is set so the list view shows them.
				OpenMemberActivity.getAdapterData(activity).clear();
				OpenMemberActivity.setAdapterData(activity, OpenMemberActivity.filterValidCards(activity, OpenMemberActivity.getCardList(activity)));
				OpenMemberActivity.setCardAdapter(activity, new CardListAdapter(activity,activity,OpenMemberActivity.getAdapterData(activity)));
				OpenMemberActivity.getListView(activity).setAdapter(OpenMemberActivity.getCardAdapter(activity));
				// The filter runs a second time on the same card list here, only to test whether
				// any valid card remains.
				if (OpenMemberActivity.filterValidCards(activity, OpenMemberActivity.getCardList(activity)).size() == 0) {
					// 没有优惠券，支付金额显示为用户余额，实付为零
					OpenMemberActivity.getTotalText(activity).setText(
							OpenMemberActivity.getBalanceText());
					OpenMemberActivity.getPayText(activity).setText("0");
					// The layout returned by getEmptyLayout is hidden in this branch and made
					// visible in the other.
					OpenMemberActivity.getEmptyLayout(activity).setVisibility(View.GONE);
				} else {
					// With coupons, the total is the balance minus the first entry's money, and
					// the pay amount is that money: a balance of 100 and a first coupon of 30 give
					// 70 and 30.
					OpenMemberActivity.getTotalText(activity)
							.setText(
									(OpenMemberActivity.parseMoney(OpenMemberActivity.getBalanceText()) 
									- (OpenMemberActivity.parseMoney(OpenMemberActivity.getAdapterData(activity)
											.get(0).getMoney())))+"");
					OpenMemberActivity.getPayText(activity).setText((OpenMemberActivity.parseMoney(OpenMemberActivity.getAdapterData(activity).get(0).getMoney()))+"");
					OpenMemberActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
	
	

}
