/*
 * Checked exception adding nothing to Exception; every constructor forwards its message and cause
 * as given.
 */
package com.landarix.inapppurchase;

public class MissingUserKeyException extends Exception {
	private static final long serialVersionUID = 1L;

    public MissingUserKeyException() {
        super();
    }
    public MissingUserKeyException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * getMessage() falls back to the cause's toString(), or null when cause is null.
     */
    public MissingUserKeyException(Throwable cause) {
        super(cause);
    }

    public MissingUserKeyException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
