package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

import java.io.Serializable;
import java.net.URL;

/**
 * This interface defines the minimum set of methods to be called by the user
 * of the InAppPurchase API library.
 */
public interface Product extends Serializable {
	/**
	 * Obtains the SKU.
	 * 
	 * @return The SKU.
	 * 
	 * @throws InAppPurchaseException
	 *             If the product has been invalidated.
	 */
	SKU getSKU()
		throws InAppPurchaseException;
	
	/**
	 * The product type.
	 * 
	 * @return The product type.
	 * 
	 * @throws InAppPurchaseException
	 *             If the product has been invalidated.
	 */
	ProductType getProductType()
		throws InAppPurchaseException;
	
	/**
	 * Obtains the price.
	 * 
	 * @return The price.
	 * 
	 * @throws InAppPurchaseException
	 *             If the product has been invalidated.
	 */
	double getPrice()
		throws InAppPurchaseException;

	/**
	 * Obtains the coin amount.
	 * 
	 * @return The coin amount.
	 * 
	 * @throws InAppPurchaseException
	 *             If the product has been invalidated.
	 */
	long getCoinAmount()
		throws InAppPurchaseException;

	/**
	 * Obtains the title.
	 * 
	 * @return The title.
	 * 
	 * @throws InAppPurchaseException
	 *             If the product has been invalidated.
	 */
	String getTitle()
		throws InAppPurchaseException;

	/**
	 * Obtains the description.
	 * 
	 * @return The description.
	 * 
	 * @throws InAppPurchaseException
	 *             If the product has been invalidated.
	 */
	String getDescription()
		throws InAppPurchaseException;

	/**
	 * Obtains the URL.
	 * 
	 * @return The URL.
	 * 
	 * @throws InAppPurchaseException
	 *             If the product has been invalidated.
	 */
	URL getUrl()
		throws InAppPurchaseException;
}
