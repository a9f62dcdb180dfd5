package com.EvmeNex.Pay;

public class PayConfig {

	// 计费渠道: 0 移动, 1 联通, 2 电信
	public static int PayType;
}
