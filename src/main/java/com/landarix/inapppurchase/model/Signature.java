package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

import java.io.Serializable;

/**
 * This interface defines the minimum set of methods to be called by the user
 * of the InAppPurchase API library.
 */
public interface Signature extends Serializable {
	
	/**
	 * Obtains the signature.
	 * 
	 * @return The signature.
	 * 
	 * @throws InAppPurchaseException
	 *             If the signature has been invalidated.
	 */
	String getSignature()
		throws InAppPurchaseException;

}
