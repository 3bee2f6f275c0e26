/*
 * Reads the products reply from its bundle on demand. Each getter wraps any cast or lookup failure
 * in InAppPurchaseException, so callers see a single checked type.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.os.Bundle;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.model.Product;
import com.landarix.inapppurchase.thirdparty.service.products.GetProductsResponse;

import java.util.Collection;
import java.util.Currency;

@SuppressWarnings("unchecked")
final class GetProductsResponseImpl
        extends CommonResponseImpl
        implements GetProductsResponse {

    GetProductsResponseImpl(Bundle data) throws Throwable {
        super(data);
    }

    @Override
    public Collection<Product> getProductList() throws InAppPurchaseException {
        try {
            // Unchecked cast: element types are not verified here, so a wrong element surfaces
            // later at the caller as a ClassCastException. A missing key yields null.
            return (Collection<Product>) data.getSerializable("productList");
        }
        catch (Throwable t) {
            throw new InAppPurchaseException(t);
        }
    }

    @Override
    public Currency getCurrency() throws InAppPurchaseException {
        try {
            return (Currency) data.getSerializable("currency");
        }
        catch (Throwable t) {
            throw new InAppPurchaseException(t);
        }
    }

    @Override
    public boolean isNabiModeRunning() throws InAppPurchaseException {
        try {
            // A missing key reads as false rather than failing.
            return data.getBoolean("inNabiMode");
        }
        catch (Throwable t) {
            throw new InAppPurchaseException(t);
        }
    }
}
