/*
 * Checked exception that carries only Exception's message and cause; it adds no fields beyond the
 * serial version, and all four constructors forward their arguments unchanged.
 */
package com.landarix.inapppurchase;

public class SubscriberCanceledButLastSessionNotExpiredException extends Exception {
	private static final long serialVersionUID = 1L;

    public SubscriberCanceledButLastSessionNotExpiredException() {
        super();
    }
    public SubscriberCanceledButLastSessionNotExpiredException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * getMessage() then returns the cause's toString(), or null when cause is null.
     */
    public SubscriberCanceledButLastSessionNotExpiredException(Throwable cause) {
        super(cause);
    }

    public SubscriberCanceledButLastSessionNotExpiredException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
