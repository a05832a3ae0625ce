/*
 * Brings back the player background and toolbar when the controller is tapped while showEnabled is
 * true, then restarts a three-second countdown on the outer handler through message 101.
 */
package com.example.dezhiwkc;

import android.view.View;

public class ControllerToggleClickListener implements View.OnClickListener {
    final MyBMediaController controller;

    public ControllerToggleClickListener(MyBMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // A tap only has an effect while showEnabled is true, and the flag is cleared here, so
        // repeated taps do nothing until other code sets it again.
        if (controller.showEnabled) {
            controller.showEnabled = false;
            controller.hide();
            //显示背景和工具栏
            MyBMediaController.getParentLayout(controller).setVisibility(View.VISIBLE);
            //重新计时，3秒后自动隐藏背景
            MyBMediaController.getOuterHandler(controller).removeMessages(101);
            // Pending 101 messages are removed just above so that only one countdown is ever
            // queued, and each tap restarts it at a full 3000 ms.
            MyBMediaController.getOuterHandler(controller).sendEmptyMessageDelayed(101, 3000);
            MyBMediaController.getOuterHandler(controller).sendEmptyMessage(200);
        }
    }
}
