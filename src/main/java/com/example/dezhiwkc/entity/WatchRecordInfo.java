/*
 * Immutable watch record holding the five values the watch_record table stores. Of the eleven
 * constructor arguments, image, videoTime, type and the three reserve slots are dropped.
 */
package com.example.dezhiwkc.entity;

/** 观看记录 */
public class WatchRecordInfo {
	private final String videoId, url, name, courseId, addTime;

	public WatchRecordInfo(String videoId, String url, String image, String name,
			String courseId, String videoTime, String type, String addTime,
			String reserve1, String reserve2, String reserve3) {
		this.videoId = videoId;
		this.url = url;
		this.name = name;
		this.courseId = courseId;
		this.addTime = addTime;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getAddTime() {
		return addTime;
	}
}
