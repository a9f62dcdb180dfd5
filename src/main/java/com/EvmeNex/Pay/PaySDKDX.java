/*
 * Pay backend built on the EgamePay SDK. The constructor initialises the SDK for the activity. pay
 * sends the current bean's alias as toolsAlias and registers this object for the SDK's cancel,
 * failure and success callbacks. Each callback is turned into a PayResult call on the base class.
 */
package com.EvmeNex.Pay;

import android.app.Activity;
import android.os.Handler;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.EvmeNex.Utils.EvmeNexUtils;

import java.util.HashMap;
import java.util.Map;

public class PaySDKDX extends PayBase implements EgamePayListener{

	private static final String TAG = "PaySDKDX";
	
	public PaySDKDX(Activity gContext) {
		super(gContext);
		EgamePay.init(gContext);
	}
	
	@Override
	public void pay(IPayListener iPayListener) {
		PaySDKDX.iPayListener = iPayListener;
		HashMap<String, String> payParams=new HashMap<String, String>();
		
		payParams.put("toolsAlias", EvmeNexPay.CURRENTPAYBEAN.getPayIDForDX());
		
		EgamePay.pay(gContext, payParams, this);
		
		// The Handler is bound to the calling thread, the UI thread when reached from Billing. It
		// clears beInPurchase after 300 ms whatever the SDK reports, which ends Agent's guard
		// against a double Billing.
		new Handler().postDelayed(new Runnable(){
			
			@Override
			public void run() {
				Agent.beInPurchase = false;
			}
			
		}, 300);
	}

	@Override
	public void payCancel(Map<String, String> info) {
		EvmeNexUtils.Debug_e(TAG, info.toString());
		
		PayResult(false, "cancel");
	}

	@Override
	public void payFailed(Map<String, String> info, int error) {
		EvmeNexUtils.Debug_e(TAG, info.toString() + error);
		
		// Passes the SDK's integer error code as the failure reason, where cancel passes the
		// string "cancel".
		PayResult(false, error);
	}

	@Override
	public void paySuccess(Map<String, String> info) {
		EvmeNexUtils.Debug_e(TAG, info.toString());
		
		PayResult(true, "");
	}
	
	@Override
	public void More() {
		EgamePay.moreGame(gContext);
		
		super.More();
	}
	
	@Override
	public void Exit() {
		EgamePay.exit(gContext, new EgameExitListener() {
			
			@Override
			public void exit() {
				// The activity finishes only when the user confirms; cancel leaves it running.
				gContext.finish();
			}
			
			@Override
			public void cancel() {
				
			}
		});
	}
}
