package com.landarix.inapppurchase.thirdparty.service.products;

import com.landarix.inapppurchase.thirdparty.service.AsyncWithUnbindServiceListener;

/**
 * The listener tightly coupled to the GetProducts service requirements.
 */
public interface GetProductsListener extends AsyncWithUnbindServiceListener {
    
    /**
     * The service responds with the form of an implementation of the 
     * {@link GetProductsResponse} interface.
     * @param response
     */
    public void onGetProductsResponse(GetProductsResponse response);
}
