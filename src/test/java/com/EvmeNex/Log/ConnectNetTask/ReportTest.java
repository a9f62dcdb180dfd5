/*
 * Checks the reports that Agent sends through ConnectNetTask: the login, channel query and pay
 * records on the server, the channel and carrier values, and a post to a stopped server.
 */
package com.EvmeNex.Log.ConnectNetTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.EvmeNex.AgentTestBase;
import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Pay.Agent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ReportTest extends AgentTestBase {

	@Test
	public void firstLaunchLogsInOnceAndEachLaunchQueriesTheChannel() throws Exception {
		launch();
		awaitPosts();
		List<Map<String, String>> logins = server.records(PushConstant.Login_address_prefix);
		assertEquals(1, logins.size());
		assertEquals("login_bighead", logins.get(0).get("action"));
		// Simulates a new process while the preferences stay, so the second launch does not log in
		// again but still queries the channel.
		resetSingletons();
		launch();
		awaitPosts();
		assertEquals(1, server.records(PushConstant.Login_address_prefix).size());
		// One channel query per launch, and there were two launches.
		assertEquals(2, server.records(PushConstant.Config_address_prefix).size());
	}

	@Test
	public void payReportCarriesThePayIDAndTheResult() throws Exception {
		// Makes the billing SDK answer success, so payresult is "true".
		EgamePay.setPaid(true);
		launch().Billing("gold_100");
		awaitPosts();
		Map<String, String> report = server.records(PushConstant.Pay_address_prefix).get(0);
		assertEquals("gold_100", report.get("payid"));
		assertEquals("TOOL1", report.get("toolsalias"));
		assertEquals("true", report.get("payresult"));
	}

	@Test
	public void channelAndMobileType() throws Exception {
		Agent agent = launch();
		assertEquals("10001", agent.GetChannelID());
		TelephonyManager telephony = (TelephonyManager) agent.getSystemService(Agent.TELEPHONY_SERVICE);
		// "46003" is a ChinaTelecom code, value 2, while the unlisted "99999" gives Unknown, -1.
		shadowOf(telephony).setSimOperator("46003");
		assertEquals(2, agent.GetMobileType());
		shadowOf(telephony).setSimOperator("99999");
		assertEquals(-1, agent.GetMobileType());

		PushRelaxUtils utils = PushRelaxUtils.getInstance(agent);
		// With no channel entry in the package, the value is "10001000".
		assertEquals("10001000", utils.GetTDAppChannel());
		File apk = File.createTempFile("game", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("META-INF/channel_77_88"));
		}
		// Points the app at a package whose entry yields {"77", "88"}; the two parts are joined as
		// "7788".
		agent.getApplicationInfo().sourceDir = apk.getPath();
		assertEquals("7788", utils.GetTDAppChannel());
	}

	@Test
	public void reportToAServerThatIsDownIsOnlyLogged() throws Exception {
		Agent agent = launch();
		awaitPosts();
		server.stop();
		// Called directly on the test thread rather than executed, so the null comes back at once.
		assertNull(ConnectNetTaskManager.getInstance().GetConnectNetTask(4, agent, "_imsi_", null, "false")
				.doInBackground(""));
	}
}
