/*
 * Checked exception that only forwards message and cause to Exception; it declares no fields
 * beyond the serial version.
 */
package com.landarix.inapppurchase;

public class InvalidSKUException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidSKUException() {
        super();
    }
    public InvalidSKUException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * getMessage() here yields cause.toString(), or null if cause is null.
     */
    public InvalidSKUException(Throwable cause) {
        super(cause);
    }

    public InvalidSKUException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
