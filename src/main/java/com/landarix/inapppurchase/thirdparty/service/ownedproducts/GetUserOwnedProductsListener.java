package com.landarix.inapppurchase.thirdparty.service.ownedproducts;

import com.landarix.inapppurchase.thirdparty.service.AsyncWithUnbindServiceListener;

/**
 * The listener tightly coupled to the GetUserOwnedProducts service requirements.
 */
public interface GetUserOwnedProductsListener extends AsyncWithUnbindServiceListener {
    
    /**
     * The service responds with the form of an implementation of the 
     * {@link GetUserOwnedProductsResponse} interface.
     * @param response
     */
    public void onGetUserOwnedProductsResponse(GetUserOwnedProductsResponse response);
}
