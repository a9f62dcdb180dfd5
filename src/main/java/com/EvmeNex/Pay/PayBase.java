/*
 * Base of each billing channel. A subclass runs the purchase in pay and its exit flow in Exit,
 * then reports through PayResult, which passes EvmeNexPay.CURRENTPAYBEAN to the listener. The
 * listener and the user ID are static, so every instance shares them.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

public abstract class PayBase {

	protected Activity gContext;

	/**
	 * Must be set before PayResult runs; it is read on each call, so the latest assignment wins.
	 */
	static IPayListener iPayListener;

	public static String userId;

	public PayBase(Activity gContext) {
		this.gContext = gContext;
	}

	public abstract void pay(IPayListener iPayListener);

	public abstract void Exit();

	public void PayResult(boolean success, String reason) {
		if (success) {
			iPayListener.paySuccess(EvmeNexPay.CURRENTPAYBEAN);
		} else {
			iPayListener.payError(EvmeNexPay.CURRENTPAYBEAN, reason);
		}
	}

	public void PayResult(boolean success, int error) {
		// An error code becomes the reason text, e.g. -1 becomes "-1".
		PayResult(success, String.valueOf(error));
	}

	public void More() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	// 没有音乐开关的渠道: 1, 音乐开
	public int isMusicEnabled() {
		return 1;
	}
}
