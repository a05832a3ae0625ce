// Stand-in for the Baidu cyberplayer SDK's video view (outside SDK, not available here):
// renders nothing, only keeps the path and a playing flag; a touch shows the controller.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BVideoView extends View {
	private String path;
	private boolean playing;
	private BMediaController controller;

	public BVideoView(Context context) {
		super(context);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		this.path = path;
	}

	public String getVideoPath() {
		return path;
	}

	public void setMediaController(BMediaController controller) {
		this.controller = controller;
	}

	public void start() {
		playing = true;
	}

	public void stopPlayback() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (controller != null) controller.show();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
