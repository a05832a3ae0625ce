/*
 * Handles the reply to the new-message check. On a decoded code-1 reply it stores the flag on
 * MainActivity and sends message 500 to its handler; failures and other replies are ignored.
 */
package com.example.dezhiwkc;

import com.example.dezhiwkc.jsonfor.JsonForIsMessageNew;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.P;

public class MessageCheckCallBack implements ICallBack {
    final MainActivity activity;

    public MessageCheckCallBack(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Integer error) {
    }

    @Override
    public void onSuccess(String jsonString) {
        P.systemOut("是否有信息--->" + jsonString);
        JsonForIsMessageNew jsonForIsMessage = new JsonForIsMessageNew();
        // False for malformed JSON or any code other than 1.
        boolean result = jsonForIsMessage.decodeVido(jsonString);
        if (result) {
            MainActivity.setNewMessageStatus(activity, jsonForIsMessage.getIsMessageNew());
            activity.handler.sendEmptyMessage(500);
        }
    }
}
