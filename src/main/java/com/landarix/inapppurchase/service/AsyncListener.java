package com.landarix.inapppurchase.service;

/**
 * Listener with {@link #onInternalError(Throwable)}.
 * <p/>
 * Extended by the listeners of the in app purchase requests, such as
 * {@link com.landarix.inapppurchase.thirdparty.service.products.GetProductsListener},
 * {@link com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsListener},
 * {@link com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseListener} and
 * {@link com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct.ConsumePurchasedProductListener}.
 */
public interface AsyncListener {

    /**
     * This method is called when an internal error occurred.
     *
     * @param t the exception thrown
     */
    void onInternalError(Throwable t);
}
