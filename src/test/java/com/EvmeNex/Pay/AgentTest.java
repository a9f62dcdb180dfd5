/*
 * Checks the calls the engine makes to Agent through the messages sent back via UnityPlayer and
 * through the dialogs and activities Agent starts. Covered are the version, the init settings,
 * billing answers, exit, more games, music and OpenURL.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;

import com.EvmeNex.AgentTestBase;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AgentTest extends AgentTestBase {

	@Test
	public void launchGivesTheManifestVersion() {
		Agent agent = launch();
		// Values as set in the test manifest.
		assertEquals("1.2.0", agent.GetVersionName());
		assertEquals(12, agent.GetVersionCode());
	}

	@Test
	public void initSendsTheAppSettingsToTheEngine() {
		launch().Init("Game", "OnPay");
		// Init sends exactly one message: the settings joined by semicolons, addressed to a fixed
		// target rather than the given one.
		assertEquals(Arrays.asList("zzzNewLogic.CallBackJava APP_ID_PLACEHOLDER;KEY_PLACEHOLDER;"
				+ "http://config.example/2.0/manager_channel_name.php;PRD"), UnityPlayer.messages);
	}

	@Test
	public void billingAnswersPaidUnpaidAndCancel() {
		Agent agent = launch();
		agent.Init("Game", "OnPay");
		UnityPlayer.messages.clear();
		EgamePay.setPaid(true);
		agent.Billing("gold_100");
		// Lets the first purchase's delayed work run; billingDuringAPurchaseSendsNothing shows
		// that a second Billing without this wait is dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		EgamePay.setPaid(false);
		agent.Billing("gold_500");
		// Calls the channel listener's cancel directly, since EgamePay never cancels.
		new PaySDKDX(agent).payCancel(new HashMap<String, String>());
		// A paid purchase answers "1", an unpaid one the SDK error code and a cancel the word
		// "cancel".
		assertEquals(Arrays.asList("Game.OnPay 1", "Game.OnPay " + EgamePay.ERROR_UNPAID, "Game.OnPay cancel"),
				UnityPlayer.messages);
	}

	@Test
	public void billingDuringAPurchaseSendsNothing() {
		Agent agent = launch();
		agent.Init("Game", "OnPay");
		UnityPlayer.messages.clear();
		agent.Billing("gold_100");
		// This second call comes while the first purchase is still open, so only one answer is
		// sent.
		agent.Billing("gold_100");
		assertEquals(1, UnityPlayer.messages.size());
	}

	@Test
	public void exitAsksAndFinishesOnlyOnConfirm() {
		Agent agent = launch();
		agent.Exit();
		// Cancel keeps the game running; only the positive button finishes it.
		clickExitDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(agent.isFinishing());
		agent.Exit();
		clickExitDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(agent.isFinishing());
	}

	private static void clickExitDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Runs the click's posted work before the state is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void defaultExitGoesToTheEngine() {
		Agent agent = launch();
		agent.InitExit("Menu", "OnExit");
		Agent.m_bIsDefaultExit = true;
		agent.Exit();
		// The default exit sends an empty message to the InitExit target and shows no dialog.
		assertEquals(Arrays.asList("Menu.OnExit "), UnityPlayer.messages);
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void moreMusicAndPayChannel() {
		Agent agent = launch();
		agent.More();
		agent.SetPayChannelID(0);
		assertEquals(1, agent.isMusicEnabled());
		StringBuilder sdkCalls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgamePay")) {
			sdkCalls.append(item.msg).append(' ');
		}
		// Launch initialises the SDK, More opens more games, and SetPayChannelID(0) initialises
		// the SDK again.
		assertEquals("init moreGame init ", sdkCalls.toString());
	}

	@Test
	public void openURLAnswersTheEngineWhenThePageIsLeft() {
		Agent agent = launch();
		agent.InitWebView("Web", "OnBack");
		agent.OpenURL("http://example.com/page");
		ShadowActivity.IntentForResult started = shadowOf(agent).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
		assertEquals("http://example.com/page", started.intent.getDataString());
		// A cancelled result still answers the engine with the page address.
		shadowOf(agent).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		// A different request code is ignored, so one message is sent in all.
		shadowOf(agent).callOnActivityResult(started.requestCode + 1, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("Web.OnBack http://example.com/page"), UnityPlayer.messages);
	}
}
