// Stand-in for the BrandConnect ad SDK (the SDK can't be had here): the figures of the campaigns
// that an agent holds.
package com.supersonicads.sdk.android;

import java.util.List;

public class BrandConnectParameters {
	private final int availableAds;
	private final int firstAdCredit;
	private final int totalCredits;

	BrandConnectParameters(List<Integer> credits) {
		int total = 0;
		for (int credit : credits) {
			total += credit;
		}
		availableAds = credits.size();
		firstAdCredit = credits.isEmpty() ? 0 : credits.get(0);
		totalCredits = total;
	}

	public int getAvailableAds() {
		return availableAds;
	}

	public int getFirstAdCredit() {
		return firstAdCredit;
	}

	public int getTotalCredits() {
		return totalCredits;
	}
}
