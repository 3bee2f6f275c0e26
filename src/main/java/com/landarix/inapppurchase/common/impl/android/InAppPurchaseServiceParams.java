/*
 * Defines string keys as constants in a class with a private constructor, so it is never
 * instantiated. Values are written and read under these exact strings, so changing one breaks
 * matching with any code still using the old text.
 */
package com.landarix.inapppurchase.common.impl.android;

/**
 * The parameter names that are used when communicating with the service.
 */
public final class InAppPurchaseServiceParams {
	// do not instantiate
	private InAppPurchaseServiceParams() {}
	
	// message throwable param
	public static final String THROWABLE = "&throwable";
	
	// message content params
	public static final String OAUTH_TOKEN = "oauthToken";
	/**
	 * Content keys are plain camel-case words. The throwable key above starts with an ampersand,
	 * which keeps it distinct from every one of them.
	 */
	public static final String APPLICATION_NAME = "appName";
	public static final String SKU_LIST = "skuList";
	public static final String PRODUCT_LIST = "productList";
	public static final String ORDER_ID = "orderId";
	public static final String PACKAGE_NAME = "packageName";
	public static final String ORDER_DETAIL_LIST = "orderDetailList";
	public static final String ORDER_DETAIL = "orderDetail";
	public static final String SIGNATURE_LIST = "signatureList";
	public static final String SIGNATURE = "signature";
	public static final String CURRENCY = "currency";
	public static final String LOCALE = "locale";
	public static final String DEVELOPER_PAYLOAD = "developerPayload";
	public static final String PRICE = "price";
	public static final String PURCHASE_TOKEN = "purchaseToken";
	public static final String SKU = "sku";
	public static final String IS_CONSUMED = "isConsumed";
	public static final String STATUS = "status";
	public static final String CANCELLED_BY_USER = "cancelledByUser";
	public static final String SUBSCRIPTIONS = "subscriptions";
	public static final String SERVICE_END_DATE = "serviceEndDate";
	public static final String AUTO_RENEWAL = "autoRenewal";
	public static final String IN_NABI_MODE = "inNabiMode";
	public static final String USE_NABI_COINS = "useNabiCoins";
	/**
	 * Any new key needs a string not already used here, otherwise two constants would name the
	 * same entry.
	 */
	public static final String MESSAGE = "message";
}
