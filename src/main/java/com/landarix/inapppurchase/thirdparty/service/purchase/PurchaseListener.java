package com.landarix.inapppurchase.thirdparty.service.purchase;

import com.landarix.inapppurchase.thirdparty.service.AsyncWithUnbindServiceListener;

/**
 * The listener tightly coupled to the Purchase service requirements.
 */
public interface PurchaseListener extends AsyncWithUnbindServiceListener {

    /**
     * The service responds with the form of an implementation of the 
     * {@link PurchaseResponse} interface.
     * @param response
     */
    public void onPurchaseResponse(PurchaseResponse response);

}
