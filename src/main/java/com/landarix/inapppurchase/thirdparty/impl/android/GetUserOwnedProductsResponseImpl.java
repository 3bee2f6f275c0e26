/*
 * Exposes the owned-products reply lazily from its bundle. SKU and signature lists are returned as
 * stored, while order details are rewrapped, and every getter converts failures into
 * InAppPurchaseException.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.os.Bundle;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.model.OrderDetail;
import com.landarix.inapppurchase.model.OrderDetailList;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.model.Signature;
import com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsResponse;

import java.util.Collection;

@SuppressWarnings("unchecked")
final class GetUserOwnedProductsResponseImpl
        extends CommonResponseImpl
        implements GetUserOwnedProductsResponse {

    public GetUserOwnedProductsResponseImpl(Bundle data) throws Throwable {
        super(data);
    }

    @Override
    public Collection<SKU> getSKUList() throws InAppPurchaseException {
        try {
            return (Collection<SKU>) data.getSerializable("skuList");
        }
        catch (Throwable t) {
            throw new InAppPurchaseException(t);
        }
    }

    @Override
    public Collection<OrderDetail> getOrderDetailList() throws InAppPurchaseException {
        try {
            // The raw collection goes into a new OrderDetailList, and invalidateOrderID runs
            // before it is returned, on every call. A missing key passes null to that constructor,
            // and whatever it throws becomes an InAppPurchaseException.
            OrderDetailList odl = new OrderDetailList((Collection) data.getSerializable("orderDetailList"));
            odl.invalidateOrderID();
            return odl;
        }
        catch (Throwable t) {
            throw new InAppPurchaseException(t);
        }
    }

    @Override
    public Collection<Signature> getSignatureList() throws InAppPurchaseException {
        try {
            // Unchecked cast, as for the SKU list; element types are not checked.
            return (Collection<Signature>) data.getSerializable("signatureList");
        }
        catch (Throwable t) {
            throw new InAppPurchaseException(t);
        }
    }

}
