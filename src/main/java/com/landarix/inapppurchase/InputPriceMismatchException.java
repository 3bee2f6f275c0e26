/*
 * Checked exception with no fields or logic; every constructor passes its message and cause
 * unchanged to Exception.
 */
package com.landarix.inapppurchase;

public class InputPriceMismatchException extends Exception {
	private static final long serialVersionUID = 1L;

	public InputPriceMismatchException() {
        super();
    }
    public InputPriceMismatchException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message is taken from cause.toString(), or left null when cause is null.
     */
    public InputPriceMismatchException(Throwable cause) {
        super(cause);
    }

    public InputPriceMismatchException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
