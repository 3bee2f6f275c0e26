/*
 * Checked exception that carries only the message and cause held by Exception; none of its four
 * constructors adds behaviour.
 */
package com.landarix.inapppurchase;

public class InAppPurchaseException extends Exception {
	private static final long serialVersionUID = 1L;

    public InAppPurchaseException() {
        super();
    }
    public InAppPurchaseException(String detailMessage) {
        super(detailMessage);
    }
    /**
     * With no explicit message, getMessage() reports the throwable's toString().
     */
    public InAppPurchaseException(Throwable throwable) {
        super(throwable);
    }
    public InAppPurchaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }	
}
