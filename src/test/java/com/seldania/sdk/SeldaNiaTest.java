/*
 * Runs the SeldaNia SDK end to end under Robolectric against a local AdServer. Before each test,
 * setUp starts a fresh SDK process state and a launcher activity, then serves params for app-1
 * with launch beacon auid 5501 and a conversion list that has a blank entry; tearDown stops the
 * server. Each test calls initWithAppId, then either drains background work or waits until an ad
 * WebView has been handed content. It then checks the server's request log, the WebView shadows or
 * the SDK's state.
 */
package com.seldania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.GarveVex.SchoolOfDragons.Hosts;
import com.seldania.server.AdServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SeldaNiaTest {
	private AdServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Hosts.newSeldaNiaProcess();
		activity = Hosts.startLauncher();
		server = Hosts.startAdServer("app-1");
		server.launchBeaconAuid = "5501";
		// The blank middle entry lets initialization show that only c1 and c2 produce install
		// requests.
		server.conversionIds = "c1, ,c2";
	}

	@After
	public void tearDown() throws Exception {
		Hosts.stopAdServer(server);
	}

	/**
	 * Waits until the SDK has fetched the ad page and passed it to the view through
	 * loadDataWithBaseURL. The SDK's getters return View, so the cast is needed.
	 */
	private static WebView loaded(final View view) throws Exception {
		Hosts.waitFor(() -> shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null);
		return (WebView) view;
	}

	/**
	 * The base URL is the ad URL the SDK built, which is what the tests match against.
	 */
	private static String baseUrl(WebView view) {
		return shadowOf(view).getLastLoadDataWithBaseURL().baseUrl;
	}

	@Test
	public void initializationSendsTheBeaconAndTheFirstLaunchConversionsThenUsesTheCache() throws Exception {
		SeldaNia.initWithAppId("app-1", StoreType.GOOGLE_PLAY, activity, false);
		Hosts.finishBackgroundTasks();
		List<String> requests = server.requests();
		// The expected request order is the params file first, then the ad_index beacon carrying
		// the auid, app id and store type, then one ad_install per non-blank conversion id, in
		// list order.
		assertEquals("/app-1.params.xml", requests.get(0));
		assertTrue(requests.get(1), requests.get(1).startsWith("/api/1.0/ad_index.xml?"));
		assertTrue(requests.get(1), requests.get(1).contains("auid=5501&"));
		assertTrue(requests.get(1), requests.get(1).contains("c.app_id=app-1&"));
		assertTrue(requests.get(1), requests.get(1).contains("c.store_type=google_play&"));
		assertTrue(requests.get(2), requests.get(2).startsWith("/api/1.0/ad_install.json?cvid=c1&"));
		assertTrue(requests.get(3), requests.get(3).startsWith("/api/1.0/ad_install.json?cvid=c2&"));
		// The params file is expected to be written to the activity's cache directory under this
		// name.
		assertTrue(new File(activity.getCacheDir(), "cachedParamsFile").exists());

		// A second run of the init task must use the cached file, since the served expiry is 3600.
		// So params requests stay at 1 and the beacon count rises to 2, but installs stay at 2 (c1
		// and c2 from the first run): conversions are sent only on the first launch.
		InitializeTask.__beginTask();
		Hosts.finishBackgroundTasks();
		assertEquals(1, server.requests("/app-1.params.xml").size());
		assertEquals(2, server.requests("/api/1.0/ad_index.xml").size());
		assertEquals(2, server.requests("/api/1.0/ad_install.json").size());
	}

	@Test
	public void theSdkRefusesUseBeforeInitializationAndALongCustomUserId() {
		try {
			SeldaNia.getBanner();
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			// Builds a string of 65 'u' characters, which must be rejected as too long.
			SeldaNia.initWithAppId("app-1", StoreType.GOOGLE_PLAY, new String(new char[65]).replace('\0', 'u'), activity, false);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// The rejected call must leave the SDK uninitialized, so the user id check comes before
		// any state is set.
		assertTrue(!SeldaNia.isInitialized());
	}

	@Test
	public void theAdViewsShowTheirPagesOnceTheParamsAreIn() throws Exception {
		SeldaNia.initWithAppId("app-1", StoreType.GOOGLE_PLAY, activity, false);
		WebView wall = loaded(SeldaNia.getAppWall(false));
		WebView interstitial = loaded(SeldaNia.getAppInterstitial());
		WebView banner = loaded(SeldaNia.getBanner());
		assertFalse(SeldaNia.isDisabled());
		// The served appwall-url has no query, so header=0 is expected after "?". Only the
		// platform part may vary.
		assertTrue(baseUrl(wall), baseUrl(wall).matches(server.url() + "/appwall/android-\\d+x\\d+\\?header=0"));
		assertTrue(baseUrl(interstitial), baseUrl(interstitial).matches(server.url() + "/interstitial/android-\\d+x\\d+\\?header=0"));
		// The banner URL carries "/banner" and no header parameter.
		assertTrue(baseUrl(banner), baseUrl(banner).matches(server.url() + "/appwall/android-\\d+x\\d+/banner"));
		// The loaded data is the server's page, which names the path it was asked for.
		assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("Ad page /appwall/android-"));
		// There is no child view because setCloseButton(true) was not called.
		assertEquals(0, banner.getChildCount());
	}

	@Test
	@Config(instrumentedPackages = "com.seldania.sdk") // a sandbox of its own, so SeldaNia starts as in a new process
	public void aNewProcessIsNotDisabledBeforeItsFirstAdView() throws Exception {
		// Only checks the state right after init, before any ad view has been requested.
		SeldaNia.initWithAppId("app-1", StoreType.GOOGLE_PLAY, activity, false);
		assertFalse(SeldaNia.isDisabled());
	}

	@Test
	public void disabledParamsShowNoAd() throws Exception {
		// The served params will then say <enabled>false</enabled>.
		server.enabled = false;
		SeldaNia.initWithAppId("app-1", StoreType.GOOGLE_PLAY, activity, false);
		Hosts.finishBackgroundTasks();
		assertEquals(null, shadowOf((WebView) SeldaNia.getBanner()).getLastLoadDataWithBaseURL());
		assertTrue(SeldaNia.isDisabled());
		// The banner's URL also lies under /appwall, so this shows that not even the banner was
		// fetched.
		assertTrue(server.requests("/appwall").isEmpty());
	}

	@Test
	public void theCloseButtonHidesTheAdView() throws Exception {
		SeldaNia.initWithAppId("app-1", StoreType.GOOGLE_PLAY, activity, false);
		// Set before getBanner, so the banner is created with a close button as its first child.
		SeldaNia.setCloseButton(true);
		WebView banner = loaded(SeldaNia.getBanner());
		Button close = (Button) banner.getChildAt(0);
		assertEquals("Close", close.getText().toString());
		close.performClick();
		// A click on the button must hide the whole ad view, not only the button.
		assertEquals(View.GONE, banner.getVisibility());
	}
}
