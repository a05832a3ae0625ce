/*
 * Stops the activity's ScrollView from intercepting touches on the attached view so that view can
 * scroll itself. Returning false leaves the event to the view.
 */
package com.example.dezhiwkc.user;

import android.view.MotionEvent;
import android.view.View;

public class ScrollTouchListener implements View.OnTouchListener {
	final OpenMemberActivity activity;
	
	
	public ScrollTouchListener(OpenMemberActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		OpenMemberActivity.getScrollView(activity).requestDisallowInterceptTouchEvent(true);
		return false;
	}
	
	

}
