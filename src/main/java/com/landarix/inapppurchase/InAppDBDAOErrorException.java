/*
 * Checked exception with no state of its own; its four constructors pass an optional message and
 * an optional cause to Exception unchanged.
 */
package com.landarix.inapppurchase;

public class InAppDBDAOErrorException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public InAppDBDAOErrorException() {
        super();
    }
    public InAppDBDAOErrorException(String detailMessage) {
        super(detailMessage);
    }
    /**
     * The detail message is derived from the wrapped throwable, or is null when it is null.
     */
    public InAppDBDAOErrorException(Throwable throwable) {
        super(throwable);
    }
    public InAppDBDAOErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
