/*
 * Receives the service reply to a consume request. AbstractHandler has already unbound and
 * filtered out wrong codes and error payloads, so this only wraps the data and hands it to the
 * listener.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Message;

import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct.ConsumePurchasedProductListener;

final class ConsumePurchasedProductHandler
        extends AbstractHandler {

    private ConsumePurchasedProductListener l;

    public ConsumePurchasedProductHandler(ConsumePurchasedProductListener l, Context context, ServiceConnection serviceConnection) {
        super(InAppPurchaseServiceMethods.DO_CONSUME_PURCHASED_PRODUCT, l, context, serviceConnection);
        this.l = l;
    }

    @Override
    public void onResponse(Message msg) {

        try {
            // The response constructor rethrows any throwable stored in the bundle, which ends up
            // in the catch below.
            l.onConsumePurchasedProductResponse(new ConsumePurchasedProductResponseImpl(msg.getData()));
        }
        catch (Throwable t) {
            l.onInternalError(t);
        }

    }

}
