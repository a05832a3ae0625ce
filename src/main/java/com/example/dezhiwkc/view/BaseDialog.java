/*
 * A titleless dialog built from the dialog_base layout with an optional title, a message and up to
 * two buttons. The Builder stores texts and listeners, and create() applies them to a fresh
 * dialog. A view whose text was never set is hidden. A button with a listener passes the dialog
 * and BUTTON_NEGATIVE or BUTTON_POSITIVE to it and leaves dismissing to that listener. A button
 * without a listener just dismisses.
 */
package com.example.dezhiwkc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.dezhiwkc.R;

/** 带消息和两个按钮的对话框 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
		// The window feature has to be requested before setContentView adds content, so these two
		// calls keep this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_base);
	}

	public static class Builder {
		private final Context context;
		/**
		 * title has package access so CustomDialog.Builder can set it. This Builder has no setter
		 * of its own, so title stays null here.
		 */
		String title, message, negativeText, positiveText;
		private DialogInterface.OnClickListener negativeListener, positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public BaseDialog create() {
			BaseDialog dialog = new BaseDialog(context);
			TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
			titleView.setText(title);
			// A null title hides the title view, so dialogs from this Builder show only message
			// and buttons.
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
			((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
			bind(dialog, R.id.dialog_negative, negativeText, negativeListener, BUTTON_NEGATIVE);
			bind(dialog, R.id.dialog_positive, positiveText, positiveListener, BUTTON_POSITIVE);
			return dialog;
		}

		private void bind(final BaseDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(id);
			button.setText(text);
			// A button whose text was never set is hidden. With only a message set, create() gives
			// a dialog with no visible buttons.
			button.setVisibility(text == null ? View.GONE : View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener gets the dialog, so it can dismiss it. It is not dismissed
						// here.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
