package com.seldania.sdk.except;

/**
 * An exception indicating that an action could not be performed because it was not possible to execute the action
 * within the maximum number of retry attempts allowed.
 */
@SuppressWarnings("serial")
public class RetriesExhaustedException extends Exception {

   /**
    * Thrown when an action could not be completed within the allowed number of retry attempts.
    */
   public RetriesExhaustedException() {
        super();
    }

    public RetriesExhaustedException(String detailMessage) {
        super(detailMessage);
    }
}
