/*
 * Adds a title setter to the dialog builder. create() is inherited, so the result is a BaseDialog
 * with the title view shown. setTitle returns this subclass's Builder, while setMessage and the
 * button setters return BaseDialog.Builder. Call setTitle before them when chaining.
 */
package com.example.dezhiwkc.view;

import android.content.Context;

/** 带标题的对话框 */
public class CustomDialog extends BaseDialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder extends BaseDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
	}
}
