/*
 * Checked exception with no state or logic of its own; each constructor forwards its message and
 * cause to Exception.
 */
package com.landarix.inapppurchase;

public class InvalidPurchaseTokenException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidPurchaseTokenException() {
        super();
    }
    public InvalidPurchaseTokenException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message is built from the cause's toString() when one is given.
     */
    public InvalidPurchaseTokenException(Throwable cause) {
        super(cause);
    }

    public InvalidPurchaseTokenException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
