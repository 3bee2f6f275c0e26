/*
 * Runs the game's plug-ins once, in order, as a single Robolectric JUnit test, and prints what
 * each one does under a "== " header. Every input comes from a system property with a default, so
 * a run can change any value with -Dname=value. The launcher activity is started first because the
 * later calls need it. The billing service is installed before the product list is asked for. The
 * ad server is started before UnityAdapter.Init so that the SDK's params URL points at it, and it
 * is stopped at the end.
 */
package com.GarveVex.SchoolOfDragons;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.landarix.appzone.BillingService;
import com.seldaNia.unity.UnityAdapter;
import com.seldaNia.unity.WebViewPluginInterface;
import com.seldania.sdk.InitializeTask;
import com.seldania.sdk.SeldaNia;
import com.seldania.server.AdServer;
import com.supersonic.SuperSonicPlugin;
import com.supersonicads.sdk.android.SupersonicAdsPublisherAgent;
import com.unity3d.player.UnityPlayer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android brings up the launcher activity, then this plays the game's scripts and
 * calls each plug-in once, with input from system properties. Every log line is printed: what
 * reaches Unity is tagged "Unity".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Returns the named system property, or the given default when the property is unset.
	 */
	private static String input(String name, String otherwise) {
		return System.getProperty(name, otherwise);
	}

	/**
	 * Drains the AsyncTasks queued so far before printing the header, so output from one job's
	 * background work lands above the next job's header.
	 */
	private static void job(String name) throws Exception {
		Hosts.finishBackgroundTasks();
		System.out.println("\n== " + name);
	}

	/**
	 * Takes the adapter's WebView through the adapter's calls: it waits for the ad page, toggles
	 * visibility, loads a URL, evaluates script, and then plays a page message into the "Unity"
	 * interface.
	 */
	private static void useAdapterView(UnityAdapter adapter, final WebView adapterView, AdServer server) throws Exception {
		// The wait ends at once when the view has no child. Otherwise it runs the main looper
		// until the inner web view has had ad data loaded, with Hosts.waitFor's 20-second limit.
		Hosts.waitFor(() -> adapterView.getChildCount() == 0
				|| Shadows.shadowOf((WebView) adapterView.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
		if (adapterView.getChildCount() > 0) {
			WebView ad = (WebView) adapterView.getChildAt(0);
			System.out.println("ad view loaded " + Shadows.shadowOf(ad).getLastLoadDataWithBaseURL().baseUrl + ": "
					+ Shadows.shadowOf(ad).getLastLoadDataWithBaseURL().data);
			// The close button, when one was added, is the first child of the inner ad WebView.
			System.out.println("close button: " + (ad.getChildCount() > 0 ? ((Button) ad.getChildAt(0)).getText() : "none"));
		}
		adapter.SetVisibility(true);
		System.out.println("visible: " + (adapterView.getVisibility() == View.VISIBLE));
		adapter.SetVisibility(false);
		System.out.println("visible: " + (adapterView.getVisibility() == View.VISIBLE));
		adapter.LoadURL(input("url", server.url() + "/appwall/mine"));
		System.out.println("loaded " + Shadows.shadowOf(adapterView).getLastLoadedUrl());
		// With no properties set, the "message" default makes this script Unity.call('hello').
		adapter.EvaluateJS(input("js", "Unity.call('" + input("message", "hello") + "')"));
		// Printed again to show what EvaluateJS loaded; UnityAdapterTest shows it is a
		// "javascript:" URL.
		System.out.println("loaded " + Shadows.shadowOf(adapterView).getLastLoadedUrl());
		// Robolectric runs no script: this plays the page calling its "Unity" interface
		((WebViewPluginInterface) Shadows.shadowOf(adapterView).getJavascriptInterface("Unity")).call(input("message", "hello"));
	}

	@Test
	public void start() throws Exception {
		// Sends every Android log line to standard output, including the "Unity" tagged ones.
		ShadowLog.stream = System.out;
		job("1. start");
		FuhuIAP activity = Hosts.startLauncher();
		System.out.println("UnityPlayer.currentActivity: " + UnityPlayer.currentActivity);

		job("2. MyTest");
		System.out.println("MyTest returned " + FuhuIAP.MyTest("test"));

		job("3. OpenGameOnFuhuStore");
		FuhuIAP.OpenGameOnFuhuStore(input("id", "com.GarveVex.SchoolOfDragons"));
		// Index 0 is the first broadcast of this application, which is the one OpenGameOnFuhuStore
		// just sent.
		System.out.println("broadcast sent: " + Shadows.shadowOf(activity.getApplication()).getBroadcastIntents().get(0)
				+ " id=" + Shadows.shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getStringExtra("id"));

		job("4. GetProductList");
		String action = input("action", "com.landarix.appzone.INAPPPURCHASE");
		BillingService store = Hosts.installBillingService(action);
		store.addProduct("dmgems3", "inapp", 4.99, 500, "Gems", "A pile of gems");
		store.addProduct("coins1", "inapp", 0.99, 100, "Coins", "A purse of coins");
		// The default list holds an empty entry and an unknown SKU. StorePurchaseTest shows that
		// only catalogue products get a line.
		FuhuIAP.GetProductList(action, input("skus", "dmgems3,,coins1,unknown"));

		job("5. PurchaseProduct (the store answers unpaid)");
		FuhuIAP.PurchaseProduct(action, input("purchase", "dmgems3"));
		// An action that no service handles, so this call ends in the purchase error path.
		FuhuIAP.PurchaseProduct(input("otherAction", "com.example.NO_STORE"), input("purchase", "dmgems3"));

		job("6. ConsumeProduct");
		FuhuIAP.ConsumeProduct(action, input("purchase", "dmgems3"), input("token", "no-such-token"));

		// Job 7 has no step here.
		job("8. a tag reaches NFCtagActivity");
		Robolectric.buildActivity(NFCtagActivity.class).setup()
				.newIntent(new Intent("android.nfc.action.TAG_DISCOVERED"));
		// A fresh launcher activity serves the plug-ins that follow.
		activity = Hosts.startLauncher();

		job("9. BrandConnect");
		// Each entry is "name:credits"; the default adds "dragons" with 5 and "gems" with 7. An
		// entry without a colon throws ArrayIndexOutOfBoundsException, and a credit that is not a
		// number throws NumberFormatException.
		for (String campaign : input("campaigns", "dragons:5,gems:7").split(",")) {
			String[] nameAndCredits = campaign.split(":");
			SupersonicAdsPublisherAgent.getInstance(activity).addCampaign(nameAndCredits[0], Integer.parseInt(nameAndCredits[1]));
		}
		SuperSonicPlugin plugin = SuperSonicPlugin.instance();
		plugin.initializeBrandConnect(input("key", "key"), input("userId", "player"), false, input("extraParams", "{\"level\":3}"));
		// Runs one more time than there are campaigns, so the defaults' two campaigns give three
		// calls.
		for (int i = 0; i < input("campaigns", "dragons:5,gems:7").split(",").length + 1; i++) {
			plugin.showBrandConnect();
		}
		plugin.showOfferWall(input("key", "key"), input("userId", "player"), false, input("extraParams", "{\"level\":3}"));
		plugin.applicationPaused();
		plugin.applicationResumed();
		plugin.applicationStopped();
		plugin.applicationRestarted();
		// Initializes once more with an empty key and empty extra params, after the lifecycle
		// calls and before release.
		plugin.initializeBrandConnect("", input("userId", "player"), false, "");
		plugin.release();

		job("12. UnityAdapter, which starts the SeldaNia SDK (10)");
		String appId = input("appId", "app-1");
		AdServer server = Hosts.startAdServer(appId);
		server.launchBeaconAuid = input("auid", "1001");
		server.conversionIds = input("cvids", "c1,c2");
		UnityAdapter adapter = new UnityAdapter();
		// Init also starts the SeldaNia SDK, whose server requests are printed in the later "10."
		// jobs.
		adapter.Init(input("adType", "BANNER"), appId, input("gameObject", "AdObject"), "false", input("closeButton", "true"));
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The adapter's layout is the last child of the activity's content view, as
		// UnityAdapterTest also finds it.
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		// An ad type that the adapter doesn't accept leaves the layout with no view.
		if (layout.getChildCount() == 0) {
			System.out.println("the adapter shows no view for " + input("adType", "BANNER"));
		} else {
			useAdapterView(adapter, (WebView) layout.getChildAt(0), server);
		}
		adapter.Destroy();
		// UnityAdapterTest shows that VIDEO is logged as "adType - VIDEO. not accepted" and adds
		// no view.
		new UnityAdapter().Init("VIDEO", appId, input("gameObject", "AdObject"), "false", "false");

		job("10. the ad server got");
		for (String request : server.requests()) {
			System.out.println(request);
		}
		System.out.println("-- a second initialization");
		// Counts the requests first so that only those sent by the second initialization are
		// printed.
		int before = server.requests().size();
		// The job() call below drains this task, so its requests have reached the server before
		// the list is read.
		InitializeTask.__beginTask();
		job("10. the ad server got since");
		for (String request : server.requests().subList(before, server.requests().size())) {
			System.out.println(request);
		}

		job("11. the SDK's views");
		for (View view : new View[] { SeldaNia.getAppWall(true), SeldaNia.getAppInterstitial(), SeldaNia.getBanner() }) {
			// Prints the base URL of the page loaded into each SDK view, or "no page" if none has
			// loaded.
			System.out.println(Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL() == null ? "no page"
					: Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL().baseUrl);
		}
		System.out.println("disabled: " + SeldaNia.isDisabled());
		// Drains background tasks and clears the debug params URL before stopping the server.
		Hosts.stopAdServer(server);
	}
}
