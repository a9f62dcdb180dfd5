/*
 * Foreground service that shows at most one local notification per day, and only while the game
 * isn't visible. Agent.SetPushTime starts it with a ';'-separated string. onStartCommand hands
 * that string to a main-thread handler, and push checks isopen and the field count. A worker
 * thread then checks the hour and the last push time stored through PushRelaxUtils before notifi
 * posts the notification. onCreate also registers screen and time-tick receivers, whose hook
 * methods do nothing here.
 */
package com.EvmeNex.Pay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.EvmeNex.BigHead2.Egame.R;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Utils.EvmeNexUtils;

public class SysService extends Service{

	/**
	 * Written by Agent's onResume and onPause, so it is true while the game activity is visible.
	 */
	public static boolean isopen = false;
	
	/**
	 * Lets unregister remove the receivers only if register ran, since unregistering an unknown
	 * receiver throws.
	 */
	private boolean registerReceiver = false;
	
	private static final String TAG = "SysService";

	private static final String PUSH_TIME = "push_time";

	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	private BroadcastReceiver receive_Screen =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				onScreenWakeup(); 
			} else {
				onScreenSleep();
			}
		}
	};
	
	private BroadcastReceiver receive_Time_tick =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onTimeTick();
		}
	};
	
	private void setForeground() {
		Notification note = new Notification(0, null, System.currentTimeMillis());
		note.flags |= Notification.FLAG_NO_CLEAR;
		// The service stays in the foreground under notification id 42 until onDestroy calls
		// stopForeground.
		startForeground(42, note);
	}
	
	private void unregister() {
		if (registerReceiver) {
			unregisterReceiver(receive_Screen);
			unregisterReceiver(receive_Time_tick);
			registerReceiver = false;
		}
	}
	
	protected void onScreenWakeup() {
		
	}
	
	protected void onScreenSleep() {
		
	}
		
	protected void onTimeTick() {
		
	}
		
	/**
	 * Tapping the notification opens Agent as a new task with the given action. Using id as both
	 * the request code and the notification id means a later call with the same id replaces the
	 * earlier notification.
	 */
	protected void notifi(int id, int number, String ticker, String str, String action) {
		Intent intent = getIntent();
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.app_icon)
				.setTicker(ticker)
				.setContentTitle(ticker)
				.setContentText(str)
				.setNumber(number)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
	
	protected native void notifi2(int id, int number, String ticker, String str, String action);
	
	private Intent getIntent() {
		Intent intent = new Intent(this, Agent.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	private void register() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receive_Screen, filter);
		registerReceiver(receive_Time_tick, new IntentFilter(Intent.ACTION_TIME_TICK));
		registerReceiver = true;
	}

	private void checkPushLogic(String str,long interval) {
		String push[] = str.split(";");
		PushRelaxUtils utils = PushRelaxUtils.getInstance(this);
		long now = System.currentTimeMillis();
		// With a one-day interval and the last push at 09:00 yesterday, a call at 10:00 today
		// shows the notification and stores now, while a call at 08:00 shows nothing. A missing
		// key reads as 0, so the first call always notifies. Integer.parseInt throws if the first
		// field isn't numeric.
		if (now - utils.getLongValueFromSp(PUSH_TIME, 0) >= interval) {
			notifi(Integer.parseInt(push[0]), 1, push[1], push[2], push[3]);
			utils.commit(PUSH_TIME, now);
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		unregister();
		stopForeground(true);
	} 
	
	@Override
	public void onCreate() {
		super.onCreate();
		setForeground();
		register();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			handler.obtainMessage(0, intent.getStringExtra("Push")).sendToTarget();
		}
		// START_STICKY lets the system restart the service with a null intent, which the null
		// check above skips.
		return START_STICKY;
	}

	Handler handler = new Handler(){				
		
		@Override	
		public void handleMessage(Message msg) {		
		
			switch(msg.what) {		
					case 0:		
						push((String)msg.obj);
						break;		
					    		
				}		
			
		}	
	};	
	
	private void push(String _str){
		
		if(isopen == false){
			String str[] = _str.split(";");
			// Fewer than four parts would make checkPushLogic index past the array, so such
			// strings are logged and dropped.
			if(str.length < 4){
				EvmeNexUtils.Debug_e(TAG, "str length less than 4!!!!");
				return;
			}
			// The hour and preference checks run off the main thread, and the preference commit
			// inside them blocks only this worker.
			new Thread(new Runnable() {

				@Override
				public void run() {
					if(canPush()){

						checkPushLogic(_str,DateUtils.DAY_IN_MILLIS);
					}
				}
			}).start();
		}
	}
	
	private boolean canPush(){

		Time time = new Time();
		time.setToNow();

		int hour = time.hour; 
		// Time.hour runs 0 to 23, so pushes are allowed from 07:00 through 23:59 and blocked from
		// midnight to 06:59.
		return (hour < 0 || hour > 6);
	}



}
