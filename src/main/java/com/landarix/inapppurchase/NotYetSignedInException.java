/*
 * Checked exception with no logic of its own; callers must catch or declare it, and each
 * constructor defers to Exception.
 */
package com.landarix.inapppurchase;

public class NotYetSignedInException extends Exception {
    private static final long serialVersionUID = 1L;

    public NotYetSignedInException() {
        super();
    }
    public NotYetSignedInException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message is set from cause.toString() when a cause is supplied.
     */
    public NotYetSignedInException(Throwable cause) {
        super(cause);
    }

    public NotYetSignedInException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }	
}
