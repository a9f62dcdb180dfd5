/*
 * Sends the app id, key, config URL and environment type to the Unity object "zzzNewLogic" as one
 * ';'-joined string, when Agent.Init posts it on the UI thread.
 */
package com.EvmeNex.Pay;

import com.EvmeNex.Log.PushConstant;
import com.unity3d.player.UnityPlayer;

class CallBackTask implements Runnable {
	final Agent agent;

    CallBackTask(Agent agent) {
    	this.agent = agent;
    }

    @Override
	public void run() {
    	UnityPlayer.UnitySendMessage("zzzNewLogic", "CallBackJava", PushConstant.IDG +";"+PushConstant.KEY+";"+PushConstant.URL+";"+PushConstant.ENVTYPE);
	}
}
