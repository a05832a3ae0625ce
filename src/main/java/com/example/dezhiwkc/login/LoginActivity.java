/*
 * Login screen that posts the entered credentials as a signed login command and acts on the reply.
 * On success it stores the user id and session id in Global, opens MainActivity and finishes
 * itself. Otherwise it shows a toast with the network error or the server message.
 */
package com.example.dezhiwkc.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForLogin;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.TispToastFactory;

import java.util.TreeMap;

/** 登录 */
public class LoginActivity extends Activity implements View.OnClickListener, PostManager.ICallBack {
	private EditText userName, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		userName = (EditText) findViewById(R.id.login_username);
		password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_LOGIN);
		// Only the user name is trimmed; the password is sent exactly as typed.
		params.put("username", userName.getText().toString().trim());
		params.put("password", password.getText().toString());
		// The activity is its own callback, and PostManager calls it back on the main thread.
		new PostManager().doInBackground(MyUtil.addSigned(params), this);
	}

	@Override
	public void onFailed(Integer error) {
		TispToastFactory.getToast(this, Err.formatError(error)).show();
	}

	@Override
	public void onSuccess(String body) {
		JsonForLogin json = new JsonForLogin();
		if (json.decodeVido(body)) {
			Global.UserID = json.getUserid();
			Global.PHPSESSID = json.getPhpsessid();
			startActivity(new Intent(this, MainActivity.class));
			// Finishing removes the login screen, so Back from MainActivity does not return to it.
			finish();
		} else {
			TispToastFactory.getToast(this, json.getmMessage()).show();
		}
	}
}
