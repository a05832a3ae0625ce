/*
 * Drives the member purchase screen under Robolectric and checks what it shows and does. open logs
 * in only when a user is given, starts OpenMemberActivity with a state extra of 98 and waits until
 * its loading dialog closes, so every assertion reads the screen after the server answer has been
 * applied. The tests cover coupon totals for two accounts, the replies of both pay types, the
 * preferences saved after a paid answer, and the alert shown for an emptied session. The member
 * field holds the most recently opened screen, so each open replaces it.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTestBase {
	private OpenMemberActivity member;

	/**
	 * A null user skips login and keeps whatever session Global already holds; the last test
	 * relies on this to open the screen with an emptied PHPSESSID.
	 */
	private void open(String user, String password) {
		if (user != null) {
			login(user, password);
		}
		member = start(OpenMemberActivity.class, new Intent(context(), OpenMemberActivity.class).putExtra("state", "98"));
		waitFor(() -> !OpenMemberActivity.getLoadingDialog(member).isShowing());
	}

	private String text(int id) {
		return ((TextView) member.findViewById(id)).getText().toString();
	}

	/** Presses a pay type as a finger does, then the pay button. */
	private void pay(int payType) {
		View radio = member.findViewById(payType);
		radio.setPressed(true);
		radio.performClick();
		member.findViewById(R.id.member_pay_btn).performClick();
	}

	@Test
	public void validCouponsAreListedAndTotalsFollow() {
		open("student", "123456");
		// The student gets two coupons in the list, a total of 88.0 and a pay amount of 10.0, with
		// the empty view left visible.
		assertEquals(2, ((ListView) member.findViewById(R.id.member_card_list)).getAdapter().getCount());
		assertEquals("88.0", text(R.id.member_total));
		assertEquals("10.0", text(R.id.member_pay));
		assertEquals(View.VISIBLE, member.findViewById(R.id.member_empty).getVisibility());
		// Opening again as the teacher replaces member; this screen shows 98 and 0 without a
		// decimal part and hides the empty view, unlike the student's.
		open("teacher", "654321");
		assertEquals("98", text(R.id.member_total));
		assertEquals("0", text(R.id.member_pay));
		assertEquals(View.GONE, member.findViewById(R.id.member_empty).getVisibility());
	}

	@Test
	public void alipayAnswersUnpaid() {
		open("student", "123456");
		pay(R.id.pay_type_alipay);
		waitFor(() -> ShadowToast.showedToast("未支付"));
	}

	@Test
	public void weChatNeedsTheAppAndAnswersCancelled() {
		open("student", "123456");
		pay(R.id.pay_type_weixin);
		// With no WeChat package installed, the first press only shows a toast and starts nothing.
		// Installing com.tencent.mm in the shadow package manager lets the second press start
		// WXPayEntryActivity.
		waitFor(() -> ShadowToast.showedToast("请先安装微信客户端"));
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(member.getPackageManager()).installPackage(weChat);
		member.findViewById(R.id.member_pay_btn).performClick();
		waitFor(() -> shadowOf(member).peekNextStartedActivity() != null);
		// The pending activity is started here, so that its own cancelled answer can show the
		// toast and finish it.
		Activity entry = next(member);
		assertEquals(WXPayEntryActivity.class, entry.getClass());
		waitFor(() -> ShadowToast.showedToast("已取消支付"));
		assertTrue(entry.isFinishing());
	}

	@Test
	public void aPaidAnswerSavesMemberInfoAndReturnsHome() {
		// The flag is set before open, so the AliPay call made by pay sees it; the screen then
		// finishes, stores both membership preferences and starts MainActivity.
		AliPay.setPaidForTest(true);
		open("teacher", "654321");
		pay(R.id.pay_type_alipay);
		waitFor(() -> member.isFinishing());
		assertEquals("年费会员", MyUtil.getPreference(member, "memberinfo"));
		assertEquals("365", MyUtil.getPreference(member, "memberperiod"));
		assertEquals(MainActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutPayTypeNoPaymentStartsAndARefusedSessionAlerts() {
		open("student", "123456");
		member.findViewById(R.id.member_pay_btn).performClick();
		// Waiting for the dialog again keeps the two null checks from passing only because the
		// press had not been handled yet.
		waitFor(() -> !OpenMemberActivity.getLoadingDialog(member).isShowing());
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(member).peekNextStartedActivity());
		// Opening with an empty session id and no login gets a refused answer, whose dialog text
		// is read through MainActivityTest's helper.
		Global.PHPSESSID = "";
		open(null, null);
		assertEquals("登录超时", MainActivityTest.dialogText(R.id.dialog_message));
	}
}
