package com.landarix.inapppurchase.thirdparty;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.NotYetSignedInException;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct.ConsumePurchasedProductListener;
import com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsListener;
import com.landarix.inapppurchase.thirdparty.service.products.GetProductsListener;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseListener;
import com.landarix.inapppurchase.thirdparty.service.subscriptionwithmultipleoptions.SubscriptionWithMultipleOptionsListener;

import java.util.Collection;
import java.util.Currency;
import java.util.Locale;

/**
 * Defines the logical flow regarding the in app purchase service.
 * <p/>
 * An instance is obtained by calling
 * {@link com.landarix.inapppurchase.thirdparty.impl.android.InAppPurchase#getInstance(android.content.Context, String)}.
 * Each request binds to the service and delivers its result to the given listener.
 *
 * @see com.landarix.inapppurchase.thirdparty.impl.android.InAppPurchase#getInstance(android.content.Context, String)
 */
public interface InAppPurchaseController {

    /**
     * Requests the products owned by the user.
     * <p/>
     * Host apps should implement {@link com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsListener} for this method to work.
     *
     * @param l the listener that receives the response
     * @throws com.landarix.inapppurchase.InAppPurchaseException thrown for all unspecified errors
     * @throws com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException see {@link com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException ServiceManagerNotFoundException}
     * @throws com.landarix.inapppurchase.NotYetSignedInException see {@link com.landarix.inapppurchase.NotYetSignedInException NotYetSignedInException}
     */
    public void doGetUserOwnedProducts(GetUserOwnedProductsListener l) throws InAppPurchaseException, ServiceManagerNotFoundException,
            NotYetSignedInException;

    /**
     * Requests the products for the given SKUs.
     * <p/>
     * Host apps should implement {@link GetProductsListener} for this method to work.
     *
     * @param productIdList the list of product IDs to consider
     * @param locale        the locale of the place from which the products are sold
     * @param l             the listener that receives the response
     * @throws com.landarix.inapppurchase.InAppPurchaseException          thrown for all unspecified errors
     * @throws com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException see {@link com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException ServiceManagerNotFoundException}
     */
    public void doGetProducts(Collection<SKU> productIdList, Locale locale, GetProductsListener l) throws InAppPurchaseException,
            ServiceManagerNotFoundException;

    /**
     * Requests the purchase of a product.
     * <p/>
     * Host apps should implement {@link PurchaseListener} for
     * this method to work.
     *
     * @param productId        the SKU of the product to purchase
     * @param useNabiCoins     whether to use nabi coins
     * @param developerPayload the developer payload sent with the request
     * @param price            the price of the product
     * @param currency         the currency {@link java.util.Currency Currency instance} of this price
     * @param locale           locale of the place from which the product can be bought from
     * @param l                the listener that receives the response
     * @throws com.landarix.inapppurchase.InAppPurchaseException thrown for all unspecified errors
     * @throws com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException see {@link com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException ServiceManagerNotFoundException}
     * @throws com.landarix.inapppurchase.NotYetSignedInException see {@link com.landarix.inapppurchase.NotYetSignedInException NotYetSignedInException}
     */
    public void doPurchase(SKU productId, boolean useNabiCoins, String developerPayload, double price, Currency currency, Locale locale,
                           PurchaseListener l) throws InAppPurchaseException, NotYetSignedInException, ServiceManagerNotFoundException;

    /**
     * Requests a subscription chosen among multiple options.
     * <p/>
     * Host apps should implement {@link SubscriptionWithMultipleOptionsListener} for this method to work.
     *
     * @param currentSku       the current SKU of the subscription
     * @param useNabiCoins     whether to use nabi coins
     * @param developerPayload the developer payload sent with the request
     * @param currency         the currency {@link java.util.Currency Currency instance} of the price
     * @param locale           locale of the place from which the product can be bought from
     * @param skuList          the SKUs of the subscription options
     * @param autoRenewal      whether the subscription renews automatically
     * @param l                the listener that receives the response
     * @throws com.landarix.inapppurchase.InAppPurchaseException thrown for all unspecified errors
     * @throws com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException see {@link com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException ServiceManagerNotFoundException}
     * @throws com.landarix.inapppurchase.NotYetSignedInException see {@link com.landarix.inapppurchase.NotYetSignedInException NotYetSignedInException}
     */
    public void doSubscriptionWithMultipleOptions(SKU currentSku, boolean useNabiCoins, String developerPayload,
                                                  Currency currency, Locale locale, Collection<SKU> skuList,
                                                  Boolean autoRenewal, SubscriptionWithMultipleOptionsListener l)
                                                  throws InAppPurchaseException, NotYetSignedInException, ServiceManagerNotFoundException;

    /**
     * Requests the consumption of a purchased product.
     * <p/>
     * It is expected that host apps implement {@link ConsumePurchasedProductListener
     * ConsumePurchasedProductListener}
     *
     * @param productId     the SKU of the product to consume
     * @param purchaseToken the purchase token of this product
     * @param l             the listener that receives the response
     * @throws com.landarix.inapppurchase.InAppPurchaseException thrown for all unspecified errors
     * @throws com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException see {@link com.landarix.inapppurchase.thirdparty.ServiceManagerNotFoundException ServiceManagerNotFoundException}
     * @throws com.landarix.inapppurchase.NotYetSignedInException see {@link com.landarix.inapppurchase.NotYetSignedInException NotYetSignedInException}
     */
    public void doConsumePurchasedProduct(SKU productId, String purchaseToken, ConsumePurchasedProductListener l)
            throws InAppPurchaseException, NotYetSignedInException, ServiceManagerNotFoundException;
}
