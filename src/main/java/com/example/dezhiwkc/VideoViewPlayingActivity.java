/*
 * Full-screen player for the URI carried as the starting intent's data. It connects a
 * MyBMediaController to the BVideoView along with a handler, starts playback at once, and stops it
 * when the screen is destroyed.
 */
package com.example.dezhiwkc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BVideoView;

/** 视频播放界面 */
public class VideoViewPlayingActivity extends Activity {
	private BVideoView videoView;
	private RelativeLayout parentLayout;
	private MyBMediaController controller;

	/** 101：隐藏背景和工具栏，控制条可再次显示 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The controller holds this handler; on 101 the overlay layout is hidden and
			// showEnabled lets the controller show again.
			if (msg.what == 101) {
				parentLayout.setVisibility(View.GONE);
				controller.showEnabled = true;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video);
		parentLayout = (RelativeLayout) findViewById(R.id.video_parent);
		videoView = (BVideoView) findViewById(R.id.video_view);
		controller = new MyBMediaController(this, parentLayout, handler);
		videoView.setMediaController(controller);
		// The caller must set the intent data; MyDownloadActivity passes a local file URI.
		videoView.setVideoPath(getIntent().getData().toString());
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}
}
