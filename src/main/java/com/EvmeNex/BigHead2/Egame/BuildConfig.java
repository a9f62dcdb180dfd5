package com.EvmeNex.BigHead2.Egame;

public final class BuildConfig {
	public static final boolean DEBUG = false; // 是否调试模式
}
