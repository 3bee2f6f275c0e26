/*
 * Turns a products reply into a GetProductsResponseImpl for the listener, after AbstractHandler
 * has unbound the service and screened the message.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Message;

import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.thirdparty.service.products.GetProductsListener;

final class GetProductsHandler
        extends AbstractHandler {

    private final GetProductsListener l;

    GetProductsHandler(GetProductsListener l, Context context, ServiceConnection serviceConnection) {
        super(InAppPurchaseServiceMethods.DO_GET_PRODUCTS, l, context, serviceConnection);
        this.l = l;
    }

    @Override
    public void onResponse(Message msg) {

        try {
            l.onGetProductsResponse(new GetProductsResponseImpl(msg.getData()));
        }
        catch (Throwable t) {
            // If the listener's own error callback throws, that exception is printed here instead
            // of travelling back into AbstractHandler's catch blocks.
            try {
                l.onInternalError(t);
            }
            catch (Throwable t2) {
                t2.printStackTrace();
            }
        }

    }

}
