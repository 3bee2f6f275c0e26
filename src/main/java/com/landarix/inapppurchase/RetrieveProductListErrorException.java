/*
 * Checked exception with no logic of its own; each constructor hands its message and cause
 * unchanged to Exception.
 */
package com.landarix.inapppurchase;

public class RetrieveProductListErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    public RetrieveProductListErrorException() {
        super();
    }
    public RetrieveProductListErrorException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Without a message, getMessage() falls back to cause.toString(), or null for a null cause.
     */
    public RetrieveProductListErrorException(Throwable cause) {
        super(cause);
    }

    public RetrieveProductListErrorException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
