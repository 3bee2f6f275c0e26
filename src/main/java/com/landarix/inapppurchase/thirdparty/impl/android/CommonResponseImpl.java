package com.landarix.inapppurchase.thirdparty.impl.android;

import android.os.Bundle;

import com.landarix.inapppurchase.thirdparty.service.CommonResponse;

/**
 * Response wrapping the reply data; rethrows a throwable sent by the service.
 */
class CommonResponseImpl
        implements CommonResponse {

    protected final Bundle data;

    /**
     * Error replies therefore never yield a response object; the getters read the bundle lazily,
     * on each call.
     */
    public CommonResponseImpl(Bundle data) throws Throwable {
        this.data = data;
        Throwable t = (Throwable) data.getSerializable("&throwable");
        if (t != null) {
            throw t;
        }
    }

}
