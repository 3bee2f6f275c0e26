package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

import java.io.Serializable;

/**
 * This interface defines the minimum set of methods to be called by the user
 * of the InAppPurchase API library.
 */
public interface SKU extends Serializable {	
	/**
	 * Obtains the value of this <code>ID</code>.
	 * 
	 * @return The value.
	 * @throws InAppPurchaseException
	 *             If the <code>ID</code> has been invalidated.
	 */
	String getIdValue()
		throws InAppPurchaseException;
}
