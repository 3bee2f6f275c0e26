package com.supersonic;

import android.app.Activity;
import android.util.Log;

import com.supersonicads.sdk.android.BrandConnectParameters;
import com.supersonicads.sdk.android.SupersonicAdsPublisherAgent;
import com.supersonicads.sdk.android.listeners.OnBrandConnectStateChangedListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between Unity and the BrandConnect SDK; SDK callbacks are forwarded to the Unity object
 * "SuperSonicAndroidManager" as JSON strings.
 */
public class SuperSonicPlugin implements OnBrandConnectStateChangedListener {

	private static SuperSonicPlugin _instance;

	/**
	 * Lazily created and not synchronized, so the first call is expected to come from a single
	 * thread.
	 */
	public static SuperSonicPlugin instance() {
		if(_instance == null) {
			_instance = new SuperSonicPlugin();
		}
		return _instance;
	}

	private Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	/**
	 * With no current activity the message is only logged and never reaches Unity.
	 */
	private void UnitySendMessage(String go, String m, String p) {
		if(getActivity() != null) {
			UnityPlayer.UnitySendMessage(go, m, p);
		} else {
			Log.i("SSA SDK Unity", "UnitySendMessage: " + go + ", " + m + ", " + p);
		}
	}

	/**
	 * Returns null for null, empty or unparsable input. Every value is read with getString, so a
	 * nested object or a number arrives as its string form. A key whose value cannot be read is
	 * logged and skipped, so the map keeps the other keys.
	 */
	private Map<String, String> fromJSON(String json) {
		if(json == null || json.length() == 0) return null;
		JSONObject jObject;
		Map<String, String> map = new HashMap<String, String>();
		try {
			jObject = new JSONObject(json);
		} catch (JSONException e) {
			Log.i("SSA SDK Unity", "failed to parse userInfoJSON: " + e.getMessage());
			return null;
		}
		@SuppressWarnings("unchecked")
		Iterator<String> iter = jObject.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			try {
				String value = jObject.getString(key) ;
				map.put(key, value);
			} catch (JSONException e) {
				Log.i("SSA SDK Unity", "failed to extract userInfo paramter for key: " + key + ", error: " + e.getMessage());
			}
		}
		return map;
	}

	/**
     * Initialize BrandConnect resources.
     *
     * Initialize the parameters for Supersonic BrandConnect
     *  @param applicationKey The publisher key provided when integrating BrandConnect.
     *  @param applicationUserId The userId that informs BrandConnect who is the end user that receives the reward
     *  @param shouldGetLocation Not used
     *  @param additionalParamsJson Optional JSON object of extra parameters
     */
    public void initializeBrandConnect(final String applicationKey, final String applicationUserId, final boolean shouldGetLocation, final String additionalParamsJson) {
    	// SDK calls run on the UI thread. currentActivity is dereferenced right away, so calling
    	// this with no current activity throws NullPointerException on the caller's thread.
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			Map<String, String> extraParams;
				if(additionalParamsJson != null && additionalParamsJson.length() > 0) {
					extraParams = fromJSON(additionalParamsJson);
				} else {
					extraParams = new HashMap<String, String>();
				}
				// fromJSON returns null on a parse failure, so this falls back to an empty map and
				// initialization still goes ahead.
				if(extraParams == null) {
					extraParams = new HashMap<String, String>();
				}
				// Always added, and it overwrites a caller-supplied "SDKPluginType".
				extraParams.put("SDKPluginType", "Unity");
				SupersonicAdsPublisherAgent.getInstance(getActivity()).initializeBrandConnect(
					getActivity(), applicationKey, applicationUserId, SuperSonicPlugin.this, extraParams);
    		}
    	});
    }

    /**
     * Show BrandConnect page
     *
     * Use this method to show the BrandConnect offer wall
     */
    public void showBrandConnect() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			SupersonicAdsPublisherAgent.getInstance(getActivity()).showBrandConnect(getActivity());
    		}
    	});
    }

    /**
     * Lets the BrandConnect plugin know you are in a state where you might reach an end user
     */
    public void applicationResumed() {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			SupersonicAdsPublisherAgent.getInstance(getActivity()).applictionResumed();
    		}
    	});
    }

    /**
     * Lets the plugin know you are in any state that you are not able to reach an end user (app paused, user not logged in, etc.)
     */
    public void applicationPaused() {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			SupersonicAdsPublisherAgent.getInstance(getActivity()).applictionPaused();
    		}
    	});
    }

    /**
     * Use this method to tell BrandConnect the end user restarted the app/activity that reaches end users
     */
    public void applicationRestarted() {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			SupersonicAdsPublisherAgent.getInstance(getActivity()).applicationRestarted(getActivity());
    		}
    	});
    }

    /**
     * Use this method to tell BrandConnect the end user stopped the app/activity that reaches end users
     */
    public void applicationStopped() {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			SupersonicAdsPublisherAgent.getInstance(getActivity()).applictionStopped(getActivity());
    		}
    	});
    }

    /**
     * Recycle Agent object.
     */
    public void release() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			SupersonicAdsPublisherAgent.getInstance(getActivity()).release();
    		}
    	});
    }

    /**
     * Show offer wall
     */
    public void showOfferWall(final String applicationKey, final String applicationUserId, final boolean shouldGetLocation, 
    final String additionalParamsJson) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			Map<String, String> extraParams;
				if(additionalParamsJson != null && additionalParamsJson.length() > 0) {
					extraParams = fromJSON(additionalParamsJson);
				} else {
					extraParams = new HashMap<String, String>();
				}
				// Same fallback as in initializeBrandConnect: malformed JSON still opens the offer
				// wall, with no extra parameters.
				if(extraParams == null) {
					extraParams = new HashMap<String, String>();
				}
				extraParams.put("SDKPluginType", "Unity");
    			SupersonicAdsPublisherAgent.getInstance(getActivity()).showOfferWall(getActivity(),
					applicationKey, applicationUserId, extraParams);
    		}
    	});
    }

    public void noMoreOffers() {
    	UnitySendMessage("SuperSonicAndroidManager", "noMoreOffers", "");
    }

    /**
     * Example payload: {"campaignName":"x","receivedCredits":5}. The key order in the JSON is not
     * guaranteed because a HashMap backs it.
     */
    public void onAdFinished(String campaignName, int receivedCredits) {
    	Map<String, Object> map = new HashMap<String, Object>();
		map.put("campaignName", campaignName);
		map.put("receivedCredits", receivedCredits);
    	// When there is no current activity, UnitySendMessage only logs, so this event never
    	// reaches Unity.
    	UnitySendMessage("SuperSonicAndroidManager", "onAdFinished", new JSONObject(map).toString());
    }

    public void onInitFail(String description) {
    	Map<String, Object> map = new HashMap<String, Object>();
		map.put("description", description);
    	UnitySendMessage("SuperSonicAndroidManager", "onInitFail", new JSONObject(map).toString());
    }

    public void onInitSuccess(BrandConnectParameters campaigns) {
    	Map<String, Object> map = new HashMap<String, Object>();
		// A null campaigns argument throws here before anything is sent to Unity.
		map.put("availableAds", campaigns.getAvailableAds());
		map.put("firstAdCredit", campaigns.getFirstAdCredit());
		map.put("totalCredits", campaigns.getTotalCredits());
    	UnitySendMessage("SuperSonicAndroidManager", "onInitSuccess", new JSONObject(map).toString());
    }
}
