/*
 * Checked exception that InAppPurchaseControllerImpl throws when bindService returns false; its
 * four constructors only pass a message, a cause, or both up to Exception.
 */
package com.landarix.inapppurchase.thirdparty;

/**
 * Thrown when the service manager/transactions app could not be bound.
 */
public class ServiceManagerNotFoundException
        extends Exception {

    /**
     * Fixed serial version for this serializable exception type.
     */
    private static final long serialVersionUID = 1L;

    public ServiceManagerNotFoundException() {
        super();
    }

    public ServiceManagerNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public ServiceManagerNotFoundException(Throwable throwable) {
        super(throwable);
    }

    public ServiceManagerNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
