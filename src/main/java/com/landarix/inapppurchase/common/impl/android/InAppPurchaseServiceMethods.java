package com.landarix.inapppurchase.common.impl.android;

/**
 * The methods that are available via the InAppPurchase service.
 */
public final class InAppPurchaseServiceMethods {
	// do not instantiate
	private InAppPurchaseServiceMethods() {}

	/**
	 * Obtains the order detail list that correspond to the caller.
	 */
	public static final int DO_GET_USER_OWNED_PRODUCTS = 1;
	
	/**
	 * Obtains the list of products that are available in the market.
	 */
	public static final int DO_GET_PRODUCTS = 2;
	
	/**
	 * Purchases a particular product.
	 */
	public static final int DO_PURCHASE = 3;
	
	/**
	 * Consumes a SKU that is of type {@link com.landarix.inapppurchase.model.ProductType#INAPP}.
	 */
	public static final int DO_CONSUME_PURCHASED_PRODUCT = 4;
	
	/**
	 * Checks whether the product has been consumed or not
	 */
	public static final int DO_CHECK_CONSUMPTION_STATUS = 5;
	
	/**
	 * Cancels a subscription.
	 */
	public static final int DO_CANCEL_SUBSCRIPTION = 6;
	
	/**
	 * Obtains the list of active subscription SKUs
	 */
	public static final int GET_ALL_ACTIVE_SUBSCRIPTIONS = 7;
	
	/**
	 * Perform a subscription operation with options (e.g. using nabi coins)
	 */
	public static final int DO_SUBSCRIPTION_WITH_MULTIPLE_OPTIONS = 8;
}
