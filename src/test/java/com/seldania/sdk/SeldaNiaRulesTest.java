/*
 * Checks single SDK rules in isolation rather than a full start-up: how a params file is parsed,
 * how ad URLs are built from it, how a failed ad page load is reported, and how many times the
 * HTTP helper tries a failing request. Each test builds its own objects. Only the retry test
 * starts a local AdServer, and it stops it in a finally block.
 */
package com.seldania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.GarveVex.SchoolOfDragons.Hosts;
import com.seldania.sdk.except.RetriesExhaustedException;
import com.seldania.sdk.params.ParamsFile;
import com.seldania.sdk.params.ParamsFileParser;
import com.seldania.sdk.util.Debug;
import com.seldania.sdk.util.http.HttpHelper;
import com.seldania.server.AdServer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeldaNiaRulesTest {
	/**
	 * Encodes the XML as UTF-8 bytes because ParamsFileParser reads a stream, not a string.
	 */
	private static ParamsFile parse(String xml) throws Exception {
		return new ParamsFileParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void theParamsFileDropsBlankConversionsAndDefaultsToEnabledAndDue() throws Exception {
		// "a,, ,b" holds an empty entry and a blank entry between its commas. Expecting ["a", "b"]
		// means both are dropped, and the spaces around the base URL are expected to be trimmed.
		ParamsFile params = parse("<params><cvid>a,, ,b</cvid><base-server-url> http://ads </base-server-url></params>");
		assertEquals(Arrays.asList("a", "b"), params.conversionIds);
		assertEquals("http://ads", params.baseServerUrl);
		assertTrue(params.enabled);
		// With no file-expiry-interval element, validUntil must be no later than now, so such
		// params count as due for a refresh at once.
		assertTrue(params.validUntil <= System.currentTimeMillis());
		params = parse("<params><cvid></cvid><enabled>no</enabled><file-expiry-interval>60</file-expiry-interval></params>");
		assertTrue(params.conversionIds.isEmpty());
		assertFalse(params.enabled);
		// The check needs validUntil more than 50000 ms ahead. An interval of 60 read as seconds
		// gives 60000 ms, which passes with 10000 ms to spare for the parse; read as milliseconds,
		// it would fail.
		assertTrue(params.validUntil > System.currentTimeMillis() + 50000);
		// With no cvid element at all, the list must still be empty rather than null, or the
		// isEmpty call would throw.
		assertTrue(parse("<params><enabled>true</enabled></params>").conversionIds.isEmpty());
	}

	@Test
	public void adUrlsCarryThePlatformAndTheHeaderAndBannerParts() throws Exception {
		EnvironmentInfo envInfo = new EnvironmentInfo("device", null, "Phone", null, "15.0", "com.example", "app-3",
				StoreType.GOOGLE_PLAY, null, Debug.DEBUGGING_OFF, null, null, null, null);
		ParamsFile params = parse("<params><cvid/><appwall-url>http://ads/wall/{platform}?a=1</appwall-url>"
				+ "<interstitial-url>http://ads/int/{platform}</interstitial-url></params>");
		UrlBuilder urls = new UrlBuilder(envInfo);
		// With true, no header parameter is added.
		assertEquals("http://ads/wall/android-304x507?a=1", urls.getAppWallUrl(params, true));
		// With false, the parameter is joined with "&" because the template already has a query.
		assertEquals("http://ads/wall/android-304x507?a=1&header=0", urls.getAppWallUrl(params, false));
		// The interstitial template has no query, so the same parameter is joined with "?"
		// instead.
		assertEquals("http://ads/int/android-304x507?header=0", urls.getInterstitialUrl(params));
		// "/banner" is expected in the path before the query, not at the end of the URL, and no
		// header parameter is added.
		assertEquals("http://ads/wall/android-304x507/banner?a=1", urls.getBannerUrl(params));
	}

	@Test
	public void anAdPageThatCannotBeLoadedIsToldAsAFailure() throws Exception {
		// Records which callback fired, in order, so the test can check that exactly one did.
		final List<String> told = new ArrayList<String>();
		// The URL has a space in its path and points at a host and port the test never serves.
		new LoadAdPageTask("http://127.0.0.1/app wall", "agent", new LoadAdPageTask.CompletionListener() {
			public void onAdPageLoaded(String contents) {
				told.add("loaded " + contents);
			}

			public void onAdPageFailedToLoad(int responseCode, String message) {
				told.add("failed");
			}
		}).execute();
		// execute() works in the background, so the test waits for the first callback before
		// asserting.
		Hosts.waitFor(() -> !told.isEmpty());
		// Exactly ["failed"] rules out both a success call and a second, duplicate report.
		assertEquals(Arrays.asList("failed"), told);
	}

	@Test
	public void everyAttemptThatIsNotASuccessIsRetriedUntilTheyRunOut() throws Exception {
		AdServer server = new AdServer();
		server.start();
		try {
			// AdServer answers /missing with 404, so this test needs a 404 to count as an attempt
			// to retry.
			new HttpHelper(3, 0).executeHttpRequest(new DefaultHttpClient(), new HttpGet(server.url() + "/missing"));
			fail();
		} catch (RetriesExhaustedException expected) {
			// Three requests for a first argument of 3 shows that the argument counts every
			// attempt, including the first, not only the retries after it.
			assertEquals(3, server.requests("/missing").size());
		} finally {
			// Stopping in finally frees the port even when fail() or the assertion throws.
			server.stop();
		}
	}
}
