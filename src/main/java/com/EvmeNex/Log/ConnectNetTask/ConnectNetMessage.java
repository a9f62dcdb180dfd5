/*
 * Builds the name/value pairs of one report: first the action and channel, then device facts read
 * through PushRelaxUtils, then the item and order data of a purchase. ConnectNetTask calls
 * getMessage in the background only when it runs, so each report reads the device and the shared
 * order and user fields at send time. One instance serves the process: getInstance keeps the first
 * context it is given and ignores later ones.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.content.Context;

import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Pay.EvmeNexPay;
import com.EvmeNex.Pay.PayBase;
import com.EvmeNex.Pay.PayBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConnectNetMessage {

	private static ConnectNetMessage mConnectNetMessage;
	private Context mContext;

	private ConnectNetMessage(Context c) {
		mContext = c;
	}

	public static ConnectNetMessage getInstance(Context c) {
		if (mConnectNetMessage == null) {
			mConnectNetMessage = new ConnectNetMessage(c);
		}
		return mConnectNetMessage;
	}

	public String getChannel() {
		return PushRelaxUtils.getInstance(mContext).getChannel();
	}

	public List<NameValuePair> getMessage(String action, PayBean payBean, String payResult) {
		PushRelaxUtils utils = PushRelaxUtils.getInstance(mContext);
		List<NameValuePair> message = new ArrayList<NameValuePair>();
		message.add(new BasicNameValuePair("action", action));
		message.add(new BasicNameValuePair("channel", getChannel()));
		message.add(new BasicNameValuePair("imsi", utils.getImsiNum()));
		message.add(new BasicNameValuePair("imei", utils.getImeiNum()));
		message.add(new BasicNameValuePair("model", utils.getPhoneModle()));
		message.add(new BasicNameValuePair("language", utils.getLanguage()));
		message.add(new BasicNameValuePair("screen", utils.getDensity()));
		message.add(new BasicNameValuePair("version", utils.getPhoneAppVersion()));
		message.add(new BasicNameValuePair("versioncode", String.valueOf(utils.getPhoneAppVersionCode())));
		message.add(new BasicNameValuePair("net", utils.getPhoneUseNetWorkType()));
		message.add(new BasicNameValuePair("mobiletype", utils.getPhoneUseMobileType()));
		message.add(new BasicNameValuePair("availmemory", utils.getAvailMemory()));
		message.add(new BasicNameValuePair("totalmemory", utils.getTotalMemory()));
		message.add(new BasicNameValuePair("sdcard", utils.getSDCardMemory()));
		message.add(new BasicNameValuePair("availsdcard", utils.getAvailSDCardMemory()));
		message.add(new BasicNameValuePair("mac", utils.getLocalMacAddress()));
		// The pay fields appear only when a PayBean is given, and payResult is dropped otherwise,
		// as in a report that passes null and "false". orderid and userid are read from static
		// fields, so they hold whatever order and user were set last.
		if (payBean != null) {
			message.add(new BasicNameValuePair("payid", payBean.getPayID()));
			message.add(new BasicNameValuePair("toolsalias", payBean.getPayIDForDX()));
			message.add(new BasicNameValuePair("orderid", EvmeNexPay.ORDERID));
			message.add(new BasicNameValuePair("userid", PayBase.userId));
			message.add(new BasicNameValuePair("payresult", payResult));
		}
		return message;
	}
}
