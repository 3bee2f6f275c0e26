/*
 * Checked exception that stores nothing beyond Exception's message and cause; callers must catch
 * or declare it.
 */
package com.landarix.inapppurchase;

public class MissingBillingInfoException extends Exception {
	private static final long serialVersionUID = 1L;

    public MissingBillingInfoException() {
        super();
    }
    public MissingBillingInfoException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * getMessage() here returns cause.toString(), or null if cause is null.
     */
    public MissingBillingInfoException(Throwable cause) {
        super(cause);
    }

    public MissingBillingInfoException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
