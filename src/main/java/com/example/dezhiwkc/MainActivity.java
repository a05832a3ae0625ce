/*
 * Hosts the app's main WebView page and carries out the play, download and unread-message requests
 * that the page triggers. The selected video's fields are private and are filled only through the
 * static setters. triggerPlay or triggerDownload then builds a signed parameter map, shows a
 * loading dialog and hands the request to PostManager with a callback. EventBus download events
 * open and close a loading dialog, and MyWebViewClient switches the title bars and posts codes to
 * handler. The back key walks WebView history before falling back to a two-press exit.
 */
package com.example.dezhiwkc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.download.MyDownloadActivity;
import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.entity.WatchRecordInfo;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.service.DontRecommendEvent;
import com.example.dezhiwkc.service.EndDownLoadEvent;
import com.example.dezhiwkc.service.StartDownLoadEvent;
import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.NetWorkUtils;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;
import com.example.dezhiwkc.view.BaseDialog;
import com.example.dezhiwkc.view.CustomDialog;
import com.example.dezhiwkc.view.LoadingDialog;
import com.example.dezhiwkc.zxing.android.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

/**
 * @类描述：主界面中只有一个WebView；
 */
public class MainActivity extends Activity implements View.OnClickListener {

	// 每次点击返回键时的时间
	private long lastBackTime;
	/**
	 * grade, videoId, courseId, videoImg and videoTime feed playVideo and saveWatchRecord, while
	 * the download* fields feed downloadVideo; each stays null until its static setter runs.
	 */
	private String grade, downloadGrade, videoId, courseId, videoImg,
			videoTime, downloadId, downloadCourseId, downloadImg,
			downloadTitle, downloadTime, courseName, vipState,
			downloadFileUrl;
	// 二级页面的封装对象
	public static ClassInfo CURRENT_CLASSINFO = null;
	/**
	 * Starts as an empty string rather than null, so getNewMessageStatus returns "" before any
	 * status is set.
	 */
	private String newMessageStatus = "";
	private ImageView backButton, iconView, scanIcon, downloadIcon;
	private RelativeLayout loadingLayout, userCenterLayout;
	/**
	 * Package-private, as is titleText, so MyWebViewClient can switch bars and set the title after
	 * each page load.
	 */
	RelativeLayout homeLayout, secondaryLayout;
	private ProgressBar progressBar;
	private LoadingDialog loadingDialog;// 自定义加载框
	private Button button;
	private WebView webView;
	private String jsMessage;
	// 二级页面的返回按钮和标题栏
	private ImageView back;
	TextView titleText;
	private LinearLayout searchLayout;

	/** 初始化所有的View */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.mycourse_prog);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		button = (Button) findViewById(R.id.myerror_btn);
		button.setOnClickListener(new ReloadClickListener(this));
		// 二级页面的
		titleText = (TextView) findViewById(R.id.sec_title);
		back = (ImageView) findViewById(R.id.iv_back);
		back.setOnClickListener(this);
		homeLayout = (RelativeLayout) findViewById(R.id.home_layout);
		secondaryLayout = (RelativeLayout) findViewById(R.id.second_layout);
		// 主页的搜索按钮
		String url = "https://www.school.example/andriodwk/index/userid/" + Global.UserID;
		searchLayout = (LinearLayout) findViewById(R.id.main_search_layout);
		searchLayout.setOnClickListener(this);
		userCenterLayout = (RelativeLayout) findViewById(R.id.main_usercenter_layout);
		userCenterLayout.setOnClickListener(this);
		downloadIcon = (ImageView) findViewById(R.id.main_download_img);
		downloadIcon.setOnClickListener(this);
		iconView = (ImageView) findViewById(R.id.main_usercenter_img);
		scanIcon = (ImageView) findViewById(R.id.main_scan_icon);
		scanIcon.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.mainwebview);
		webView.loadUrl(url);
		webView.setVerticalScrollbarOverlay(true);
		// 支持js功能
		webView.getSettings().setJavaScriptEnabled(true);
		// JS交互
		webView.addJavascriptInterface(new WebJsBridge(this, this), "SendToJs");
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
	}

	/**
	 * Each static accessor takes the activity as an explicit argument and reads or writes one
	 * private field, giving code outside the class that access without any checks.
	 */
	public static void triggerPlay(MainActivity mainActivity) {
		mainActivity.playVideo();
	}

	public static void setDownloadId(MainActivity mainActivity, String id) {
		mainActivity.downloadId = id;
	}

	public static void setDownloadGrade(MainActivity mainActivity,
			String grade) {
		mainActivity.downloadGrade = grade;
	}

	public static void setVideoImg(MainActivity mainActivity, String img) {
		mainActivity.videoImg = img;
	}

	public static void setCourseId(MainActivity mainActivity, String courseId) {
		mainActivity.courseId = courseId;
	}

	public static void setDownloadCourseId(MainActivity mainActivity,
			String courseId) {
		mainActivity.downloadCourseId = courseId;
	}

	public static void setDownloadImg(MainActivity mainActivity, String img) {
		mainActivity.downloadImg = img;
	}

	public static void setCourseName(MainActivity mainActivity,
			String coursename) {
		mainActivity.courseName = coursename;
	}

	public static void setVideoTime(MainActivity mainActivity,
			String videoTime) {
		mainActivity.videoTime = videoTime;
	}

	public static String getVipState(MainActivity mainActivity) {
		return mainActivity.vipState;
	}

	public static void setVipState(MainActivity mainActivity,
			String vipState) {
		mainActivity.vipState = vipState;
	}

	public static void setDownloadTime(MainActivity mainActivity,
			String downloadTime) {
		mainActivity.downloadTime = downloadTime;
	}

	public static String getCourseName(MainActivity mainActivity) {
		return mainActivity.courseName;
	}

	public static String getDownloadTime(MainActivity mainActivity) {
		return mainActivity.downloadTime;
	}

	public static String getDownloadGrade(MainActivity mainActivity) {
		return mainActivity.downloadGrade;
	}

	public static String getDownloadImg(MainActivity mainActivity) {
		return mainActivity.downloadImg;
	}

	public static String getDownloadTitle(MainActivity mainActivity) {
		return mainActivity.downloadTitle;
	}

	public static String getDownloadId(MainActivity mainActivity) {
		return mainActivity.downloadId;
	}

	public static ProgressBar getProgressBar(MainActivity mainActivity) {
		return mainActivity.progressBar;
	}

	public static RelativeLayout getLoadingLayout(MainActivity mainActivity) {
		return mainActivity.loadingLayout;
	}

	public static ImageView getIconView(MainActivity mainActivity) {
		return mainActivity.iconView;
	}

	public static void setDownloadTitle(MainActivity mainActivity,
			String downloadTitle) {
		mainActivity.downloadTitle = downloadTitle;
	}

	public static void setGrade(MainActivity mainActivity, String grade) {
		mainActivity.grade = grade;
	}

	public static WebView getWebView(MainActivity mainActivity) {
		return mainActivity.webView;
	}

	public static void setJsMessage(MainActivity mainActivity,
			String message) {
		mainActivity.jsMessage = message;
	}

	public static String getJsMessage(MainActivity mainActivity) {
		return mainActivity.jsMessage;
	}

	public static String getNewMessageStatus(MainActivity mainActivity) {
		return mainActivity.newMessageStatus;
	}

	public static void setNewMessageStatus(MainActivity mainActivity,
			String status) {
		mainActivity.newMessageStatus = status;
	}

	public static String getDownloadFileUrl(MainActivity mainActivity) {
		return mainActivity.downloadFileUrl;
	}

	public static void setDownloadFileUrl(MainActivity mainActivity,
			String downloadFileUrl) {
		mainActivity.downloadFileUrl = downloadFileUrl;
	}

	public static LoadingDialog getLoadingDialog(MainActivity mainActivity) {
		return mainActivity.loadingDialog;
	}

	public static void setVideoId(MainActivity mainActivity, String videoId) {
		mainActivity.videoId = videoId;
	}

	public static Dao getDao(MainActivity mainActivity) {
		return mainActivity.dao;
	}

	/**
	 * 插入观看
	 */
	@SuppressLint("SimpleDateFormat")
	private void saveWatchRecord(String videoUrl) {
		// 拼接时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The record has the same layout as JsInterfaceNew.insertWath, but is built from this
		// activity's play fields, so videoId, videoImg, courseId and videoTime must already be
		// set.
		String currentTime = sdf.format(new Date());
		dao.insertWatchRecord(new WatchRecordInfo(videoId, videoUrl, videoImg,
				Global.VIDEONAME, courseId, videoTime, "1", currentTime, "",
				"", ""));
		P.systemOut("插入数据库成功----------------------------------------------->>>>>>");
	}

	public static void saveRecord(MainActivity mainActivity, String playUrl) {
		mainActivity.saveWatchRecord(playUrl);
	}

	/**
	 * Assigned in onCreate and null before then; downloadVideo and saveWatchRecord both depend on
	 * it.
	 */
	private Dao dao;

	// 该方法是播放方法共用的
	private String getTypeId(String grade) {
		// Uses the same mapping as JsInterfaceNew: "1039" gives "1" and "1042" gives "2" by
		// substring match, and an unmatched grade gives an empty string.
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

	private void playVideo() {
		// Replaces any earlier loadingDialog reference, so the EndDownLoadEvent handler closes
		// whichever dialog the field holds at that moment.
		this.loadingDialog = new LoadingDialog(MainActivity.this, "加载中...");
		this.loadingDialog.show();
		// Play request: type "1" with videoId, grade and courseId; the reply goes to
		// MainPlayVideoCallBack.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_GETNEWPLAYURL);
		params.put("videoid", videoId);
		params.put("typeid", getTypeId(this.grade));
		params.put("type", "1");
		params.put("courseid", courseId);
		params.put("userid", Global.UserID);
		params.put("phpsessid", Global.PHPSESSID);
		params.put("mac", MyUtil.getMacAddress(this));
		PostManager asyncman = new PostManager();
		asyncman.doInBackground(MyUtil.addSigned(params),
				new MainPlayVideoCallBack(this));
	}

	/***************************************** 下载 ********************************************/

	public static void triggerDownload(MainActivity mainActivity) {
		mainActivity.downloadVideo();
	}

	/**
	 * The request goes out only when the stored count is under Global.DOWNLOADNUM and
	 * isDownloadListHas(downloadId) returns true; false shows the already-downloaded toast. For
	 * example, with a limit of 20 and 20 stored entries, 20 < 20 is false, so the limit dialog
	 * appears instead.
	 */
	private void downloadVideo() {
		// 正在下载和已下载的视频总数未达上限时才允许下载
		if (dao.getAllDownNum() < Global.DOWNLOADNUM) {
			if (this.dao.isDownloadListHas(this.downloadId)) {
				this.loadingDialog = new LoadingDialog(MainActivity.this, "加载中...");
				this.loadingDialog.show();
				TreeMap<String, String> params = new TreeMap<String, String>();
				params.put("commandid", Global.METHOD_GETNEWPLAYURL);
				params.put("videoid", this.downloadId);
				params.put("typeid", getTypeId(this.downloadGrade));
				// Type "2", and the download* fields replace the play fields;
				// DownloadVideoCallBack handles the reply.
				params.put("type", "2");
				params.put("courseid", this.downloadCourseId);
				params.put("userid", Global.UserID);
				params.put("phpsessid", Global.PHPSESSID);
				params.put("mac", MyUtil.getMacAddress(this));
				PostManager asyncman = new PostManager();
				asyncman.doInBackground(MyUtil.addSigned(params),
						new DownloadVideoCallBack(this));
			} else {
				TispToastFactory.getToast(this, "该下载任务已下载完成").show();
			}
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(
					MainActivity.this);
			builder.setTitle("无法执行下载操作");
			builder.setMessage("正在下载和已下载的视频总数超过" + Global.DOWNLOADNUM
					+ "个,请清理后再试");
			builder.setNegativeButton("确定", new DownloadCancelClickListener(
					this));
			builder.create().show();
		}
	}

	/***************************************** 小红点检查消息 ********************************************/

	private void requestMessages() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_MESSAGENEW);
		params.put("userid", Global.UserID);
		PostManager asyncman = new PostManager();
		asyncman.doInBackground(MyUtil.addSigned(params),
				new MessageCheckCallBack(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		ApplicationManage.getAplicationManageInstance().addActivity(this);
		dao = new Dao(this);
		// Registration lets the onEvent methods receive download events; it is undone in
		// onDestroy.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// DontRecommendEvent is posted before unregistering; this class itself has no handler for
		// it.
		EventBus.getDefault().post(new DontRecommendEvent());
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(EndDownLoadEvent message) {
		// loadingDialog is null until the first play, download or StartDownLoadEvent, hence the
		// check.
		if (loadingDialog != null)
			loadingDialog.close();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(StartDownLoadEvent message) {
		// Overwrites loadingDialog, so the next EndDownLoadEvent closes this dialog.
		this.loadingDialog = new LoadingDialog(MainActivity.this, "下载中...");
		this.loadingDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks WebView history. Only with no history does a first press (repeat count
		// 0) call exit(), and held-key repeats fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private final int requestCode = 123;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if (webView.canGoBack()) {
				// 返回上一页面
				webView.goBack();
			}
			break;
		case R.id.main_usercenter_layout:
			MobclickAgent.onEvent(MainActivity.this, "main_usercenter");
			startActivity(new Intent(MainActivity.this, UserCenterActivity.class));
			break;
		case R.id.main_search_layout:
			// 搜索界面
			startActivity(new Intent(MainActivity.this, SearchActivity.class));
			break;
		case R.id.main_download_img:
			MobclickAgent.onEvent(MainActivity.this, "main_download");
			startActivity(new Intent(MainActivity.this, MyDownloadActivity.class));
			break;
		// 扫一扫
		case R.id.main_scan_icon:
			MobclickAgent.onEvent(MainActivity.this, "main_scancode");
			startActivity(new Intent(MainActivity.this, CaptureActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 105 reloads the page; this parameter shadows the requestCode field.
		if (requestCode == 105) {
			webView.reload();
		}
	}

	public void exit() {
		// lastBackTime starts at 0, so the first press always shows the toast. A press 1500 ms
		// after that toast finishes the activity and calls exitSystem, while one 2500 ms later
		// shows the toast again and restarts the window.
		if ((System.currentTimeMillis() - lastBackTime) > 2000) {
			TispToastFactory.getToast(this, "再按一次退出微课堂").show();
			lastBackTime = System.currentTimeMillis();
		} else {
			this.finish();
			ApplicationManage.getAplicationManageInstance().exitSystem();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume under pageName, which is set during
		// construction, before any lifecycle call.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		// The unread-message check runs each time the activity returns to the foreground.
		requestMessages();
	}

	/** 判断网络来源 */
	public void checkNetworkAndDownload() {
		
		// With no connection, NetWorkUtils.setNetworkMethod is called, and Wi-Fi downloads at
		// once. On other networks the download starts at once when sys_wifi is "0"; otherwise a
		// dialog asks first, with StartDownloadClickListener on 确定 and DownloadCancelClickListener
		// on 取消.
		if (NetWorkUtils.netWorkIsConnected(this)) {
			if(!NetWorkUtils.isWiFiActive(this)){
				String status = MyUtil.getPreference(this, "sys_wifi");
				if(status.equals("0")){
					downloadVideo();
				}else{
					BaseDialog.Builder builder = new BaseDialog.Builder(
							this);
					builder.setMessage("wifi连接不可用,是否确定播放?");
					builder.setNegativeButton("确定",
							new StartDownloadClickListener(this));
					builder.setPositiveButton("取消",
							new DownloadCancelClickListener(this));
					builder.create().show();
				}
			}else{//如果是wifi的
				downloadVideo();
			}
		} else {
			NetWorkUtils.setNetworkMethod(this);
		}
	}

	/** 播放记录处理Handler */
	public Handler handler = new MainActivityHandler(this);
	// 友盟统计的页面名
	private String pageName = "main";
}
