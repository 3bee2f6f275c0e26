/*
 * Handles the service's reply to a multiple-option subscription request. It wraps the reply bundle
 * in a PurchaseResponseImpl and passes it to the listener's onPurchaseResponse.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Message;

import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.thirdparty.service.subscriptionwithmultipleoptions.SubscriptionWithMultipleOptionsListener;

final class SubscriptionWithMultipleOptionsHandler extends AbstractHandler {
    private SubscriptionWithMultipleOptionsListener listener;

    public SubscriptionWithMultipleOptionsHandler(
            SubscriptionWithMultipleOptionsListener unbindListener, 
            Context context,
            ServiceConnection serviceConnection) {
        // The superclass gets the DO_SUBSCRIPTION_WITH_MULTIPLE_OPTIONS code, the listener and the
        // connection.
        super(InAppPurchaseServiceMethods.DO_SUBSCRIPTION_WITH_MULTIPLE_OPTIONS, unbindListener, context, serviceConnection);
        this.listener = unbindListener;
    }

    @Override
    public void onResponse(Message msg) {
        try {
            // If building the response or the callback throws, the error goes to onInternalError
            // instead.
            listener.onPurchaseResponse(new PurchaseResponseImpl(msg.getData()));
        } catch (Throwable t) {
            listener.onInternalError(t);
        }
    }

}
