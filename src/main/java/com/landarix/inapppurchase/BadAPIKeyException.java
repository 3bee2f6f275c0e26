/*
 * Checked exception with no state of its own; all four constructors hand the message and cause
 * straight to Exception.
 */
package com.landarix.inapppurchase;

public class BadAPIKeyException extends Exception {
    private static final long serialVersionUID = 1L;

    public BadAPIKeyException() {
        super();
    }
    public BadAPIKeyException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message becomes cause.toString(), or null if cause is null.
     */
    public BadAPIKeyException(Throwable cause) {
        super(cause);
    }

    public BadAPIKeyException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
