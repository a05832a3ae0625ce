/*
 * Builds a short toast without showing it. Callers must call show().
 */
package com.example.dezhiwkc.utils;

import android.content.Context;
import android.widget.Toast;

/** 提示框 */
public class TispToastFactory {
	public static Toast getToast(Context context, String msg) {
		return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
	}
}
