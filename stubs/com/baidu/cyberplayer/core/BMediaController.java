// Stand-in for the Baidu cyberplayer SDK's controller view (outside SDK, not available here): a view that shows and hides.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.view.View;

public class BMediaController extends View {
	private boolean showing;

	public BMediaController(Context context) {
		super(context);
	}

	public void show() {
		showing = true;
		setVisibility(VISIBLE);
	}

	public void hide() {
		showing = false;
		setVisibility(GONE);
	}

	public boolean isShowing() {
		return showing;
	}
}
