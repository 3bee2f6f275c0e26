/*
 * Consume reply that carries no fields of its own; constructing it only checks the bundle for a
 * service-side throwable and rethrows it.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.os.Bundle;

import com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct.ConsumePurchasedProductResponse;

final class ConsumePurchasedProductResponseImpl
        extends CommonResponseImpl
        implements ConsumePurchasedProductResponse {

    public ConsumePurchasedProductResponseImpl(Bundle data) throws Throwable {
        super(data);
    }

}
