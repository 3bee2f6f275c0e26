package com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct;

import com.landarix.inapppurchase.thirdparty.service.AsyncWithUnbindServiceListener;

/**
 * The listener tightly coupled to the ConsumePurchasedProduct service requirements.
 */
public interface ConsumePurchasedProductListener extends AsyncWithUnbindServiceListener {

    /**
     * The service responds with the form of an implementation of the 
     * {@link ConsumePurchasedProductResponse} interface.
     * @param response
     */
    public void onConsumePurchasedProductResponse(ConsumePurchasedProductResponse response);

}
