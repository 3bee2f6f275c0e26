/*
 * Shows an ad view from the SDK inside a WebView laid over the Unity activity. Every method posts
 * its work to the UI thread. Init must run first, because the other methods use mWebView. Destroy
 * detaches and frees the view, while the shared layout stays in place.
 */
package com.seldaNia.unity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.seldania.sdk.SeldaNia;
import com.seldania.sdk.StoreType;
import com.seldania.sdk.util.BtLog;
import com.unity3d.player.UnityPlayer;

public class UnityAdapter {
	private WebView mWebView;
	/**
	 * Static, so all instances share one overlay added to the activity on the first Init.
	 */
	private static FrameLayout layout = null;
	private long mDownTime;
	
	/**
	 * The SDK is set up only once per process. Flags count as true only for "true" in any letter
	 * case.
	 */
	@SuppressLint("NewApi") public void Init(final String adType, final String guid, final String gameObject, final String debugFlag, final String closeButton) {
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				int gravity = 0;
				int layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
				BtLog.log(Log.INFO, "Starting vesion " + SeldaNia.VERSION);
				if(!SeldaNia.isInitialized()){
					boolean debugFlagBool = debugFlag.equalsIgnoreCase("true");
					boolean closeButtonBool = closeButton.equalsIgnoreCase("true");
					SeldaNia.initWithAppId(guid, StoreType.GOOGLE_PLAY, activity, debugFlagBool);
					SeldaNia.setCloseButton(closeButtonBool);
				}
				mWebView = new WebView(activity);
				// A banner is pinned to the bottom at 65 pixels high. App wall and interstitial
				// fill the parent. Any other type is logged and leaves an empty WebView.
				if(adType.equals("BANNER")){
					mWebView.addView(SeldaNia.getBanner());
					gravity = Gravity.BOTTOM;
					layoutHeight = 65;
				} else if (adType.equals("APPWALL")) {
					mWebView.addView(SeldaNia.getAppWall());
				} else if (adType.equals("INTERSTITIAL")) {
					mWebView.addView(SeldaNia.getAppInterstitial());
				} else {
					BtLog.log(Log.ERROR, "adType - " + adType + ". not accepted");
				}
				
				// Starts hidden until SetVisibility(true).
				mWebView.setVisibility(View.GONE);
				mWebView.setFocusable(true);
				mWebView.setFocusableInTouchMode(true);
				if(layout == null){
					layout = new FrameLayout(activity);
					activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					layout.setFocusable(true);
					layout.setFocusableInTouchMode(true);
				}
				// While the SDK is disabled the WebView is never attached or configured, though it
				// is still created.
				if(!SeldaNia.isDisabled()){
					layout.addView(mWebView, new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							layoutHeight,
							gravity));
					mWebView.setWebChromeClient(new WebChromeClient());
					mWebView.setWebViewClient(new WebViewClient() {});
					// Page scripts reach a WebViewPluginInterface, built with the target game
					// object name, under the name "Unity".
					mWebView.addJavascriptInterface(new WebViewPluginInterface(gameObject), "Unity");
					WebSettings webSettings = mWebView.getSettings();
					webSettings.setSupportZoom(false);
					webSettings.setJavaScriptEnabled(true);
		        	webSettings.setPluginsEnabled(true);
				}
			}});
	}
	
	/**
	 * The null check makes repeated calls harmless. After this, LoadURL, EvaluateJS and
	 * SetVisibility need another Init.
	 */
	public void Destroy() {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if(mWebView != null)
				{
					layout.removeView(mWebView);
					mWebView.destroy();
					mWebView = null;
				}
			}});
	}
	
	public void LoadURL(final String url) {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				mWebView.loadUrl(url);
			}});
	}
	
	public void EvaluateJS(final String js) {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Runs script through a "javascript:" URL in the current page.
				mWebView.loadUrl("javascript:" + js);
			}});
	}

	public void SetVisibility(final boolean visibility) {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Showing is refused while the SDK is disabled. Focus goes to the layout and then
				// to the view so it receives input.
				if (visibility) {
					if(!SeldaNia.isDisabled()){
						mWebView.setVisibility(View.VISIBLE);
						layout.requestFocus();
						mWebView.requestFocus();
					}
				} else {
					mWebView.setVisibility(View.GONE);
				}
			}});
	}
}
