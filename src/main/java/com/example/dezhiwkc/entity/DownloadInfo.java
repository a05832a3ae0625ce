/*
 * Immutable download record matching the download table's columns. The constructor takes fifteen
 * values but keeps only seven, dropping grade, image, videoTime, teacherImage and the four reserve
 * slots, so Dao passes empty strings in those places.
 */
package com.example.dezhiwkc.entity;

/** 下载记录，state: "1"下载中，"2"已完成 */
public class DownloadInfo {
	private final String id, path, title, courseName, state, addTime, url;

	public DownloadInfo(String id, String path, String grade, String reserve1,
			String title, String courseName, String state, String reserve2,
			String image, String reserve3, String addTime, String videoTime,
			String teacherImage, String reserve4, String url) {
		this.id = id;
		this.path = path;
		this.title = title;
		this.courseName = courseName;
		this.state = state;
		this.addTime = addTime;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getState() {
		return state;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getUrl() {
		return url;
	}
}
