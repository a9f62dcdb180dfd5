/*
 * Device and package helpers. GetMobileType maps the SIM operator code to a carrier, and
 * gainChannelDeviceZip reads a channel and device pair from the name of an entry in the installed
 * package. Debug_e logs only in debug builds. One instance holds the first context given to
 * getInstance.
 */
package com.EvmeNex.Utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.EvmeNex.BigHead2.Egame.BuildConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EvmeNexUtils {

	private static final String CHANNEL_ENTRY = "META-INF/channel_";

	private static EvmeNexUtils mEvmeNexUtils;
	private Context mContext;

	// 与 PayConfig.PayType 的编号一致
	public enum MobileType {
		/**
		 * Unknown (-1) covers a missing or unlisted operator code; ReportTest expects 2 for
		 * "46003" and -1 for "99999".
		 */
		ChinaMobile(0), ChinaUnicom(1), ChinaTelecom(2), Unknown(-1);

		private int value;

		MobileType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	private EvmeNexUtils(Context c) {
		mContext = c;
	}

	public static EvmeNexUtils getInstance(Context c) {
		if (mEvmeNexUtils == null) {
			mEvmeNexUtils = new EvmeNexUtils(c);
		}
		return mEvmeNexUtils;
	}

	public static void Debug_e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}

	// SIM卡运营商 MCC+MNC
	public MobileType GetMobileType() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		// A null code would throw in the string switch, so it returns Unknown first.
		if (operator == null) {
			return MobileType.Unknown;
		}
		switch (operator) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return MobileType.ChinaMobile;
		case "46001":
		case "46006":
		case "46009":
			return MobileType.ChinaUnicom;
		case "46003":
		case "46005":
		case "46011":
			return MobileType.ChinaTelecom;
		default:
			return MobileType.Unknown;
		}
	}

	// 安装包中的 META-INF/channel_<channel>_<device>: {channel, device}
	public String[] gainChannelDeviceZip() {
		try {
			// sourceDir is the installed package file, opened as a zip only to scan its entry
			// names.
			ZipFile zipFile = new ZipFile(mContext.getApplicationInfo().sourceDir);
			try {
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					if (name.startsWith(CHANNEL_ENTRY)) {
						// E.g. "META-INF/channel_77_88" gives {"77", "88"}. A name with one or
						// three parts is skipped and the scan goes on, so the first two-part entry
						// wins.
						String[] channelDevice = name.substring(CHANNEL_ENTRY.length()).split("_");
						if (channelDevice.length == 2) {
							return channelDevice;
						}
					}
				}
			} finally {
				// This also runs on the early return, so the file is closed on every path.
				zipFile.close();
			}
		} catch (IOException e) {
			Debug_e("EvmeNexUtils", e.toString());
		}
		// Null means that no entry matched or that the package could not be read.
		return null;
	}
}
