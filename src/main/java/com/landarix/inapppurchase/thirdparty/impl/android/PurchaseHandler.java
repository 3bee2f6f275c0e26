/*
 * Delivers a purchase reply to the listener as a PurchaseResponseImpl, after AbstractHandler has
 * unbound the service and rejected replies with another request code or a stored throwable.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Message;

import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseListener;

final class PurchaseHandler
        extends AbstractHandler {

    private PurchaseListener l;

    public PurchaseHandler(PurchaseListener l, Context context, ServiceConnection serviceConnection) {
        super(InAppPurchaseServiceMethods.DO_PURCHASE, l, context, serviceConnection);
        this.l = l;
    }

    @Override
    public void onResponse(Message msg) {

        try {
            // Constructor failures and exceptions thrown by the listener both end in
            // onInternalError.
            l.onPurchaseResponse(new PurchaseResponseImpl(msg.getData()));
        }
        catch (Throwable t) {
            l.onInternalError(t);
        }

    }

}
