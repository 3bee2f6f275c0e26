/*
 * Tests UnityAdapter against the test ad server for "app-2". Each test first resets the SDK's and
 * adapter's process-wide state, then starts the launcher and the server. The adapter's view is
 * found as the last child of its layout, which is the activity content's last child. The tests
 * check layout parameters, visibility, URL and script loading, the JavaScript bridge, Destroy, and
 * handling of each ad type.
 */
package com.seldaNia.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.GarveVex.SchoolOfDragons.Hosts;
import com.seldania.server.AdServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityAdapterTest {
	private AdServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Reset before the launcher starts, so that each test's Init starts the SDK anew and
		// builds a new layout.
		Hosts.newSeldaNiaProcess();
		activity = Hosts.startLauncher();
		server = Hosts.startAdServer("app-2");
	}

	@After
	public void tearDown() throws Exception {
		// Drains background tasks and clears the debug params URL, so no later test reaches a
		// stopped server.
		Hosts.stopAdServer(server);
	}

	/** The adapter's view: the last view of the adapter's layout, in the activity's content. */
	private WebView adapterView() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		FrameLayout layout = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		// After several Init calls, the last child is the newest adapter's view.
		return (WebView) layout.getChildAt(layout.getChildCount() - 1);
	}

	@Test
	public void aBannerAdapterShowsTheAdPageAndTakesUnitysCalls() throws Exception {
		UnityAdapter adapter = new UnityAdapter();
		adapter.Init("BANNER", "app-2", "AdObject", "false", "false");
		final WebView view = adapterView();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		// A banner is 65 pixels high, sits at the bottom, and starts hidden.
		assertEquals(65, params.height);
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(View.GONE, view.getVisibility());
		// The ad page goes into the view's first child WebView, not into the adapter's view
		// itself.
		Hosts.waitFor(() -> shadowOf((WebView) view.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) view.getChildAt(0)).getLastLoadDataWithBaseURL().baseUrl.endsWith("/banner"));

		adapter.SetVisibility(true);
		assertEquals(View.VISIBLE, view.getVisibility());
		adapter.SetVisibility(false);
		assertEquals(View.GONE, view.getVisibility());
		adapter.LoadURL(server.url() + "/appwall/mine");
		assertEquals(server.url() + "/appwall/mine", shadowOf(view).getLastLoadedUrl());
		adapter.EvaluateJS("show()");
		// EvaluateJS loads the script as a "javascript:" URL.
		assertEquals("javascript:show()", shadowOf(view).getLastLoadedUrl());

		((WebViewPluginInterface) shadowOf(view).getJavascriptInterface("Unity")).call("clicked");
		assertTrue(Hosts.unityMessages().contains("AdObject.CallFromJS: clicked"));

		adapter.Destroy();
		// Destroy both removes the view from its layout and destroys it.
		assertEquals(null, view.getParent());
		assertTrue(shadowOf(view).wasDestroyCalled());
	}

	@Test
	public void theAppWallAndInterstitialFillTheScreenAndAnUnknownTypeIsAnError() throws Exception {
		new UnityAdapter().Init("APPWALL", "app-2", "AdObject", "false", "true");
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adapterView().getLayoutParams().height);
		final WebView wall = (WebView) adapterView().getChildAt(0);
		new UnityAdapter().Init("INTERSTITIAL", "app-2", "AdObject", "false", "false");
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adapterView().getLayoutParams().height);
		// The app wall's page is awaited after the interstitial's Init, so both inits have run
		// before the check.
		Hosts.waitFor(() -> shadowOf(wall).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(wall).getLastLoadDataWithBaseURL().baseUrl.contains("/appwall/"));
		assertEquals("Close", ((Button) wall.getChildAt(0)).getText().toString());

		new UnityAdapter().Init("VIDEO", "app-2", "AdObject", "false", "false");
		// An unaccepted type such as VIDEO leaves the newest adapter view with no ad WebView
		// inside it.
		assertEquals(0, adapterView().getChildCount());
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SeldaNia")) {
			logged |= item.msg.equals("adType - VIDEO. not accepted");
		}
		assertTrue(logged);
	}
}
