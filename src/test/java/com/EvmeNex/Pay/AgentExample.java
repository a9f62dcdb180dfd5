/*
 * Runs one full session as the engine would: init, a purchase, a page opened and left, a push
 * while paused, and a confirmed exit. It then prints the engine messages, the active notifications
 * and whether the game finished. It asserts nothing; the printed output shows the flow.
 */
package com.EvmeNex.Pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.EvmeNex.AgentTestBase;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: plays the engine's part, launching Agent and making the calls that the game's scripts make. */
public class AgentExample extends AgentTestBase {

	@Test
	public void play() throws Exception {
		Calendar morning = Calendar.getInstance();
		morning.set(Calendar.HOUR_OF_DAY, 10);
		// Ten o'clock, since SysServiceTest shows that no push is shown at three o'clock.
		SystemClock.setCurrentTimeMillis(morning.getTimeInMillis());

		ActivityController<Agent> game = Robolectric.buildActivity(Agent.class).setup();
		Agent agent = game.get();
		agent.Init("Game", "OnPay");
		// Buys the first configured pay bean; EgamePay answers unpaid here, because setPaid(true)
		// is not called.
		agent.Billing(EvmeNexPay.getInstance(agent).getPayBeans().get(0).getPayID());
		agent.InitWebView("Game", "OnPage");
		agent.OpenURL("http://example.com/news");
		// Delivers the browser's return to Agent, so that the page callback reaches the engine.
		shadowOf(agent).receiveResult(shadowOf(agent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

		// Paused first, since SysServiceTest shows no push while the game is in front.
		game.pause();
		agent.SetPushTime("1;Daily gift;Come back for your gift;gift");
		// Starts the service from the intent Agent sent, as Android would.
		Robolectric.buildService(SysService.class, shadowOf(agent).getNextStartedService()).create().startCommand(0, 1);
		// Runs the work posted to the main thread before the game resumes.
		shadowOf(Looper.getMainLooper()).idle();
		game.resume();

		agent.Exit();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Waits for the reports before printing.
		awaitPosts();

		for (String message : UnityPlayer.messages) {
			System.out.println("engine: " + message);
		}
		for (StatusBarNotification notification : agent.getSystemService(NotificationManager.class).getActiveNotifications()) {
			System.out.println("notification " + notification.getId() + ": " + notification.getNotification().tickerText);
		}
		System.out.println("game finished: " + agent.isFinishing());
	}
}
