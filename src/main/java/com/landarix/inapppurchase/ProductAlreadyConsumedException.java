/*
 * Checked exception with no state or behaviour of its own; every constructor forwards message and
 * cause to Exception, so callers must catch or declare it.
 */
package com.landarix.inapppurchase;

public class ProductAlreadyConsumedException extends Exception {
    private static final long serialVersionUID = 1L;

    public ProductAlreadyConsumedException() {
        super();
    }
    public ProductAlreadyConsumedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * getMessage() here yields cause.toString(), or null if cause is null.
     */
    public ProductAlreadyConsumedException(Throwable cause) {
        super(cause);
    }

    public ProductAlreadyConsumedException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
