/*
 * Posts one report in the background. doInBackground ignores its arguments, builds the message
 * from the stored action, bean and result, posts it to the stored URL and returns the server's
 * answer. The constructor is package-private, so tasks come from ConnectNetTaskManager.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.content.Context;
import android.os.AsyncTask;

import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Pay.PayBean;
import com.EvmeNex.Utils.EvmeNexUtils;

public class ConnectNetTask extends AsyncTask<String, Void, String> {

	private static final String TAG = "ConnectNetTask";

	private String url;
	private Context mContext;
	private String action;
	private PayBean payBean;
	private String payResult;

	ConnectNetTask(String url, Context context, String action, PayBean payBean, String payResult) {
		this.url = url;
		this.mContext = context;
		this.action = action;
		this.payBean = payBean;
		this.payResult = payResult;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			String answer = PushRelaxUtils.getInstance(mContext).sendMessageToServerByPostFun(url,
					ConnectNetMessage.getInstance(mContext).getMessage(action, payBean, payResult));
			EvmeNexUtils.Debug_e(TAG, url + " : " + answer);
			return answer;
		} catch (Exception e) {
			// 上报失败只记日志, 不影响游戏
			EvmeNexUtils.Debug_e(TAG, url + " : " + e);
			// Null is the caller's only sign of failure; ReportTest expects it when the server is
			// stopped.
			return null;
		}
	}
}
