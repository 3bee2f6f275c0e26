package com.landarix.inapppurchase.model;

import java.io.Serializable;

/**
 * The purchase state.
 */
public enum PurchaseState implements Serializable {
	/**
	 * Represents that an in-app purchase has been completed.
	 */
	PURCHASED,
		
	/**
	 * Represents that an in-app purchase has been cancelled.
	 */
	CANCELLED,

	/**
	 * Represents that an in-app purchase has been refunded.
	 */
	REFUNDED,
	/**
	 * No string mapping exists for these constants, unlike ProductType, so reordering or renaming
	 * them affects serialized forms.
	 */
	;
}
