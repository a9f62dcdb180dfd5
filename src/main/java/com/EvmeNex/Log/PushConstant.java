/*
 * Holds the fixed strings the other classes share. These are server endpoints for config, login,
 * pay and analytics, the private preference file name, and the identifiers that CallBackTask sends
 * to Unity at startup. The preference key and action name mark the one-time first-install log in
 * EvmeNexPay.
 */
package com.EvmeNex.Log;

public class PushConstant {
	
	public static final String Config_address_prefix="http://config.example/1.6/get_channel_iap_status.php";
	
	public static final String Login_address_prefix = "http://203.0.113.10/statistics/order_manager/login.php";	
	
	public static final String Pay_address_prefix="http://203.0.113.10/statistics/order_manager/pay_bighead.php";
	
	public static final String URL = "http://config.example/2.0/manager_channel_name.php";
	
	public static final String ANALYSIS_URL = "http://analytics.example/index.php?";
	
	public static final String PUSH_SHARED_FILE = "shared_file";
	
	
	public static final String K = "K_PLACEHOLDER";
	
	
	public static final String KEY = "KEY_PLACEHOLDER";
	
	
	public static final String IDG = "APP_ID_PLACEHOLDER";
	
	public static final String ENVTYPE = "PRD";
	
	public static final String FIR_INSTALL_CLIENT = "fir_install_client";
	
	public static final String FIR_INSTALL_ACTION = "login_bighead";

}
