/*
 * Immutable coupon record from the card list reply, holding id, amount and end date, all as
 * strings.
 */
package com.example.dezhiwkc.entity;

/** 优惠券 */
public class CardInfo {
	private final String id, money, endtime;

	public CardInfo(String id, String money, String endtime) {
		this.id = id;
		this.money = money;
		this.endtime = endtime;
	}

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	/** 截止日期 yyyy-MM-dd */
	public String getEndtime() {
		return endtime;
	}
}
