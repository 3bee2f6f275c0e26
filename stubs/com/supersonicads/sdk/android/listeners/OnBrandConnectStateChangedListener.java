// Stand-in for the BrandConnect ad SDK's listener (the SDK can't be had here).
package com.supersonicads.sdk.android.listeners;

import com.supersonicads.sdk.android.BrandConnectParameters;

public interface OnBrandConnectStateChangedListener {
	void onInitSuccess(BrandConnectParameters campaigns);

	void onInitFail(String description);

	void onAdFinished(String campaignName, int receivedCredits);

	void noMoreOffers();
}
