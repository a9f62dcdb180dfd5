// Stand-in for the game engine's message entry (the engine is a host program, not rebuilt here):
// a message to the engine's side is logged and kept in a list that the example and the tests read.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	// "gameObject.method message", in the order sent
	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + " " + message;
		Log.i("UnityPlayer", line);
		messages.add(line);
	}
}
