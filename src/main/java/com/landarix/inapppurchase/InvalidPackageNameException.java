/*
 * Checked exception adding no state; callers must catch or declare it, and all four constructors
 * simply call Exception's.
 */
package com.landarix.inapppurchase;

public class InvalidPackageNameException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidPackageNameException() {
        super();
    }
    public InvalidPackageNameException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * getMessage() then returns the cause's toString(), or null for a null cause.
     */
    public InvalidPackageNameException(Throwable cause) {
        super(cause);
    }

    public InvalidPackageNameException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
