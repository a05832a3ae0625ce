/*
 * Lets page JavaScript start playback of a video. showInfoFromJsPlay stores the clicked video's
 * image, name, time, ids and grade in fields and in Global, then posts JS_PLAY to handler.
 * ToPlayVideo reads those fields to send a signed play-URL request whose reply goes to
 * PlayVideoCallBack. insertWath reads the same fields to save a watch record, so both depend on
 * showInfoFromJsPlay having run first for the same video.
 */
package com.example.dezhiwkc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.entity.WatchRecordInfo;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

/** js 的接口  播放 */
public class JsInterfaceNew {

	private Dao dao;
	public LoadingDialog loading;
	/**
	 * Target of the JS_PLAY message posted by showInfoFromJsPlay; it is constructed with this
	 * instance during field initialization.
	 */
	public Handler handler = new PlayVideoHandler(this);
	public Context context;

	public JsInterfaceNew(Context context) {
		super();
		this.context = context;
		this.dao = new Dao(this.context);
	}

	/**
	 * 播放视频
	 */
	public final void ToPlayVideo() {
		// The dialog is shown before the request starts and is kept in the public loading field,
		// so it stays reachable after this method returns.
		loading = new LoadingDialog(context, "加载中...");
		loading.show();
		// TreeMap keeps the parameters in key order before MyUtil.addSigned receives them; type
		// "1" is sent for play, where MainActivity's download request sends "2".
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_GETNEWPLAYURL);
		params.put("videoid", this.play_videoid);
		params.put("typeid", getTypeID(this.play_grade));
		params.put("type", "1");
		params.put("courseid", this.play_courseid);
		params.put("userid", Global.UserID);
		params.put("phpsessid", Global.PHPSESSID);
		params.put("mac", MyUtil.getMacAddress(context));
		PostManager asyncman = new PostManager();
		asyncman.doInBackground(MyUtil.addSigned(params),
				new PlayVideoCallBack(this));
	}

	// 该方法是播放方法共用的
	private String getTypeID(String grade) {
		// "1036" maps to "xiaoxue", and the other two branches use substring checks on comma
		// lists, so "1038" gives "1" and "1041" gives "2"; an unmatched grade such as "1050" gives
		// an empty string.
		String typeID = "";
		// 处理typeid
		if ("1036".equals(grade)) {
			typeID = "xiaoxue";
		} else if ("1037,1038,1039".contains(grade)) {
			typeID = "1";
		} else if ("1040,1041,1042".contains(grade)) {
			typeID = "2";
		}
		return typeID;
	}

	// 插入观看记录
	@SuppressLint("SimpleDateFormat")
	public final void insertWath(String playurl) {
		// 拼接时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The record time is 14 digits, year through seconds, in the device's default time zone.
		String time = sdf.format(new Date());
		dao.insertWatchRecord(new WatchRecordInfo(this.play_videoid, playurl,
				this.play_img, Global.VIDEONAME, this.play_courseid,
				this.play_time, "1", time, "", "", ""));
		P.systemOut("插入数据库成功----------------------------------------------->>>>>>");
	}

	private String play_img;
	/** 视频的id */
	private String play_videoid;
	/** 课程id */
	private String play_courseid;
	/** 播放时间 */
	private String play_time;
	/** 视频的梯度 */
	private String play_grade;
	// 静态常量
	static final int JS_PLAY = 200;

	/** click播放 */
	@JavascriptInterface
	public void showInfoFromJsPlay(String image, String name, String time,
			String videoId, String courseId, String grade) {
		P.systemOut("教师图片--->" + image + "课程名字-->" + name+"视频时间"+time+"视频id->"+videoId+"courseid->"+courseId+"grade->"+grade);
		Global.VIDEOID = videoId;
		Global.VIDEONAME = name;
		this.play_img = image;
		this.play_videoid = videoId;
		this.play_courseid = courseId;
		this.play_time = time;
		this.play_grade = grade;
		// JavaScript interface methods are called off the UI thread, so this method only records
		// the data and hands the play request to handler as JS_PLAY.
		this.handler.sendEmptyMessage(JS_PLAY);
	}
}
