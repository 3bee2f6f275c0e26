/*
 * Checked exception adding nothing to Exception; all four constructors pass their message and
 * cause through unchanged.
 */
package com.landarix.inapppurchase;

public class UserKeyInvalidException extends Exception {
	private static final long serialVersionUID = 1L;

    public UserKeyInvalidException() {
        super();
    }
    public UserKeyInvalidException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * getMessage() returns the cause's toString(), or null when cause is null.
     */
    public UserKeyInvalidException(Throwable cause) {
        super(cause);
    }

    public UserKeyInvalidException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
