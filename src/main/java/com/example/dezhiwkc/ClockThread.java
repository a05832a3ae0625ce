package com.example.dezhiwkc;

import android.os.Message;

/**
 * Sends a clock tick once a second until the player screen is destroyed or the thread is
 * interrupted.
 */
public class ClockThread extends Thread {
    final MyBMediaController controller;

    public ClockThread(MyBMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        while (!MyBMediaController.getActivity(controller).isDestroyed()) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.what = 1;
                MyBMediaController.getHandler(controller).sendMessage(msg); //发送信息
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
