/*
 * Checks the daily push. The game sets a push, Android starts SysService with the intent the game
 * sent, and a notification may appear. pushAt drives that path at a chosen hour. The tests show
 * one push a day, none at night, none with the game in front and none with fewer than four fields.
 * They also show that the service's receivers are registered only while it lives.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;

import com.EvmeNex.AgentTestBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public class SysServiceTest extends AgentTestBase {

	private ActivityController<Agent> game;

	/** The game sets the push at the given hour; Android starts the service with its intent. Gives the push's notification. */
	private Notification pushAt(int hour, String push) throws Exception {
		Calendar calendar = Calendar.getInstance();
		// The same day in every call, so both pushes in a test fall on one day.
		calendar.set(2026, Calendar.DECEMBER, 16, hour, 0, 0);
		SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
		game.get().SetPushTime(push);
		Intent intent = shadowOf(game.get()).getNextStartedService();
		Robolectric.buildService(SysService.class, intent).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Lets the reports that the push started finish before the notification is read.
		awaitPosts();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the first field, e.g. "7;Gift;Come back;gift" gives 7. Null means
		// that no notification was shown.
		return shadowOf(manager).getNotification(Integer.parseInt(push.split(";")[0]));
	}

	@Test
	public void pushShowsOneNotificationADayThatOpensTheGame() throws Exception {
		game = Robolectric.buildActivity(Agent.class).setup().pause();
		Notification notification = pushAt(10, "7;Gift;Come back;gift");
		assertEquals("Gift", notification.tickerText);
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Agent.class.getName(), open.getComponent().getClassName());
		// Same day at eleven: a push was already shown today, so there is no notification.
		assertNull(pushAt(11, "8;Again;Same day;gift"));
	}

	@Test
	public void noPushWithTheGameInFrontAtNightOrWithFewerFields() throws Exception {
		game = Robolectric.buildActivity(Agent.class).setup().pause();
		// Three o'clock counts as night, so there is no push.
		assertNull(pushAt(3, "7;Gift;Come back;gift"));
		game.resume();
		// With the game in front there is no push.
		assertNull(pushAt(10, "7;Gift;Come back;gift"));
		game.pause();
		// Only three fields, so there is no push.
		assertNull(pushAt(13, "7;Gift;Come back"));
	}

	@Test
	public void serviceListensToScreenAndTickWhileItLives() {
		ServiceController<SysService> service = Robolectric.buildService(SysService.class).create();
		List<String> actions = new ArrayList<String>();
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			IntentFilter filter = wrapper.getIntentFilter();
			for (int i = 0; i < filter.countActions(); i++) {
				actions.add(filter.getAction(i));
			}
		}
		// The receivers are registered as soon as the service is created.
		assertTrue(actions.containsAll(List.of(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_TIME_TICK)));
		service.destroy();
		// Destroy unregisters them, leaving no receiver registered.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}
}
