/*
 * Checked exception adding no fields or methods; its four constructors pass the optional message
 * and cause to Exception.
 */
package com.landarix.inapppurchase;

public class PurchaseTokenUserNotMatchException extends Exception {
	private static final long serialVersionUID = 1L;

	public PurchaseTokenUserNotMatchException() {
        super();
    }
    public PurchaseTokenUserNotMatchException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message is taken from the cause's toString(), or null when cause is null.
     */
    public PurchaseTokenUserNotMatchException(Throwable cause) {
        super(cause);
    }

    public PurchaseTokenUserNotMatchException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
