/*
 * Unity activity that the game script calls for payment, exit, more-games, URL opening, analytics
 * events and push scheduling, with results returned through UnitySendMessage. onCreate creates the
 * EvmeNexPay singleton, and the lifecycle methods and most calls forward to it. Any call that uses
 * evmeNexPay therefore needs onCreate to have run. Unity callback targets live in static fields
 * set by the Init methods. beInPurchase blocks a second Billing while one is starting.
 */
package com.EvmeNex.Pay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.EvmeNex.Analysis.EvmeNexAgent;
import com.EvmeNex.Log.ConnectNetTask.ConnectNetMessage;
import com.EvmeNex.Plugins.IPluginsListener;
import com.EvmeNex.Plugins.PGPluginsController;
import com.EvmeNex.Utils.EvmeNexUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class Agent extends UnityPlayerActivity implements IPayListener,IPluginsListener {
	
    protected static final String TAG = "Agent";
    
    public static String gameObject, method;
    public static String appId, appSecret;
    public static boolean enableDebug;
    public static String payID;
    public static boolean m_bIsDefaultExit = false;
    
    /**
     * Set by Billing before the pay call and cleared 300 ms after PaySDKDX starts the request.
     * While it is true, a new Billing is logged as a failed attempt and dropped.
     */
    public static boolean beInPurchase = false;//将要或正在计费中
    
    private EvmeNexPay  evmeNexPay;
	/**
	 * Stores the pay callback target, then posts CallBackTask to the UI thread to send the config
	 * string to Unity.
	 */
	public void Init(String gameObject, String method) {
		Agent.gameObject = gameObject;
		Agent.method = method;
		runOnUiThread(new CallBackTask(this));
	}

	/**
	 * Sets the Unity object and method that OnOpenURL_Result later delivers to.
	 */
	public void InitWebView(String gameObject, String method) {
		getPGPluginsController().callback_Target = gameObject;
		getPGPluginsController().callback_Method = method;
	}
    
    public static String gameObjectForExit, methodForExit;//游戏启动默认退出界面
    
    public static String gameObjectForPay, methodForPay;//支付回调
    
    public static String gameObjectForSocial, methodForScial;//UI显示回调
    
    private PGPluginsController pgPluginsController = null;
    
    /**
     * Fetches the controller only on first use and reuses it afterwards.
     */
    private PGPluginsController getPGPluginsController(){
    	if(pgPluginsController == null){
    		pgPluginsController = PGPluginsController.getInstance(this);
    	}
    	return pgPluginsController;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvmeNexUtils.Debug_e(TAG, "------------onCreate:");
        evmeNexPay = EvmeNexPay.getInstance(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Forwards the result so that screens opened by the plugin controller receive their
    	// activity results.
    	getPGPluginsController().onActivityResult(requestCode, resultCode, data);
    }
    
    
    /**
     * This overload stores the same pay callback target plus the app credentials and debug flag,
     * but doesn't post CallBackTask.
     */
    public void Init(String gameObject, String method, String appId, String appSecret, boolean enableDebug) {
    	Agent.gameObject = gameObject;
    	Agent.method = method;
    	Agent.appId = appId;
    	Agent.appSecret = appSecret;
    	Agent.enableDebug = enableDebug;
    }

    /**
     * Runs on the UI thread. If a purchase is already starting, it logs a type 4 event with result
     * "false" for the requested item and returns. Otherwise it records payID, resets PayCtrl and
     * hands the request to EvmeNexPay with this activity as listener.
     */
    public void Billing(final String payID) {
    	
    	runOnUiThread(new Runnable() {
			public void run() {
				if(Agent.beInPurchase){
					evmeNexPay.ConnectLog(4,"_imsi_",evmeNexPay.GetPayBeanByPayID(payID),"false");
					return;
				}

				beInPurchase = true;
				
	        	Agent.payID = payID;
				EvmeNexPay.PayCtrl = false;
				evmeNexPay.Pay(payID, Agent.this);
			}
    	});
    }

	@Override
    public void paySuccess(final PayBean pl) {

    	runOnUiThread(new Runnable() {
			public void run() {
				EvmeNexPay.PayCtrl = true;
				evmeNexPay.ConnectLog(4,"_imsi_",pl,"true");
				UnityPlayer.UnitySendMessage(gameObject, method, "1");
			}
    	});
    }
    
    @Override
    public void payError(final PayBean pl,final String reason) {
    	runOnUiThread(new Runnable() {
			public void run() {
				evmeNexPay.ConnectLog(4,"_imsi_",pl,"false");
				EvmeNexPay.PayCtrl = false;
				UnityPlayer.UnitySendMessage(gameObject, method, reason);
			}
    	});
    }
	

	@Override 
    protected void onPause() {
		super.onPause();
		// Marks the game as not visible, which lets SysService.push show a notification; onResume
		// sets the flag back.
		SysService.isopen = false;
		
		evmeNexPay.onPause();
	}
	
    public void SetPayChannelID(int channelID){
    	evmeNexPay.SetPayChannelID(channelID);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	SysService.isopen = true;
    	
    	evmeNexPay.onResume();
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        evmeNexPay.onDestroy();
    }
    
    public void More(){
    	runOnUiThread(new Runnable() {
			public void run() {
				evmeNexPay.More();
			}
    	});
    }
    
    public void Exit(){
    	runOnUiThread(new Runnable() {
			public void run() {
				// When m_bIsDefaultExit is true, exit is left to the Unity object registered
				// through InitExit. Otherwise the pay SDK's exit dialog is shown.
				if(m_bIsDefaultExit){
					UnityPlayer.UnitySendMessage(gameObjectForExit, methodForExit, "");
				}else{
					evmeNexPay.Exit();
				}
			}
    	});
    }
    
    public int isMusicEnabled(){
    	return evmeNexPay.isMusicEnabled();
    }
    
    /**
     * Returns the enum's numeric value, whereas PushRelaxUtils reports its name.
     */
    public int GetMobileType(){
    	return EvmeNexUtils.getInstance(this).GetMobileType().value();
    }
    
    
    public String GetVersionName(){
    	String versionName = "1.0";
    	try {
			PackageInfo packageInfo = this.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {}
    	
		return versionName;
    }
    
    /**
     * Defaults to 1 if the lookup throws, unlike PushRelaxUtils.getPhoneAppVersionCode, which
     * defaults to 0.
     */
    public int GetVersionCode(){
    	int versionCode = 1;
    	try {
			PackageInfo packageInfo = this.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {}
		return versionCode;
    }
    
    
    public String GetChannelID(){
    	return ConnectNetMessage.getInstance(this).getChannel();
    }
    
	public void showVideo() {
		
		
	}

	public void showSpot() {
		
	}
    
	public boolean closeSpot(int i) {
		return true;
	}

	public void showBanner() {
		
	}

	public void showOffers() {
		
	}

	public void showOffersDialog() {
		
	}

	public void InitSocalShare(String gameObject, String method){
		gameObjectForSocial = gameObject;
		methodForScial = method;
		EvmeNexUtils.Debug_e(TAG, "------------Social_Init:gameObject" + gameObject + " method:" + method);
	}
	
	public void InitExit(String gameObject, String method){
		gameObjectForExit = gameObject;
		methodForExit = method;
		EvmeNexUtils.Debug_e(TAG, "------------Exit_Init:gameObject" + gameObject + " method:" + method);
	}
	
	
	public void OpenURL(String _url){
		EvmeNexUtils.Debug_e(TAG, "------------OpenURL: " + _url);
		// The URL is stored on the controller before posting, and the runnable reads it back from
		// there on the UI thread.
		getPGPluginsController().url_open = _url;
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				getPGPluginsController().OpenURL(Agent.this, getPGPluginsController().url_open);
			}
			
		});
	}

	@Override
	public void OnOpenURL_Result(String _content) {
		EvmeNexUtils.Debug_e(TAG, "------------OpenURL_CallBack: " + _content);
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				UnityPlayer.UnitySendMessage(getPGPluginsController().callback_Target, getPGPluginsController().callback_Method, getPGPluginsController().callback_Result);
			}
			
		});
		
	}

	public void UserIdInit(String _userId){
		PayBase.userId = _userId;
	}
	
	public void onUseItem(String vufId, String vufNum, String vuyId, String vufJbs){
		EvmeNexAgent.onUseItem(PayBase.userId, vufId, vufNum, vuyId, vufJbs);
	}

	/**
	 * <h2>自定义计费点</h2>
	 */
	public void onSelfItem(String reason, String orderID){
		EvmeNexAgent.onSelfItem(reason, orderID);
	}
	
	/**
	 * <h2>只统计首次的自定义计费点</h2>
	 */
	public void onSelfItemOnce(String reason, String orderID){
		EvmeNexAgent.onSelfItemOnce(reason, orderID);
	}
	
	public void SetPushTime(String _str){

		EvmeNexUtils.Debug_e(TAG, "------" + _str);
		// Starts SysService with the string under the "Push" extra. The string needs at least four
		// ';'-separated parts: numeric notification id, ticker/title, text and action, for example
		// "7;Title;Body;open".
		Intent push_intent = new Intent(this, SysService.class);
		push_intent.putExtra("Push", _str);
		startService(push_intent);
	}
	
}
