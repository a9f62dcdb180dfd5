/*
 * Singleton that owns the active PayBase and connects Agent's pay requests to it. The constructor
 * logs a first-install event once and sends a type 6 log. It then installs the pay backend through
 * SetPayChannelID and starts analytics. Pay looks up the item loaded from pgpay.xml, builds an
 * order id and delegates to payBase. Lifecycle, More, Exit and isMusicEnabled all forward to
 * payBase, so they rely on the constructor having set it.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

import com.EvmeNex.Analysis.EvmeNexAgent;
import com.EvmeNex.Log.ConnectNetTask.ConnectNetTask;
import com.EvmeNex.Log.ConnectNetTask.ConnectNetTaskManager;
import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EvmeNexPay {

	public static String ORDERID;

	private static final String TAG = "EvmeNexPay";

	public ArrayList<PayBean> payBeans = null;

	/**
	 * Loaded once from pgpay.xml, creating one PayBean per element name and text, in HashMap
	 * iteration order.
	 */
	public ArrayList<PayBean> getPayBeans() {
		if (payBeans == null) {
			payBeans = new ArrayList<PayBean>();
			HashMap<String, String> payInfo = PushRelaxUtils.getInstance(gContext)
					.getPGPayInfoFromAsset("pgpay.xml");
			for (Map.Entry<String, String> entry : payInfo.entrySet()) {
				payBeans.add(new PayBean(entry.getKey(), entry.getValue()));
			}
		}
		return payBeans;
	}

	public void Pay(String payID, IPayListener listener) {
		// GetPayBeanByPayID returns null for an id not in pgpay.xml, so callers must pass a listed
		// id.
		CURRENTPAYBEAN = GetPayBeanByPayID(payID);
		currentTime = System.currentTimeMillis();
		// The order id is the MD5 hex of payID followed by the current millis, so "gold1" at time
		// 1000 hashes the string "gold11000".
		ORDERID = PushRelaxUtils.getInstance(gContext).md5(payID + currentTime);
		payBase.pay(listener);
	}

	public void SetPayChannelID(int ChannelID) {
		initPay(ChannelID);
	}

	// 支付控制
	public static boolean PayCtrl = false;

	private static EvmeNexPay mEvmeNexPay;

	public static PayBean CURRENTPAYBEAN;

	private static int initPayType = -1;

	// for test
	public static final String Channel = "TestChannel";

	private long currentTime;

	private Activity gContext;

	private PayBase payBase;

	private ConnectNetTask mConnectNetTask;

	private EvmeNexPay(Activity context) {
		gContext = context;

		boolean first_status = PushRelaxUtils.getInstance(context)
				.getBooleanValueFromSp(PushConstant.FIR_INSTALL_CLIENT, false);

		// The flag is stored right after the log task is requested, so the first-install event is
		// requested only once per install.
		if (first_status == false) {

			ConnectLog(1, PushConstant.FIR_INSTALL_ACTION, null, "");

			PushRelaxUtils.getInstance(context).commit(PushConstant.FIR_INSTALL_CLIENT,
					true);
		}

		PayCtrl = false;

		ConnectLog(6, "", null, "");

		SetPayChannelID(0);

		EvmeNexAgent.setDebugEnabled(true);
		EvmeNexAgent.setDebugLevel(EvmeNexAgent.LogLevel.Verbose);
		EvmeNexAgent.init(context, PushConstant.ANALYSIS_URL);
	}

	public static EvmeNexPay getInstance(Activity c) {
		if (mEvmeNexPay == null) {
			mEvmeNexPay = new EvmeNexPay(c);
		}
		return mEvmeNexPay;
	}

	/**
	 * payType is not read: the type is set to 2 and a new PaySDKDX replaces any earlier payBase.
	 */
	public void initPay(int payType) {
		PayConfig.PayType = 2;

		payBase = new PaySDKDX(gContext);

		initPayType = PayConfig.PayType;
	}

	public void onPause() {

		payBase.onPause();
	}

	public void onResume() {

		payBase.onResume();
	}

	public void onDestroy() {

		payBase.onDestroy();
	}

	public void More() {
		payBase.More();
	}

	public void Exit() {
		payBase.Exit();
	}

	public int isMusicEnabled() {
		return payBase.isMusicEnabled();
	}

	public PayBean GetPayBeanByPayID(String payID) {
		for (PayBean payBean : getPayBeans()) {
			if (payBean.getPayID().equals(payID)) {
				return payBean;
			}
		}
		return null;
	}
	
	public void ConnectLog(int type, String action,PayBean _payBean,String _PayResult) {

		mConnectNetTask = ConnectNetTaskManager.getInstance().GetConnectNetTask(
				type, gContext, action,_payBean,_PayResult);

		// The manager may return null for a type it doesn't handle, and then nothing is sent.
		if(mConnectNetTask != null){
			mConnectNetTask.execute("");
		}
	}
	
}
