/*
 * Checked exception with no logic of its own; every constructor passes message and cause unchanged
 * to Exception.
 */
package com.landarix.inapppurchase;

public class MissingAPIKeyException extends Exception {
	private static final long serialVersionUID = 1L;

    public MissingAPIKeyException() {
        super();
    }
    public MissingAPIKeyException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * With only a cause, the message is taken from cause.toString().
     */
    public MissingAPIKeyException(Throwable cause) {
        super(cause);
    }

    public MissingAPIKeyException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
