/*
 * One search hit holding only its title, which toString returns so ArrayAdapter displays it.
 */
package com.example.dezhiwkc.entity;

/** 搜索结果 */
public class SearchInfo {
	private final String title;

	public SearchInfo(String title) {
		this.title = title;
	}

	/** 列表中显示标题 */
	@Override
	public String toString() {
		return title;
	}
}
