package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

import java.io.Serializable;

/**
 * The product type. Note that the values are serialized using {@link #name()},
 * so changing the names may introduce incompatibilities.
 */
public enum ProductType implements Serializable {
	/**
	 * Represents the product type for in-app products.
	 */
	INAPP,
		
	/**
	 * Represents the product type for subscription-based products.
	 */
	SUBS,
	;
	
	/**
	 * Obtains a product type given a string.
	 * 
	 * @param productType
	 *            The product type as string.
	 * @return The product type.
	 * @throws InAppPurchaseException
	 *             If the product type provided is invalid.
	 */
	public static ProductType getInstance(String productType)
		throws InAppPurchaseException {
		ProductType ret;
		// Matching is exact and case-sensitive: only lower-case "inapp" and "subs" are accepted.
		// Null and any other spelling throw.
		if ("inapp".equals(productType)) {
			ret = ProductType.INAPP;
		} else if ("subs".equals(productType)) {
			ret = ProductType.SUBS;
		} else {
			throw new InAppPurchaseException("invalid product type '" + productType + "'");
		}
		return ret;
	}

	/**
	 * Returns the product type as string.
	 * 
	 * @param productType
	 *            The product type.
	 * @return The product type as string.
	 * @throws InAppPurchaseException
	 *             If the product type provided is invalid.
	 */
	public static String toString(ProductType productType)
		throws InAppPurchaseException {
		String ret;
		// A null productType throws NullPointerException from the switch before the default branch
		// is reached.
		switch (productType) {
		case INAPP:
			// These strings are the wire form. They must stay in step with getInstance so a round
			// trip returns the same constant.
			ret = "inapp";
			break;
		case SUBS:
			ret = "subs";
			break;
		// The default is reachable only if a constant is added without a case here.
		default:
			throw new InAppPurchaseException("invalid product type '" + productType + "'");
		}
		return ret;
	}
}
