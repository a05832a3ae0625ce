/*
 * Shows the signed-in user's message page in a WebView and, in parallel, asks the server whether
 * new messages exist. The page's script can call back into the app through a JsInterfaceNew
 * object. A MessageProgressClient gets the progress bar. The page address and the signed
 * METHOD_MESSAGENEW request both use Global.UserID as it stands when the screen is created. The
 * request's reply is handled by MessageCheckCallback.
 */
package com.example.dezhiwkc.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.example.dezhiwkc.JsInterfaceNew;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;

import java.util.TreeMap;

/** 我的消息 */
public class MessageActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		WebView webView = (WebView) findViewById(R.id.message_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page script reaches this object under the name "SendToJs", so the name must match what
		// the page's script calls.
		webView.addJavascriptInterface(new JsInterfaceNew(this), "SendToJs");
		webView.setWebChromeClient(new MessageProgressClient(this,
				(ProgressBar) findViewById(R.id.message_progress)));
		// An empty Global.UserID yields an address ending in "userid/".
		webView.loadUrl("https://www.school.example/andriodwk/message/userid/" + Global.UserID);
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_MESSAGENEW);
		params.put("userid", Global.UserID);
		// The TreeMap keeps the keys sorted, which addSigned relies on when it builds both the
		// query and its signature.
		new PostManager().doInBackground(MyUtil.addSigned(params), new MessageCheckCallback(this));
	}
}
