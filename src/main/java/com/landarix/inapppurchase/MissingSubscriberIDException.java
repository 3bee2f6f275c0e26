/*
 * Checked exception with no fields of its own; all four constructors hand message and cause
 * straight to Exception.
 */
package com.landarix.inapppurchase;

public class MissingSubscriberIDException extends Exception {
	private static final long serialVersionUID = 1L;

    public MissingSubscriberIDException() {
        super();
    }
    public MissingSubscriberIDException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Without an explicit message, getMessage() reports cause.toString(), or null.
     */
    public MissingSubscriberIDException(Throwable cause) {
        super(cause);
    }

    public MissingSubscriberIDException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
