package com.landarix.inapppurchase.thirdparty.service;

import com.landarix.inapppurchase.service.AsyncListener;

/**
 * Listener for service calls that also need to learn about failures when the service is unbound.
 */
public interface AsyncWithUnbindServiceListener extends AsyncListener {

    /**
     * In case of an error, when unbinding the service, an error shall be reported.
     * @param error The error that occurred. 
     */
    public void onUnbindError(Throwable error);
}
