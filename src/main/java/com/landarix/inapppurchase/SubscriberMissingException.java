/*
 * Checked exception with no state of its own; callers must catch or declare it, and each
 * constructor defers to Exception.
 */
package com.landarix.inapppurchase;

public class SubscriberMissingException extends Exception {
	private static final long serialVersionUID = 1L;

    public SubscriberMissingException() {
        super();
    }
    public SubscriberMissingException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message is built from cause.toString(), or left null if cause is null.
     */
    public SubscriberMissingException(Throwable cause) {
        super(cause);
    }

    public SubscriberMissingException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
