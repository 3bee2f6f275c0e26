// Stand-in for the Unity engine's player (Unity is not rebuilt here): it holds the current
// activity, and a message sent to a game object is logged under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "Unity";

	public static Activity currentActivity;

	/**
	 * Unity calls the named method on that game object; this stub only logs the message.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + ": " + message);
	}
}
