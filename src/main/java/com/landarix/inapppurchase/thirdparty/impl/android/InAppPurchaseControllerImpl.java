/*
 * Turns each controller call into one asynchronous bind. It resolves the configured action to a
 * service component, creates a request-specific connection holding the call's arguments, and binds
 * with BIND_AUTO_CREATE. The method returns once the bind is accepted; the connection then sends
 * the request in onServiceConnected, and a handler later delivers the reply and unbinds. A false
 * from bindService becomes ServiceManagerNotFoundException, and any other failure is wrapped in
 * InAppPurchaseException.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.NotYetSignedInException;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.thirdparty.InAppPurchaseController;
import com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException;
import com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct.ConsumePurchasedProductListener;
import com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsListener;
import com.landarix.inapppurchase.thirdparty.service.products.GetProductsListener;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseListener;
import com.landarix.inapppurchase.thirdparty.service.subscriptionwithmultipleoptions.SubscriptionWithMultipleOptionsListener;

import java.util.Collection;
import java.util.Currency;
import java.util.Locale;

final class InAppPurchaseControllerImpl
        implements InAppPurchaseController {

    /**
     * Used both to resolve and to bind, and passed to each connection for the package name, label
     * and later unbind.
     */
    private final Context context;
    private final String action;

    InAppPurchaseControllerImpl(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    /**
     * Makes the intent explicit when the action resolves. If a service in some package matches the
     * action, the intent gets that package and class name, so bindService targets it directly.
     * With no match the intent stays implicit, and bindService then either returns false, giving
     * ServiceManagerNotFoundException, or throws, giving InAppPurchaseException.
     */
    private Intent prepareIntent() {
        Intent intent = new Intent(action);
        // Flags of zero apply no extra match filtering, and only the single best match is
        // returned.
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service != null) {
            intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
        }
        return intent;
    }

    @Override
    public void doGetUserOwnedProducts(GetUserOwnedProductsListener l) throws InAppPurchaseException, ServiceManagerNotFoundException,
            NotYetSignedInException {

        try {
            // Each call creates a fresh connection, so concurrent requests get separate bindings
            // and handlers; false means no service could be bound.
            if (!context.bindService(prepareIntent(), new GetUserOwnedProductsServiceConnection(l, context), Context.BIND_AUTO_CREATE)) {
                throw new ServiceManagerNotFoundException();
            }
        }
        catch (ServiceManagerNotFoundException e) {
            // Rethrown unchanged so the generic catch below does not wrap it.
            throw e;
        }
        catch (Throwable e) {
            // Anything else, such as a SecurityException from bindService, is wrapped.
            throw new InAppPurchaseException(e);
        }

    }

    @Override
    public void doGetProducts(Collection<SKU> productIdList, Locale locale, GetProductsListener l) throws InAppPurchaseException,
            ServiceManagerNotFoundException {

        try {
            if (!context.bindService(prepareIntent(), new GetProductsServiceConnection(l, productIdList, locale, context),
                                     Context.BIND_AUTO_CREATE)) {
                throw new ServiceManagerNotFoundException();
            }
        }
        catch (ServiceManagerNotFoundException e) {
            throw e;
        }
        catch (Throwable e) {
            throw new InAppPurchaseException(e);
        }

    }

    @Override
    public void doPurchase(SKU productId, boolean useNabiCoins, String developerPayload, double price, Currency currency, Locale locale,
                           PurchaseListener l) throws InAppPurchaseException, NotYetSignedInException, ServiceManagerNotFoundException {

        try {
            // All purchase arguments go to the connection unchanged; this method does no
            // validation of price, currency or payload.
            if (!context.bindService(prepareIntent(),
                                     new PurchaseServiceConnection(l, productId, useNabiCoins, developerPayload, price, currency, locale,
                                             context), Context.BIND_AUTO_CREATE)) {
                throw new ServiceManagerNotFoundException();
            }
        }
        catch (ServiceManagerNotFoundException e) {
            throw e;
        }
        catch (Throwable e) {
            throw new InAppPurchaseException(e);
        }

    }

    @Override
    public void doConsumePurchasedProduct(SKU productId, String purchaseToken, ConsumePurchasedProductListener l)
            throws InAppPurchaseException, NotYetSignedInException, ServiceManagerNotFoundException {

        try {
            if (!context.bindService(prepareIntent(),
                                     new ConsumePurchasedProductServiceConnection(l, productId, purchaseToken, context),
                                     Context.BIND_AUTO_CREATE)) {
                throw new ServiceManagerNotFoundException();
            }
        }
        catch (ServiceManagerNotFoundException e) {
            throw e;
        }
        catch (Throwable e) {
            throw new InAppPurchaseException(e);
        }

    }

    @Override
    public void doSubscriptionWithMultipleOptions(SKU currentSku, boolean useNabiCoins, String developerPayload,
                                                  Currency currency, Locale locale, Collection<SKU> skuList, Boolean autoRenewal,
                                                  SubscriptionWithMultipleOptionsListener l)
                                                  throws InAppPurchaseException, NotYetSignedInException, ServiceManagerNotFoundException {

        try {
            // Same bind pattern; autoRenewal is a boxed Boolean passed through unchanged, so a
            // null reaches the connection.
            if (!context.bindService(prepareIntent(),
                                     new SubscriptionWithMultipleOptionsServiceConnection(l, currentSku, useNabiCoins,
                                                                                          developerPayload, currency, locale, skuList,
                                                                                          autoRenewal, context), Context.BIND_AUTO_CREATE)) {
                throw new ServiceManagerNotFoundException();
            }
        }
        catch (ServiceManagerNotFoundException e) {
            throw e;
        }
        catch (Throwable e) {
            throw new InAppPurchaseException(e);
        }

    }
}
