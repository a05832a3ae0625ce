/*
 * Immutable member record that JsonForPersonal builds from the data object's memberinfo,
 * memberexptime and memberperiod strings.
 */
package com.example.dezhiwkc.entity;

/** 会员信息 */
public class PersonalInfo {
	private final String memberinfo, memberexptime, memberperiod;

	public PersonalInfo(String memberinfo, String memberexptime, String memberperiod) {
		this.memberinfo = memberinfo;
		this.memberexptime = memberexptime;
		this.memberperiod = memberperiod;
	}

	public String getMemberinfo() {
		return memberinfo;
	}

	public String getMemberexptime() {
		return memberexptime;
	}

	public String getMemberperiod() {
		return memberperiod;
	}
}
