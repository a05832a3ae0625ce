/*
 * Maps null or -1 to a network message and any other code to a server error.
 */
package com.example.dezhiwkc.net;

/** 网络错误码转提示 */
public class Err {
	public static String formatError(Integer error) {
		if (error == null || error == -1) {
			return "网络连接失败，请检查网络";
		}
		return "服务器错误(" + error + ")";
	}
}
