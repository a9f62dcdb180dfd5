/*
 * Holds an item's pay ID and its telecom alias, both fixed at construction, e.g. "gold_100" with
 * "TOOL1".
 */
package com.EvmeNex.Pay;

public class PayBean {

	private String payID;

	// 电信计费的道具别名
	private String payIDForDX;

	public PayBean(String payID, String payIDForDX) {
		this.payID = payID;
		this.payIDForDX = payIDForDX;
	}

	public String getPayID() {
		return payID;
	}

	public String getPayIDForDX() {
		return payIDForDX;
	}
}
