/*
 * Checked exception that holds only Exception's message and cause; all four constructors pass
 * their arguments through unchanged.
 */
package com.landarix.inapppurchase;

public class PackageNameAndSKUNotMatchException extends Exception{
    private static final long serialVersionUID = 1L;

    public PackageNameAndSKUNotMatchException() {
        super();
    }
    public PackageNameAndSKUNotMatchException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * With only a cause, getMessage() returns its toString(), or null for a null cause.
     */
    public PackageNameAndSKUNotMatchException(Throwable cause) {
        super(cause);
    }

    public PackageNameAndSKUNotMatchException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
