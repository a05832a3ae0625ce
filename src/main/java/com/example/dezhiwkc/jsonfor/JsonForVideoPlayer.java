/*
 * Reads data.video_address from a code-1 reply; getVideo_address stays null when decoding fails.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/** 视频播放/下载地址 */
public class JsonForVideoPlayer extends JsonBase {
	private String video_address;

	@Override
	protected void read(JSONObject obj) throws JSONException {
		video_address = obj.getJSONObject("data").getString("video_address");
	}

	public String getVideo_address() {
		return video_address;
	}
}
