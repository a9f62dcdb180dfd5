/*
 * Wraps one private SharedPreferences file and reads device, app, network and storage facts for
 * the logging and pay code. The singleton opens the file named by PUSH_SHARED_FILE once. Every
 * typed commit and get then goes through that same editor and preferences object. Channel and pay
 * settings come from flat XML assets, which are parsed into maps from element name to text, and
 * pgconfig.xml supplies the channel. md5 builds hex digests used as order ids.
 * sendMessageToServerByPostFun posts form-encoded pairs and returns the response body as one
 * string.
 */
package com.EvmeNex.Log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.WindowManager;

import com.EvmeNex.Utils.EvmeNexUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;
import org.xmlpull.v1.XmlPullParser;

public class PushRelaxUtils {

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private static final String TAG = "Utils";
	/**
	 * The first Context passed to getInstance is kept for the life of the process, and later calls
	 * ignore their argument.
	 */
	private static PushRelaxUtils mPushRelaxUtils;
	private Context mContext;
	private Hashtable<Integer,String> map = null;
	
	private PushRelaxUtils(Context c){
		mContext = c;
		initSp(PushConstant.PUSH_SHARED_FILE);
	}
	
	public static PushRelaxUtils getInstance(Context c){
		if(mPushRelaxUtils == null){
			mPushRelaxUtils = new PushRelaxUtils(c);
		}
		return mPushRelaxUtils;
	}
	
	/**
	 * Replaces both the preferences object and the editor. After a call with another file name,
	 * every commit and get on this shared instance targets that file.
	 */
	public void initSp(String file){
		sharedPreferences = mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}
	
	/**
	 * Each overload writes with commit() rather than apply(), so the value is stored when the
	 * method returns, at the cost of blocking the calling thread.
	 */
	public void commit(String key,String value){
		editor.putString(key, value).commit();
	}
	
	public void commit(String key,boolean value){
		editor.putBoolean(key, value).commit();
	}
	
	public void commit(String key,int value){
		editor.putInt(key, value).commit();
	}
	
	public void commit(String key,long value){
		editor.putLong(key, value).commit();
	}
	
	public boolean getBooleanValueFromSp(String key,boolean defaut){
		return sharedPreferences.getBoolean(key, defaut);
	}
	
	public String getStringValueFromSp(String key,String defaut){
		return sharedPreferences.getString(key, defaut);
	}
	
	public int getIntValueFromSp(String key,int defaut){
		return sharedPreferences.getInt(key, defaut);
	}
	
	public long getLongValueFromSp(String key,long defaut){
		return sharedPreferences.getLong(key, defaut);
	}
	
	/**
	 * Uses a fresh editor instead of the shared one and commits the removal at once.
	 */
	public void removeSpValueByKey(String key){
		sharedPreferences.edit().remove(key).commit();
	}
	
	public String getChannel() {
		return getConfigChannel();
	}

	public String getImsiNum() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	public String getImeiNum() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	public String getLanguage() {
		Resources resources = mContext.getResources();
		Locale locale = resources.getConfiguration().locale;
		return locale.getLanguage();
	}

	/**
	 * Calls getPhoneScreen twice, querying the display each time. The result is width then height
	 * in pixels, for example "1080*1920".
	 */
	public String getDensity() {
		return new StringBuffer()
				.append(getPhoneScreen().widthPixels)
				.append("*")
				.append(getPhoneScreen().heightPixels)
				.toString();
	}

	/**
	 * Keeps "1.0" only if the package lookup throws; otherwise it returns whatever versionName the
	 * package declares.
	 */
	public String getPhoneAppVersion() {
		PackageManager pm = mContext.getPackageManager();
		String version = "1.0";
		try {
			PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public int getPhoneAppVersionCode(){
		int versioncode = 0;
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			versioncode = pInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versioncode;
	}

	public DisplayMetrics getPhoneScreen() {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager WM = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		WM.getDefaultDisplay().getMetrics(metric);
		return metric;
	}

	public String getPhoneModle() {
		// Spaces become underscores, so "Nexus 5" becomes "Nexus_5" and the model stays a single
		// token.
		return android.os.Build.MODEL.replace(" ", "_");
	}
	
	public String getAvailMemory(){
		ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mInfo);
		return Formatter.formatFileSize(mContext, mInfo.availMem);
	}
 
	/**
	 * True only when Wi-Fi is enabled and the connection has a non-zero IP. If getConnectionInfo
	 * throws, the IP is treated as 0 and the result is false.
	 */
	public boolean isPhoneCurrWifiOpen() {
		WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		try{
			wifiInfo = mWifiManager.getConnectionInfo();
		} catch(Exception ex) {
			
		}
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress(); 
		return mWifiManager.isWifiEnabled() && ipAddress != 0;
	}

	public String getPhoneUseNetWorkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// Returns "none" when there is no active network, otherwise the type name, such as "WIFI"
		// or "MOBILE".
		return info == null ? "none" : info.getTypeName();
	}

	public String getPhoneUseMobileType() {
		return EvmeNexUtils.getInstance(mContext).GetMobileType().name();
	}

	public String getSDCardMemory() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return Formatter.formatFileSize(mContext, stat.getTotalBytes());
	}

	public String getAvailSDCardMemory() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return Formatter.formatFileSize(mContext, stat.getAvailableBytes());
	}

	public String getTotalMemory() {
		ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mInfo);
		return Formatter.formatFileSize(mContext, mInfo.totalMem);
	}

	public String getConfigChannel() {
		return getConfigChannel("channel");
	}
	
	/**
	 * A missing or unreadable file is logged and yields an empty map instead of an exception.
	 */
	public HashMap<String, String> getPGPayInfo(String path) {
		try {
			return getPGPayInfo(new FileInputStream(path));
		} catch (IOException e) {
			EvmeNexUtils.Debug_e(TAG, e.toString());
			return new HashMap<String, String>();
		}
	}

	// 平铺的XML: 元素名 -> 文本
	private HashMap<String, String> getPGPayInfo(InputStream in) {
		// Remembers the most recent start-tag name and stores the trimmed, non-whitespace text
		// inside it. An end tag clears the name, so text between elements is skipped. Nested
		// elements keep only the innermost name, and a repeated name overwrites the earlier value.
		// For example, <a>1</a><b> 2 </b> gives {a=1, b=2}. A parse error is logged and the
		// entries read so far are returned.
		HashMap<String, String> info = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			String name = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					name = parser.getName();
				} else if (event == XmlPullParser.TEXT && name != null && !parser.isWhitespace()) {
					info.put(name, parser.getText().trim());
				} else if (event == XmlPullParser.END_TAG) {
					name = null;
				}
			}
			in.close();
		} catch (Exception e) {
			EvmeNexUtils.Debug_e(TAG, e.toString());
		}
		return info;
	}
	
	public String getLocalMacAddress() {
	    WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    return info.getMacAddress();
	}
	
	
	public HashMap<String, String> getPGPayInfoFromAsset(String path) {
		try {
			return getPGPayInfo(mContext.getAssets().open(path));
		} catch (IOException e) {
			EvmeNexUtils.Debug_e(TAG, e.toString());
			return new HashMap<String, String>();
		}
	}
	
	
	/**
	 * Re-reads and parses pgconfig.xml from the assets on every call. Returns null when the key is
	 * absent or the asset can't be read.
	 */
	public String getConfigChannel(String key){
		return getPGPayInfoFromAsset("pgconfig.xml").get(key);
	}
	
	
	public String GetTDAppChannel(){
		// When EvmeNexUtils returns no array, both parts stay "1000", giving "10001000". Otherwise
		// the first two entries are joined with no separator.
		String ChannelDevice[] = EvmeNexUtils.getInstance(mContext).gainChannelDeviceZip();
		String Channel = "1000";
		String Device = "1000";
		if(ChannelDevice != null){
			Channel = ChannelDevice[0];
			Device = ChannelDevice[1];
		}
		return Channel+Device;
	} 
	
	/**
	 * Each digest byte is masked to 0..255 and printed as two lowercase hex digits, giving 32
	 * characters. Any failure is logged and returns "".
	 */
	public String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			EvmeNexUtils.Debug_e(TAG, e.toString());
			return "";
		}
	}
	
	/**
	 * The body is sent as UTF-8 form data, so the pairs a=1 and b="x y" become "a=1&b=x+y".
	 * Response lines are concatenated with their line breaks dropped. An error status makes
	 * getInputStream throw an IOException to the caller, and the finally block disconnects in
	 * every case.
	 */
	public String sendMessageToServerByPostFun(String urlString, List<? extends NameValuePair> params)throws ClientProtocolException, IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
			out.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder answer = new StringBuilder();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				answer.append(line);
			}
			reader.close();
			return answer.toString();
		} finally {
			connection.disconnect();
		}
	}
}
