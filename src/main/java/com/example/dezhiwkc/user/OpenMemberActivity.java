/*
 * Runs the membership purchase. onCreate reads the price from the "state" extra, listens for
 * WeChat pay results and asks for the user's coupons (METHOD_MYPACKAGECARD). The pay button asks
 * for an order number, sending the price, the first coupon and the chosen pay type. startAliPay or
 * startWeChatPay then requests payment data for that order, and paySuccess reloads the personal
 * info. Each request goes through request(), which shows a new loading dialog. The callbacks,
 * handlers and listeners are separate classes, so they read and write this activity's private
 * state through the static accessors below.
 */
package com.example.dezhiwkc.user;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.CardInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.view.LoadingDialog;
import com.example.dezhiwkc.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/** 开通会员：选择优惠券和支付方式后支付 */
public class OpenMemberActivity extends Activity implements View.OnClickListener {
	/** 会员价格，由页面传入的"state" */
	private static String balanceText = "";
	private ScrollView scrollView;
	private ListView listView;
	private TextView totalText, payText;
	private LinearLayout emptyLayout;
	private LoadingDialog loadingDialog;
	/**
	 * Set only through setCardList.
	 */
	private List<CardInfo> cardList;
	/**
	 * Starts as an empty list rather than null, so onClick's isEmpty check works before the coupon
	 * reply arrives.
	 */
	private List<CardInfo> adapterData = new ArrayList<CardInfo>();
	private CardListAdapter cardAdapter;
	/** 0：未选择，1：支付宝，2：微信 */
	private int payType;
	/**
	 * orderNo is filled through setOrderNo and read by startAliPay and startWeChatPay, so those
	 * must run after it is set. payBody and sign are only moved through their accessors.
	 */
	private String orderNo, payBody, sign;
	private IWXAPI wxApi;
	private PayResultReceiver payResultReceiver;
	/**
	 * Handed out by getHandler. It is separate from the public handler that takes Alipay results.
	 */
	private final Handler memberHandler = new MemberHandler(this);
	/** 支付宝支付结果 */
	public Handler handler = new AliPayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_member);
		// Static, so the latest created instance sets it for every reader of getBalanceText. When
		// the extra is missing it is null, and addSigned later sends it as an empty money value.
		balanceText = getIntent().getStringExtra("state");
		scrollView = (ScrollView) findViewById(R.id.member_scroll);
		listView = (ListView) findViewById(R.id.member_card_list);
		listView.setOnTouchListener(new ScrollTouchListener(this));
		totalText = (TextView) findViewById(R.id.member_total);
		payText = (TextView) findViewById(R.id.member_pay);
		emptyLayout = (LinearLayout) findViewById(R.id.member_empty);
		((RadioGroup) findViewById(R.id.pay_type)).setOnCheckedChangeListener(new PayTypeCheckListener(this));
		findViewById(R.id.member_pay_btn).setOnClickListener(this);
		payResultReceiver = new PayResultReceiver(this);
		// Not exported, so only broadcasts from this app reach it. WXPayEntryActivity sends with
		// its own package set.
		registerReceiver(payResultReceiver, new IntentFilter(WXPayEntryActivity.ACTION_PAY_RESULT),
				Context.RECEIVER_NOT_EXPORTED);
		// The first request, so the loading dialog is shown as soon as the screen opens.
		TreeMap<String, String> params = sessionParams(Global.METHOD_MYPACKAGECARD);
		request(params, new CouponListCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Without it the receiver would outlive the
		// activity.
		unregisterReceiver(payResultReceiver);
	}

	/**
	 * Reads Global.UserID and Global.PHPSESSID at call time, so a re-login between calls changes
	 * what later requests carry.
	 */
	private static TreeMap<String, String> sessionParams(String command) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", command);
		params.put("userid", Global.UserID);
		params.put("phpsessid", Global.PHPSESSID);
		return params;
	}

	/**
	 * Replaces loadingDialog on every call. getLoadingDialog therefore returns only the most
	 * recent dialog, and callbacks closing it close that one.
	 */
	private void request(TreeMap<String, String> params, PostManager.ICallBack callBack) {
		loadingDialog = new LoadingDialog(this, "加载中...");
		loadingDialog.show();
		new PostManager().doInBackground(MyUtil.addSigned(params), callBack);
	}

	/** 支付：先获取订单号 */
	@Override
	public void onClick(View v) {
		TreeMap<String, String> params = sessionParams(Global.METHOD_GETORDERNO);
		params.put("money", balanceText);
		// Only the first coupon in the adapter list is sent. An empty list sends an empty cardid.
		params.put("cardid", adapterData.isEmpty() ? "" : adapterData.get(0).getId());
		// Sent as "0" when no pay type has been chosen yet.
		params.put("paytype", String.valueOf(payType));
		request(params, new OrderNoCallback(this));
	}

	/**
	 * This request carries only the command and order number, with no user or session fields.
	 */
	public static void startAliPay(OpenMemberActivity activity) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_ALIPAY);
		params.put("orderno", activity.orderNo);
		activity.request(params, new AliPayCallback(activity));
	}

	public static void startWeChatPay(OpenMemberActivity activity) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_WXPAYSIGN);
		params.put("orderno", activity.orderNo);
		activity.request(params, new WeChatPayCallback(activity));
	}

	/** 支付成功后更新会员信息 */
	public static void paySuccess(OpenMemberActivity activity) {
		// Runs only after the pay result says success. The reply goes to PersonalInfoCallback.
		activity.request(sessionParams(Global.METHOD_PERSONALINFO), new PersonalInfoCallback(activity));
	}

	/** 保留未过期的优惠券 */
	public static List<CardInfo> filterValidCards(OpenMemberActivity activity, List<CardInfo> cards) {
		// A null input gives an empty list rather than null.
		List<CardInfo> valid = new ArrayList<CardInfo>();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (cards != null) {
			for (CardInfo card : cards) {
				// Both sides are zero-padded year-month-day strings, so string order equals
				// calendar order. A card whose end day is today gives 0 and is kept.
				if (card.getEndtime().compareTo(today) >= 0) {
					valid.add(card);
				}
			}
		}
		return valid;
	}

	/**
	 * "98" gives 98.0. Both "abc" (NumberFormatException) and null (NullPointerException) are
	 * RuntimeExceptions, so each gives 0.
	 */
	public static double parseMoney(String money) {
		try {
			return Double.parseDouble(money);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static boolean isWeChatInstalled(OpenMemberActivity activity) {
		try {
			// Throws NameNotFoundException when no package by that name is installed, which gives
			// false.
			activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Static like the field, so callbacks can read the price without holding the activity.
	 */
	public static String getBalanceText() {
		return balanceText;
	}

	public static LoadingDialog getLoadingDialog(OpenMemberActivity activity) {
		return activity.loadingDialog;
	}

	public static Handler getHandler(OpenMemberActivity activity) {
		return activity.memberHandler;
	}

	public static void setPayType(OpenMemberActivity activity, int payType) {
		activity.payType = payType;
	}

	public static int getCheckedPayType(OpenMemberActivity activity) {
		return activity.payType;
	}

	public static int getPayChannel(OpenMemberActivity activity) {
		return activity.payType;
	}

	public static void setOrderNo(OpenMemberActivity activity, String orderNo) {
		activity.orderNo = orderNo;
	}

	public static void setPayBody(OpenMemberActivity activity, String payBody) {
		activity.payBody = payBody;
	}

	public static String getPayBody(OpenMemberActivity activity) {
		return activity.payBody;
	}

	public static void setSign(OpenMemberActivity activity, String sign) {
		activity.sign = sign;
	}

	public static String getSign(OpenMemberActivity activity) {
		return activity.sign;
	}

	public static void setWxApi(OpenMemberActivity activity, IWXAPI wxApi) {
		activity.wxApi = wxApi;
	}

	public static IWXAPI getWxApi(OpenMemberActivity activity) {
		return activity.wxApi;
	}

	public static List<CardInfo> getCardList(OpenMemberActivity activity) {
		return activity.cardList;
	}

	public static void setCardList(OpenMemberActivity activity, List<CardInfo> cardList) {
		activity.cardList = cardList;
	}

	public static List<CardInfo> getAdapterData(OpenMemberActivity activity) {
		return activity.adapterData;
	}

	public static void setAdapterData(OpenMemberActivity activity, List<CardInfo> adapterData) {
		activity.adapterData = adapterData;
	}

	public static CardListAdapter getCardAdapter(OpenMemberActivity activity) {
		return activity.cardAdapter;
	}

	public static void setCardAdapter(OpenMemberActivity activity, CardListAdapter cardAdapter) {
		activity.cardAdapter = cardAdapter;
	}

	public static ListView getListView(OpenMemberActivity activity) {
		return activity.listView;
	}

	public static ScrollView getScrollView(OpenMemberActivity activity) {
		return activity.scrollView;
	}

	public static TextView getTotalText(OpenMemberActivity activity) {
		return activity.totalText;
	}

	public static TextView getPayText(OpenMemberActivity activity) {
		return activity.payText;
	}

	public static View getEmptyLayout(OpenMemberActivity activity) {
		return activity.emptyLayout;
	}
}
