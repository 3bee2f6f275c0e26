package com.GarveVex.SchoolOfDragons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.landarix.appzone.BillingService;
import com.seldaNia.unity.UnityAdapter;
import com.seldania.sdk.SeldaNia;
import com.seldania.sdk.util.Debug;
import com.seldania.server.AdServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What Android and Unity do around the plug-ins, for the tests and the example. */
public class Hosts {
	/** Starts the launcher activity as Android does. */
	public static FuhuIAP startLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		// The intent comes from the manifest's launcher entry, as on a device.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(FuhuIAP.class, launch).setup().get();
	}

	/** Installs the store's billing service stand-in for the action, as the store app would be. */
	public static BillingService installBillingService(String action) {
		Application app = RuntimeEnvironment.getApplication();
		// The service is created here. Binding below hands out the binder from its onBind.
		BillingService service = Robolectric.setupService(BillingService.class);
		ComponentName name = new ComponentName("com.landarix.appzone", BillingService.class.getName());
		ServiceInfo info = new ServiceInfo();
		info.packageName = name.getPackageName();
		info.name = name.getClassName();
		// Three registrations are needed. The package manager must know the service, match the
		// action by intent filter, and bind the explicit component to the service's binder.
		shadowOf(app.getPackageManager()).addOrUpdateService(info);
		shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(action));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(action).setComponent(name), name, service.onBind(null));
		// Android does not call onServiceDisconnected on unbind; Robolectric does unless told not to
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		return service;
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 20 seconds with an AssertionError.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling the main looper runs posted callbacks, such as AsyncTask results, that the
			// condition may depend on.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The pause lets background threads make progress between checks.
			Thread.sleep(20);
		}
	}

	/** Waits until the background tasks started so far (AsyncTasks run one after another) are done. */
	public static void finishBackgroundTasks() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// AsyncTask.execute runs tasks one after another, so this task's background work starts
		// only after every earlier task's has finished.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				done.countDown();
				return null;
			}
		}.execute();
		waitFor(() -> done.getCount() == 0);
	}

	/** The SeldaNia SDK and its Unity adapter keep their state for the life of the process: a test starts anew. */
	public static void newSeldaNiaProcess() throws Exception {
		// Reflection clears the static flag so that the SDK initializes again in the next test.
		Field initialized = SeldaNia.class.getDeclaredField("isInitialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		// The adapter's static layout field from a previous test is cleared.
		Field layout = UnityAdapter.class.getDeclaredField("layout");
		layout.setAccessible(true);
		layout.set(null, null);
		// The close button setting is static too and is turned off.
		SeldaNia.setCloseButton(false);
	}

	/** Starts the ad server stand-in and points the SeldaNia SDK at it. */
	public static AdServer startAdServer(String appId) throws Exception {
		AdServer server = new AdServer();
		server.start();
		// DEBUGGING_OFF is shared, so the whole SDK fetches params from this server until
		// stopAdServer clears the URL.
		Debug.DEBUGGING_OFF.paramsUrl = server.paramsUrl(appId);
		return server;
	}

	public static void stopAdServer(AdServer server) throws Exception {
		// Background tasks finish first, so none reach the server after it stops.
		finishBackgroundTasks();
		Debug.DEBUGGING_OFF.paramsUrl = null;
		server.stop();
	}

	/** Every message that has reached Unity, as "gameObject.method: message". */
	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		// The log keeps messages in send order. Each call returns a new list.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
