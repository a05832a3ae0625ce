/*
 * A titleless dialog that shows one line of loading text. close() dismisses it only while it is
 * showing, so calling close twice or before show does nothing.
 */
package com.example.dezhiwkc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.example.dezhiwkc.R;

/** 加载框 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String text) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		((TextView) findViewById(R.id.loading_text)).setText(text);
	}

	public void close() {
		if (isShowing()) {
			dismiss();
		}
	}
}
