// Stand-in for the BrandConnect ad SDK's agent (an ad service, not rebuilt here). It holds no
// campaign unless the code that runs it adds some with addCampaign; showing one "plays" it at
// once and credits it. The offer wall and the lifecycle calls are only logged.
package com.supersonicads.sdk.android;

import android.app.Activity;
import android.util.Log;

import com.supersonicads.sdk.android.listeners.OnBrandConnectStateChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupersonicAdsPublisherAgent {
	private static final String TAG = "BrandConnect";
	private static SupersonicAdsPublisherAgent instance;

	private final List<String> campaignNames = new ArrayList<String>();
	private final List<Integer> campaignCredits = new ArrayList<Integer>();
	private OnBrandConnectStateChangedListener listener;

	public static synchronized SupersonicAdsPublisherAgent getInstance(Activity activity) {
		if (instance == null) {
			instance = new SupersonicAdsPublisherAgent();
		}
		return instance;
	}

	public void addCampaign(String name, int credits) {
		campaignNames.add(name);
		campaignCredits.add(credits);
	}

	public void initializeBrandConnect(Activity activity, String applicationKey, String applicationUserId,
			OnBrandConnectStateChangedListener listener, Map<String, String> extraParams) {
		Log.i(TAG, "initializeBrandConnect " + applicationKey + " " + applicationUserId + " " + extraParams);
		this.listener = listener;
		if (applicationKey == null || applicationKey.length() == 0) {
			listener.onInitFail("missing application key");
		} else if (applicationUserId == null || applicationUserId.length() == 0) {
			listener.onInitFail("missing application user id");
		} else {
			listener.onInitSuccess(new BrandConnectParameters(campaignCredits));
		}
	}

	public void showBrandConnect(Activity activity) {
		if (listener == null) {
			Log.i(TAG, "showBrandConnect before initializeBrandConnect");
		} else if (campaignNames.isEmpty()) {
			listener.noMoreOffers();
		} else {
			listener.onAdFinished(campaignNames.remove(0), campaignCredits.remove(0));
		}
	}

	public void showOfferWall(Activity activity, String applicationKey, String applicationUserId, Map<String, String> extraParams) {
		Log.i(TAG, "showOfferWall " + applicationKey + " " + applicationUserId + " " + extraParams);
	}

	public void applictionResumed() {
		Log.i(TAG, "applicationResumed");
	}

	public void applictionPaused() {
		Log.i(TAG, "applicationPaused");
	}

	public void applicationRestarted(Activity activity) {
		Log.i(TAG, "applicationRestarted");
	}

	public void applictionStopped(Activity activity) {
		Log.i(TAG, "applicationStopped");
	}

	public void release() {
		Log.i(TAG, "release");
		listener = null;
	}
}
