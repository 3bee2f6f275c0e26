/*
 * Checked exception with no behaviour of its own; all four constructors pass the optional message
 * and cause through to Exception, so callers must catch or declare it.
 */
package com.landarix.inapppurchase;

public class InvalidSessionOrBadSessionAuthPairException extends Exception {
	private static final long serialVersionUID = 1L;

    public InvalidSessionOrBadSessionAuthPairException() {
        super();
    }
    public InvalidSessionOrBadSessionAuthPairException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Without a message, getMessage() falls back to the cause's toString().
     */
    public InvalidSessionOrBadSessionAuthPairException(Throwable cause) {
        super(cause);
    }

    public InvalidSessionOrBadSessionAuthPairException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
