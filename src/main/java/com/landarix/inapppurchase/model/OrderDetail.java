package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

import java.io.Serializable;
import java.util.Date;

/**
 * This interface defines the minimum set of methods to be called by the user
 * of the InAppPurchase API library.
 */
public interface OrderDetail extends Serializable {
	/**
	 * Obtains the order id.
	 * 
	 * @return The order id.
	 * 
	 * @throws InAppPurchaseException
	 *             If the order detail has been invalidated.
	 */
	@Deprecated
	String getOrderId()
		throws InAppPurchaseException;
	
	/**
	 * Obtains the package name.
	 * 
	 * @return The package name.
	 * 
	 * @throws InAppPurchaseException
	 *             If the order detail has been invalidated.
	 */
	String getPackageName()
		throws InAppPurchaseException;
	/**
	 * Obtains the SKU.
	 * 
	 * @return The SKU.
	 * 
	 * @throws InAppPurchaseException
	 *             If the order detail has been invalidated.
	 */
	SKU getSKU()
		throws InAppPurchaseException;
	
	/**
	 * Obtains the purchase time.
	 * 
	 * @return The purchase time.
	 * 
	 * @throws InAppPurchaseException
	 *             If the order detail has been invalidated.
	 */
	Date getPurchaseTime()
		throws InAppPurchaseException;
	
	/**
	 * Obtains the purchase state.
	 * 
	 * @return The purchase state.
	 * 
	 * @throws InAppPurchaseException
	 *             If the order detail has been invalidated.
	 */
	PurchaseState getPurchaseState()
		throws InAppPurchaseException;
	
	/**
	 * Obtains the developer payload.
	 * 
	 * @return The developer payload.
	 * 
	 * @throws InAppPurchaseException
	 *             If the order detail has been invalidated.
	 */
	String getDeveloperPayload()
		throws InAppPurchaseException;
	
	/**
	 * Obtains the purchase token.
	 * 
	 * @return The purchase token.
	 * 
	 * @throws InAppPurchaseException
	 *             If the order detail has been invalidated.
	 */
	String getPurchaseToken()
		throws InAppPurchaseException;
	
	/**
	 * Obtains the JSON document.
	 * 
	 * @return The JSON document.
	 * 
	 * @throws InAppPurchaseException
	 *             If the order detail has been invalidated.
	 */
	String getJSONDoc()
		throws InAppPurchaseException;
}
