/*
 * Process-wide mutable state and constants: the login results, the current video, the download
 * cap, a ConcurrentHashMap of active downloaders keyed by video id (worker threads remove their
 * entries), the request address and key fields, and the commandid values sent to the server.
 */
package com.example.dezhiwkc.entity;

import com.example.dezhiwkc.download.VideoDownLoader;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/** 全局数据 */
public class Global {
	/**
	 * Set together with PHPSESSID by LoginActivity after a successful login.
	 */
	public static String UserID = "";
	public static String PHPSESSID = "";
	public static String VIDEOID = "";
	public static String VIDEONAME = "";
	/** 正在下载和已下载的视频总数上限 */
	public static int DOWNLOADNUM = 20;
	/** 正在下载的任务，key为视频id */
	public static Map<String, VideoDownLoader> downloaders = new ConcurrentHashMap<String, VideoDownLoader>();
	public static String APP_ID = "wx0dezhiwkc0appid";
	public static PersonalInfo PERSONALINFO;
	/** 接口地址 */
	public static String URL = "https://www.school.example/api";
	/** 签名密钥 */
	public static String KEY = "dezhiwkc-sign-key";

	/**
	 * Each METHOD_ value is sent as the commandid parameter, as the login and search requests do.
	 */
	public static final String METHOD_LOGIN = "login";
	public static final String METHOD_GETNEWPLAYURL = "getnewplayurl";
	public static final String METHOD_MESSAGENEW = "messagenew";
	public static final String METHOD_SHARESUCCESSFUL = "sharesuccessful";
	public static final String METHOD_SEARCH = "search";
	public static final String METHOD_MYPACKAGECARD = "mypackagecard";
	public static final String METHOD_GETORDERNO = "getorderno";
	public static final String METHOD_ALIPAY = "alipay";
	public static final String METHOD_WXPAYSIGN = "wxpaysign";
	public static final String METHOD_PERSONALINFO = "personalinfo";
}
