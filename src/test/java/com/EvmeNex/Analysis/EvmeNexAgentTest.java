/*
 * Checks the analytics events that Agent sends through EvmeNexAgent, as the server records them,
 * and checks how the log switch and level filter the output.
 */
package com.EvmeNex.Analysis;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.EvmeNex.AgentTestBase;
import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Pay.Agent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class EvmeNexAgentTest extends AgentTestBase {

	@Test
	public void useItemEventCarriesTheUserAndItsFields() throws Exception {
		Agent agent = launch();
		// The user ID comes from this earlier call, since onUseItem takes only the item fields.
		agent.UserIdInit("u42");
		agent.onUseItem("sword", "2", "shop", "300");
		awaitPosts();
		Map<String, String> event = server.records(PushConstant.ANALYSIS_URL + "onUseItem").get(0);
		assertEquals("{userId=u42, vufId=sword, vufNum=2, vuyId=shop, vufJbs=300}", event.toString());
	}

	@Test
	public void selfItemOnceCountsEachReasonOnce() throws Exception {
		Agent agent = launch();
		agent.onSelfItemOnce("tutorial", "o1");
		agent.onSelfItemOnce("tutorial", "o2");
		// The repeated "tutorial" is dropped, while "level10" is a new reason, so two posts
		// arrive: o1 and o3.
		agent.onSelfItemOnce("level10", "o3");
		awaitPosts();
		List<String> orders = new ArrayList<String>();
		for (Map<String, String> event : server.records(PushConstant.ANALYSIS_URL + "onSelfItem")) {
			orders.add(event.get("orderID"));
		}
		// Each post runs on its own thread, so the order of arrival varies and the list is sorted
		// before comparing.
		orders.sort(null);
		assertEquals(List.of("o1", "o3"), orders);
	}

	@Test
	public void cobubLogFollowsTheLevelAndTheSwitch() {
		EvmeNexAgent.setDebugEnabled(true);
		EvmeNexAgent.setDebugLevel(EvmeNexAgent.LogLevel.Warn);
		// With the level at Warn, the verbose, debug and info lines are dropped.
		CobubLog.v("T", "v");
		CobubLog.d("T", "d");
		CobubLog.i("T", "i");
		CobubLog.w("T", "w");
		CobubLog.e("T", "e");
		EvmeNexAgent.setDebugEnabled(false);
		// With the switch off even an error is dropped, which leaves only WARN and ERROR.
		CobubLog.e("T", "off");
		List<Integer> types = new ArrayList<Integer>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
			types.add(item.type);
		}
		assertEquals(List.of(Log.WARN, Log.ERROR), types);
	}
}
