/*
 * Shows the member's plan and expiry from saved preferences and opens the message or invite
 * screens. The text is refreshed in onResume, so values saved elsewhere appear when the user comes
 * back. Unsaved keys show as empty strings.
 */
package com.example.dezhiwkc.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.utils.MyUtil;

/** 个人中心：会员信息、消息、邀请好友 */
public class UserCenterActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		findViewById(R.id.user_message).setOnClickListener(this);
		// Only these two views are registered, so onClick's else branch is the invite view.
		findViewById(R.id.user_invite).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.user_member_info)).setText(MyUtil.getPreference(this, "memberinfo")
				+ "  " + MyUtil.getPreference(this, "memberexptime"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_message) {
			startActivity(new Intent(this, MessageActivity.class));
		} else {
			// Type 1 selects the invite page. Another caller uses type 2 for a different page.
			startActivity(new Intent(this, NewWebViewActivity.class).putExtra("type", 1));
		}
	}
}
