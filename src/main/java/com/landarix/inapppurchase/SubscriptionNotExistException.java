/*
 * Checked exception with no behaviour of its own; every constructor forwards its optional message
 * and cause to Exception.
 */
package com.landarix.inapppurchase;

public class SubscriptionNotExistException extends Exception {
	private static final long serialVersionUID = 1L;
	
    public SubscriptionNotExistException() {
        super();
    }
    public SubscriptionNotExistException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * With only a cause, getMessage() reports cause.toString(), or null for a null cause.
     */
    public SubscriptionNotExistException(Throwable cause) {
        super(cause);
    }

    public SubscriptionNotExistException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
