package com.EvmeNex.Log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.EvmeNex.Utils.EvmeNexUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class PushRelaxUtils {

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private static final String TAG = "Utils";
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
	
	public void initSp(String file){
		sharedPreferences = mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}
	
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
	
	public void removeSpValueByKey(String key){
		sharedPreferences.edit().remove(key).commit();
	}
	
	public native String getChannel();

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

	public String getDensity() {
		return new StringBuffer()
				.append(getPhoneScreen().widthPixels)
				.append("*")
				.append(getPhoneScreen().heightPixels)
				.toString();
	}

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
		return android.os.Build.MODEL.replace(" ", "_");
	}
	
	public String getAvailMemory(){
		ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mInfo);
		return Formatter.formatFileSize(mContext, mInfo.availMem);
	}
 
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

	public native String getPhoneUseNetWorkType();

	public native String getPhoneUseMobileType();

	public native String getSDCardMemory();

	public native String getAvailSDCardMemory();

	public native String getTotalMemory();

	public native String getConfigChannel();
	
	public native HashMap<String, String> getPGPayInfo(String path);
	
	public String getLocalMacAddress() {
	    WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    return info.getMacAddress();
	}
	
	
	public native HashMap<String, String> getPGPayInfoFromAsset(String path);
	
	
	public String getConfigChannel(String key){
		return getPGPayInfoFromAsset("pgconfig.xml").get(key);
	}
	
	
	public String GetTDAppChannel(){
		String ChannelDevice[] = EvmeNexUtils.getInstance(mContext).gainChannelDeviceZip();
		String Channel = "1000";
		String Device = "1000";
		if(ChannelDevice != null){
			Channel = ChannelDevice[0];
			Device = ChannelDevice[1];
		}
		return Channel+Device;
	} 
	
	public native String md5(String str);
	
	public native String sendMessageToServerByPostFun(String urlString, List<? extends NameValuePair> params)throws ClientProtocolException, IOException ;
}
