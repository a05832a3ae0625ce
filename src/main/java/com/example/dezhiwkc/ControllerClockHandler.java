/*
 * Shows the current wall-clock hour and minute in the player's time view each time a message with
 * code 1 arrives; the time is written to the controller's current-time field first and then read
 * back for display.
 */
package com.example.dezhiwkc;

import android.os.Handler;
import android.os.Message;

import java.sql.Timestamp;

public class ControllerClockHandler extends Handler {
    final MyBMediaController controller;

    public ControllerClockHandler(MyBMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Timestamp.toString yields the form yyyy-mm-dd hh:mm:ss.fffffffff, so characters
                // 11 through 15 are exactly hh:mm, for example 09:05.
                MyBMediaController.setCurrentTime(controller, new Timestamp(
                        System.currentTimeMillis()).toString().substring(11, 16));
                MyBMediaController.getTimeView(controller).setText(MyBMediaController.getCurrentTime(controller));
                break;
            // Every other message code is ignored.
            default:
                break;
        }
    }
}
