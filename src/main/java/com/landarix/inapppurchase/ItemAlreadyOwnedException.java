/*
 * Checked exception with no state of its own; its four constructors simply forward the message and
 * cause to Exception.
 */
package com.landarix.inapppurchase;

public class ItemAlreadyOwnedException extends Exception {
	private static final long serialVersionUID = 1L;

	public ItemAlreadyOwnedException() {
        super();
    }
    public ItemAlreadyOwnedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * getMessage() returns the cause's toString(), or null for a null cause.
     */
    public ItemAlreadyOwnedException(Throwable cause) {
        super(cause);
    }

    public ItemAlreadyOwnedException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }  
}
