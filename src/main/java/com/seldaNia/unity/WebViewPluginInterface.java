package com.seldaNia.unity;

import android.webkit.JavascriptInterface;

import com.unity3d.player.UnityPlayer;

/**
 * The "Unity" JavaScript interface of the ad view: a page's message goes to the game object.
 */
public class WebViewPluginInterface {
	private final String gameObject;
	
	public WebViewPluginInterface(final String gameObject) {
		this.gameObject = gameObject;
	}
	
	/**
	 * This annotation lets page JavaScript call the method on API 17 and later.
	 */
	@JavascriptInterface
	public void call(String message) {
		UnityPlayer.UnitySendMessage(gameObject, "CallFromJS", message);
	}
}
