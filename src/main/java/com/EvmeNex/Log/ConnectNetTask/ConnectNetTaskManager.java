/*
 * Picks the report address from a type code and returns a task that has not been started, which
 * the caller must run. One manager instance is kept for the process.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.content.Context;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Pay.PayBean;

public class ConnectNetTaskManager {

	private static ConnectNetTaskManager mConnectNetTaskManager;

	public static ConnectNetTaskManager getInstance() {
		if (mConnectNetTaskManager == null) {
			mConnectNetTaskManager = new ConnectNetTaskManager();
		}
		return mConnectNetTaskManager;
	}

	// 1 登录, 4 支付, 6 渠道计费状态
	public ConnectNetTask GetConnectNetTask(int type, Context context, String action, PayBean payBean, String payResult) {
		switch (type) {
		case 1:
			return new ConnectNetTask(PushConstant.Login_address_prefix, context, action, payBean, payResult);
		case 4:
			return new ConnectNetTask(PushConstant.Pay_address_prefix, context, action, payBean, payResult);
		case 6:
			return new ConnectNetTask(PushConstant.Config_address_prefix, context, action, payBean, payResult);
		// Any other type, e.g. 2, gives null, so check the result before executing it.
		default:
			return null;
		}
	}
}
