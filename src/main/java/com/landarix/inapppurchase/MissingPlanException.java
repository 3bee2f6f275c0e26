/*
 * Checked exception with no state or behaviour; each of its four constructors forwards to
 * Exception.
 */
package com.landarix.inapppurchase;

public class MissingPlanException extends Exception {
	private static final long serialVersionUID = 1L;

    public MissingPlanException() {
        super();
    }
    public MissingPlanException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message is derived from the cause's toString() when present.
     */
    public MissingPlanException(Throwable cause) {
        super(cause);
    }

    public MissingPlanException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }	  
	
}
