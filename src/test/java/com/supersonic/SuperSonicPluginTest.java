/*
 * Tests SuperSonicPlugin, which passes BrandConnect agent callbacks on to the Unity game object
 * SuperSonicAndroidManager as JSON text through UnitySendMessage. The tests drive the stub agent,
 * call plugin methods, and then read back the newest Unity message with lastMessage or count the
 * agent's "BrandConnect" log lines. setUp starts a launcher activity before each test, and the
 * last test clears UnityPlayer.currentActivity to check the path taken when there is no activity.
 */
package com.supersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.GarveVex.SchoolOfDragons.Hosts;
import com.supersonicads.sdk.android.SupersonicAdsPublisherAgent;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SuperSonicPluginTest {
	/**
	 * Matches the stub UnityPlayer's format, gameObject + "." + method + ": " + message.
	 */
	private static final String MANAGER = "SuperSonicAndroidManager.";

	@Before
	public void setUp() {
		Hosts.startLauncher();
	}

	/**
	 * Takes the newest Unity message, asserts that it went to the given manager method, and parses
	 * the text after the prefix as JSON.
	 */
	private static JSONObject lastMessage(String method) throws Exception {
		List<String> messages = Hosts.unityMessages();
		String last = messages.get(messages.size() - 1);
		assertTrue(last, last.startsWith(MANAGER + method + ": "));
		return new JSONObject(last.substring((MANAGER + method + ": ").length()));
	}

	@Test
	public void brandConnectCallbacksReachUnityAsJson() throws Exception {
		// The stub agent is one shared instance, so campaigns added here are the ones that
		// initialization reports.
		SupersonicAdsPublisherAgent agent = SupersonicAdsPublisherAgent.getInstance(UnityPlayer.currentActivity);
		agent.addCampaign("dragons", 5);
		agent.addCampaign("gems", 7);
		SuperSonicPlugin plugin = SuperSonicPlugin.instance();
		plugin.initializeBrandConnect("key", "user", false, "{\"age\":12}");
		JSONObject init = lastMessage("onInitSuccess");
		// Worked figures: 2 campaigns, the first worth 5 credits, and a total of 5 + 7 = 12.
		assertEquals(2, init.getInt("availableAds"));
		assertEquals(5, init.getInt("firstAdCredit"));
		assertEquals(12, init.getInt("totalCredits"));
		// The first agent log is the initialize call, and its extra params map must carry
		// SDKPluginType=Unity alongside the parsed age.
		assertTrue(ShadowLog.getLogsForTag("BrandConnect").get(0).msg.contains("SDKPluginType=Unity"));

		// Each show plays the oldest campaign left: first dragons (5 credits), then gems. The
		// third show finds none and sends noMoreOffers with an empty message.
		plugin.showBrandConnect();
		assertEquals("dragons", lastMessage("onAdFinished").getString("campaignName"));
		assertEquals(5, lastMessage("onAdFinished").getInt("receivedCredits"));
		plugin.showBrandConnect();
		assertEquals("gems", lastMessage("onAdFinished").getString("campaignName"));
		plugin.showBrandConnect();
		assertEquals(MANAGER + "noMoreOffers: ", Hosts.unityMessages().get(Hosts.unityMessages().size() - 1));

		plugin.showOfferWall("key", "user", false, "");
		plugin.applicationPaused();
		plugin.applicationResumed();
		plugin.applicationStopped();
		plugin.applicationRestarted();
		plugin.release();
		// Seven logs: one initialize, then offer wall, paused, resumed, stopped, restarted and
		// release. The show calls log nothing once a listener is set.
		assertEquals(7, ShadowLog.getLogsForTag("BrandConnect").size());
	}

	@Test
	public void malformedExtraParamsStillInitializeAsUnityAndAnEmptyKeyFails() throws Exception {
		// Extra params that are not valid JSON must not stop initialization.
		SuperSonicPlugin.instance().initializeBrandConnect("key", "user", false, "{not json");
		lastMessage("onInitSuccess");
		String sent = ShadowLog.getLogsForTag("BrandConnect").get(0).msg;
		// The map is expected to hold only the Unity marker, so nothing of the malformed text
		// survives.
		assertTrue(sent, sent.endsWith("{SDKPluginType=Unity}"));
		// An empty key must fail. The caller's own SDKPluginType value must not reach the agent,
		// so the plugin's Unity value wins.
		SuperSonicPlugin.instance().initializeBrandConnect("", "user", false, "{\"SDKPluginType\":\"other\"}");
		assertEquals("missing application key", lastMessage("onInitFail").getString("description"));
		assertFalse(ShadowLog.getLogsForTag("BrandConnect").get(1).msg.contains("other"));
	}

	@Test
	public void withNoCurrentActivityACallbackIsOnlyLogged() {
		// With no activity, the plugin must not call UnitySendMessage and should instead log the
		// call it would have made under "SSA SDK Unity".
		UnityPlayer.currentActivity = null;
		SuperSonicPlugin.instance().noMoreOffers();
		assertTrue(Hosts.unityMessages().isEmpty());
		assertEquals("UnitySendMessage: SuperSonicAndroidManager, noMoreOffers, ",
				ShadowLog.getLogsForTag("SSA SDK Unity").get(0).msg);
	}
}
