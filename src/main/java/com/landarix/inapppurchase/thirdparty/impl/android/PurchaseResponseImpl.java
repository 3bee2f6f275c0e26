/*
 * Reads the purchase reply from its bundle. The order detail is cast to the concrete
 * OrderDetailImpl and passed through invalidateOrderId before being returned, and the signature is
 * returned as stored.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.os.Bundle;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.model.OrderDetail;
import com.landarix.inapppurchase.model.OrderDetailImpl;
import com.landarix.inapppurchase.model.Signature;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseResponse;

final class PurchaseResponseImpl
        extends CommonResponseImpl
        implements PurchaseResponse {

    public PurchaseResponseImpl(Bundle data) throws Throwable {
        super(data);
    }

    @Override
    public OrderDetail getOrderDetail() throws InAppPurchaseException {
        try {
            // A missing key gives null, so the next call throws a NullPointerException, which is
            // reported as InAppPurchaseException; a different stored type fails the cast the same
            // way.
            OrderDetailImpl odi = (OrderDetailImpl) data.getSerializable("orderDetail");
            odi.invalidateOrderId();
            return odi;
        }
        catch (Throwable t) {
            throw new InAppPurchaseException(t);
        }
    }

    @Override
    public Signature getSignature() throws InAppPurchaseException {
        try {
            return (Signature) data.getSerializable("signature");
        }
        catch (Throwable t) {
            throw new InAppPurchaseException(t);
        }
    }

}
