/*
 * Wraps an owned-products reply in GetUserOwnedProductsResponseImpl and passes it to the listener;
 * unbinding and code checks happen earlier in AbstractHandler.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Message;

import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsListener;

final class GetUserOwnedProductsHandler
        extends AbstractHandler {

    private GetUserOwnedProductsListener l;

    public GetUserOwnedProductsHandler(GetUserOwnedProductsListener l, Context context, ServiceConnection serviceConnection) {
        super(InAppPurchaseServiceMethods.DO_GET_USER_OWNED_PRODUCTS, l, context, serviceConnection);
        this.l = l;
    }

    @Override
    public void onResponse(Message msg) {
        try {
            // If the bundle holds a service-side throwable, the constructor rethrows it, and the
            // listener gets onInternalError instead of a response.
            l.onGetUserOwnedProductsResponse(new GetUserOwnedProductsResponseImpl(msg.getData()));
        }
        catch (Throwable t) {
            l.onInternalError(t);
        }

    }

}
