/*
 * Extends BMediaController with an overlay bar showing the video name, a clock and two buttons.
 * show() adds that bar to the activity's content view, and hide() removes it. The constructor
 * starts a ClockThread and inflates the bar, and the static accessors expose the handlers, clock
 * view, time string, parent layout and activity to code outside the class.
 */
package com.example.dezhiwkc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BMediaController;
import com.example.dezhiwkc.entity.Global;

import java.sql.Timestamp;

/**
 * 功能描述: 自定义播放器控制条
 */
@SuppressLint("InlinedApi")
public class MyBMediaController extends BMediaController {

	private RelativeLayout parentLayout;
	private Activity activity;
	/** 外部传入的Handler */
	private Handler outerHandler;
	/** 控制条View */
	private View controlView;
	private Button actionButton;
	private ImageView closeButton;
	/**
	 * Read by show(); while it is false, neither the base controller nor the overlay bar appears.
	 */
	public boolean showEnabled = true;
	private TextView titleView, timeView;
	private String currentTime;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            所在的Activity
	 */
	public MyBMediaController(Activity activity,
			RelativeLayout parentLayout, Handler handler) {
		super(activity);
		this.activity = activity;
		this.parentLayout = parentLayout;
		this.outerHandler = handler;

		// Field initializers run right after super(activity), so the handler field is already set
		// when this thread starts, but controlView and its child views are not created yet.
		new ClockThread(this).start();

		this.controlView = LayoutInflater.from(getContext()).inflate(
				R.layout.controller_c, null);
		// Must run before closeButton gets its listener, since closeButton is assigned only inside
		// initControlView.
		initControlView(controlView);
		actionButton = (Button) controlView.findViewById(R.id.controller_c_btn);
		actionButton.setOnClickListener(new ControllerToggleClickListener(this));
		closeButton.setOnClickListener(new FinishClickListener(this));
	}

	private void initControlView(View v) {
		titleView = (TextView) v.findViewById(R.id.c_textview_title);
		// 设置影片名字
		titleView.setText(Global.VIDEONAME);
		timeView = (TextView) v.findViewById(R.id.c_textview_curtime);
		// Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, so characters 11 to 15 hold
		// HH:mm; a time of 14:05:09.5 yields "14:05".
		currentTime = new Timestamp(System.currentTimeMillis()).toString()
				.substring(11, 16);
		timeView.setText(currentTime);
		closeButton = (ImageView) v.findViewById(R.id.c_imageview_close);
	}

	public static Handler getOuterHandler(MyBMediaController myController) {
		return myController.outerHandler;
	}

	public static Handler getHandler(MyBMediaController myController) {
		return myController.handler;
	}

	public static TextView getTimeView(MyBMediaController myController) {
		return myController.timeView;
	}

	public static String getCurrentTime(MyBMediaController myController) {
		return myController.currentTime;
	}

	public static RelativeLayout getParentLayout(
			MyBMediaController myController) {
		return myController.parentLayout;
	}

	public static Activity getActivity(MyBMediaController myController) {
		return myController.activity;
	}

	public static void setCurrentTime(MyBMediaController myController,
			String time) {
		myController.currentTime = time;
	}

	private Handler handler = new ControllerClockHandler(this);

	@Override
	public void hide() {
		super.hide();
		// Hide控制条时，取下已加视屏控制条
		ViewGroup vp = (ViewGroup) this.activity
				.findViewById(android.R.id.content);
		vp.removeView(controlView);
	}

	@Override
	public void show() {
		if (showEnabled) {
			super.show();
			ViewGroup vp = (ViewGroup) this.activity
					.findViewById(android.R.id.content);
			// Removing first keeps repeated show() calls from adding the bar twice, since adding a
			// view that already has a parent throws IllegalStateException.
			vp.removeView(controlView);
			vp.addView(controlView);
		}
	}
}
