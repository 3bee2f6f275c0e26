package com.landarix.inapppurchase.thirdparty.service.subscriptionwithmultipleoptions;

import com.landarix.inapppurchase.thirdparty.service.AsyncWithUnbindServiceListener;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseResponse;

/**
 * Subscription requests answer with the same PurchaseResponse type as a single purchase.
 */
public interface SubscriptionWithMultipleOptionsListener extends AsyncWithUnbindServiceListener {
    
    /**
     * The service responds with the form of an implementation of the 
     * {@link PurchaseResponse} interface.
     * @param response
     */
    public void onPurchaseResponse(PurchaseResponse response);

}
