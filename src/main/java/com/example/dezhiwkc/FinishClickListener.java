package com.example.dezhiwkc;

import android.view.View;

/**
 * Closes the activity that hosts the controller.
 */
public class FinishClickListener implements View.OnClickListener {
    final MyBMediaController controller;

    public FinishClickListener(MyBMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        MyBMediaController.getActivity(controller).finish();
    }
}
