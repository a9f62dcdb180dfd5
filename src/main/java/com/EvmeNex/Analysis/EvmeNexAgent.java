/*
 * Sends analytics events to a server without waiting for an answer. Each public event method packs
 * its arguments into name/value pairs and hands them to postEvent. postEvent posts them on a new
 * thread to the stored base URL with the event name appended. init must run before any event,
 * since the thread reads the stored context and URL when it runs. The debug setters only write the
 * switch and level kept in UmsConstants.
 */
package com.EvmeNex.Analysis;

import android.content.Context;

import com.EvmeNex.Log.PushRelaxUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EvmeNexAgent {

	public enum LogLevel {
		Verbose, Debug, Info, Warn, Error
	}

	private static final String TAG = "EvmeNexAgent";

	private static final String SELF_ITEM_ONCE = "self_item_once_";

	private static Context mContext;

	private static String mUrl;

	public static void setDebugEnabled(boolean enabled) {
		UmsConstants.DebugEnabled = enabled;
	}

	public static void setDebugLevel(LogLevel level) {
		UmsConstants.DebugLevel = level;
	}

	public static void init(Context context, String url) {
		mContext = context;
		mUrl = url;
	}

	public static void onUseItem(String userId, String vufId, String vufNum, String vuyId, String vufJbs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("vufId", vufId));
		params.add(new BasicNameValuePair("vufNum", vufNum));
		params.add(new BasicNameValuePair("vuyId", vuyId));
		params.add(new BasicNameValuePair("vufJbs", vufJbs));
		postEvent("onUseItem", params);
	}

	public static void onSelfItem(String reason, String orderID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("reason", reason));
		params.add(new BasicNameValuePair("orderID", orderID));
		postEvent("onSelfItem", params);
	}

	// 只统计首次
	public static void onSelfItemOnce(String reason, String orderID) {
		PushRelaxUtils utils = PushRelaxUtils.getInstance(mContext);
		// The key is the prefix plus the reason, e.g. "tutorial" gives "self_item_once_tutorial".
		// The flag is committed before the post starts, so the reason stays marked even if the
		// post later fails.
		if (!utils.getBooleanValueFromSp(SELF_ITEM_ONCE + reason, false)) {
			utils.commit(SELF_ITEM_ONCE + reason, true);
			onSelfItem(reason, orderID);
		}
	}

	/**
	 * Each event gets its own unnamed thread, so the caller never blocks and a failure is only
	 * logged. The URL is mUrl followed directly by the event name, with no separator added.
	 */
	private static void postEvent(final String event, final List<NameValuePair> params) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CobubLog.i(TAG, event + " " + params);
				try {
					String answer = PushRelaxUtils.getInstance(mContext)
							.sendMessageToServerByPostFun(mUrl + event, params);
					CobubLog.i(TAG, event + " : " + answer);
				} catch (Exception e) {
					CobubLog.e(TAG, e);
				}
			}
		}).start();
	}
}
