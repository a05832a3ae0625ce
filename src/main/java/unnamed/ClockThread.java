package unnamed;

import android.os.Message;

import com.example.dezhiwkc.MyBMediaController;

/**
 * Sends a clock tick once a second, forever. Being interrupted only logs, and the loop keeps
 * going.
 */
public class ClockThread extends Thread {
    final MyBMediaController controller;

    public ClockThread(MyBMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.what = 1;
                MyBMediaController.getHandler(controller).sendMessage(msg); //发送信息
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
