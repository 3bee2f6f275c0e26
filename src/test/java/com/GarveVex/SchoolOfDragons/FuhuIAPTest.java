/*
 * Checks FuhuIAP's static entry points after a Robolectric launch of the app. The tests cover the
 * current activity, MyTest's return value and its Unity messages, the store broadcast, and a tag
 * intent reaching Unity. Messages to Unity are read back through Hosts.unityMessages as
 * "gameObject.method: message".
 */
package com.GarveVex.SchoolOfDragons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FuhuIAPTest {
	@Test
	public void theLauncherActivityComesUpAsUnitysCurrentActivity() {
		FuhuIAP activity = Hosts.startLauncher();
		assertSame(activity, UnityPlayer.currentActivity);
		// The launcher resolves to FuhuIAP in this test's own package.
		assertEquals(getClass().getPackage().getName() + ".FuhuIAP", activity.getComponentName().getClassName());
	}

	@Test
	public void myTestLogsThePackageAndClassNameToUnity() {
		Hosts.startLauncher();
		// The result is "test" whatever the argument is.
		assertEquals("test", FuhuIAP.MyTest("anything"));
		assertEquals("FuhuIAP.Log: PkgName: com.GarveVex.SchoolOfDragons", Hosts.unityMessages().get(0));
		assertEquals("FuhuIAP.Log: ClassName: " + UnityPlayer.currentActivity.getApplicationInfo().className,
				Hosts.unityMessages().get(1));
	}

	@Test
	public void openGameOnFuhuStoreBroadcastsTheShowAppIntent() {
		Hosts.startLauncher();
		FuhuIAP.OpenGameOnFuhuStore("com.example.game");
		// Index 0 is the first broadcast of this test's application.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.landarix.appzone.SHOWAPP", sent.getAction());
		assertEquals("com.example.game", sent.getStringExtra("id"));
	}

	@Test
	public void aTagIntentReachesUnity() {
		ActivityController<NFCtagActivity> controller = Robolectric.buildActivity(NFCtagActivity.class).setup();
		Intent tag = new Intent("android.nfc.action.TAG_DISCOVERED");
		controller.newIntent(tag);
		assertSame(tag, controller.get().getIntent());
		// The message text after ": " is empty for a tag intent that carries no data.
		assertTrue(Hosts.unityMessages().contains("NFCtags.OnNFCtagDetected: "));
	}
}
