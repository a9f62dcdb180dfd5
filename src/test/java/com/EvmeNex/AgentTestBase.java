/*
 * Gives every test a fresh app state and a local server that records the app's posts. Before each
 * test it clears the singletons and static flags, notes which threads are already running and
 * routes HTTP through the server. After each test it waits for outstanding posts and stops the
 * server. Subclasses launch Agent, act, call awaitPosts, then read server.records.
 */
package com.EvmeNex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.AsyncTask;

import cn.egame.terminal.paysdk.EgamePay;

import com.EvmeNex.Log.ConnectNetTask.ConnectNetMessage;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Pay.Agent;
import com.EvmeNex.Pay.EvmeNexPay;
import com.EvmeNex.Pay.PayBase;
import com.EvmeNex.Pay.SysService;
import com.EvmeNex.Plugins.PGPluginsController;
import com.EvmeNex.Utils.EvmeNexUtils;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StatisticsServer;

/** Resets the app's singletons, points its traffic at a statistics stand-in and waits for its posts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AgentTestBase {

	protected StatisticsServer server;

	private Set<Thread> threadsBefore;

	@Before
	public void setUpApp() throws Exception {
		// Class statics survive from one test to the next, so without these resets a test would
		// see the previous test's instances and flags.
		resetSingletons();
		Agent.beInPurchase = false;
		Agent.m_bIsDefaultExit = false;
		PayBase.userId = null;
		SysService.isopen = false;
		UnityPlayer.messages.clear();
		EgamePay.setPaid(false);
		// Threads that are alive now are left out of awaitPosts' join.
		threadsBefore = Thread.getAllStackTraces().keySet();
		server = new StatisticsServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The standard proxy properties send plain HTTP requests that honour them to this server,
		// whatever host the URL names.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// granted at install, as for an app that targets SDK 22
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.ACCESS_NETWORK_STATE);
	}

	@After
	public void tearDownApp() throws Exception {
		// Waits first, so a post still in flight is not cut off when the server stops.
		awaitPosts();
		server.stop();
	}

	/** A new process: the singletons go, the shared preferences stay. */
	protected static void resetSingletons() throws Exception {
		Class<?>[] classes = { EvmeNexPay.class, PushRelaxUtils.class, ConnectNetMessage.class,
				EvmeNexUtils.class, PGPluginsController.class };
		for (Class<?> c : classes) {
			// Relies on each listed class naming its instance "m" plus its simple name, e.g.
			// mPushRelaxUtils; a class without such a field fails with NoSuchFieldException.
			Field field = c.getDeclaredField("m" + c.getSimpleName());
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	protected static Agent launch() {
		return Robolectric.buildActivity(Agent.class).setup().get();
	}

	/** Waits, with a bound, for the reports (AsyncTasks) and events (threads) started since set-up. */
	protected void awaitPosts() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this latch opens only after
		// every task queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		assertTrue(latch.await(20, TimeUnit.SECONDS));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Unnamed threads, such as those EvmeNexAgent.postEvent starts, get "Thread-" names.
			// Each new one is joined for up to 20 seconds.
			if (!threadsBefore.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(20000);
			}
		}
	}
}
