/*
 * Receives the server's reply to the new-message check started by MessageActivity, logs the raw
 * body and parses it with JsonForIsMessageNew. A failed request does nothing.
 */
package com.example.dezhiwkc.user;

import com.example.dezhiwkc.jsonfor.JsonForIsMessageNew;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.P;

public class MessageCheckCallback implements ICallBack {
	final MessageActivity activity;
	
	
	public MessageCheckCallback(MessageActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onFailed(Integer errorCode) {
	}

	@Override
	public void onSuccess(String body) {
		P.systemOut("是否有信息--->"+body);
		
		JsonForIsMessageNew isMessageNew=new JsonForIsMessageNew();
		// The parsed object stays local to this method.
		isMessageNew.decodeVido(body);
		
	}
	
	

}
