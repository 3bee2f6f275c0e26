/*
 * Checked exception that adds no fields or logic, so callers must catch or declare it, and each
 * constructor defers to Exception.
 */
package com.landarix.inapppurchase;

public class CancelledByUserException extends Exception {
	private static final long serialVersionUID = 1L;

	public CancelledByUserException() {
		super();
	}
	public CancelledByUserException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * With only a cause, getMessage() returns the cause's toString().
	 */
	public CancelledByUserException(Throwable cause) {
		super(cause);
	}

	public CancelledByUserException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
