/*
 * Checked exception adding no fields or methods; each constructor hands its message and cause to
 * Exception as given.
 */
package com.landarix.inapppurchase;

public class InvalidSubscriberPlanException extends Exception {
	private static final long serialVersionUID = 1L;

    public InvalidSubscriberPlanException() {
        super();
    }
    public InvalidSubscriberPlanException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The detail message becomes cause.toString(), or null when no cause is given.
     */
    public InvalidSubscriberPlanException(Throwable cause) {
        super(cause);
    }

    public InvalidSubscriberPlanException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
