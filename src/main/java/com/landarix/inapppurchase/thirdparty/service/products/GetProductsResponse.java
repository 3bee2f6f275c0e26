package com.landarix.inapppurchase.thirdparty.service.products;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.model.Product;
import com.landarix.inapppurchase.thirdparty.service.CommonResponse;

import java.util.Collection;
import java.util.Currency;

/**
 * The response to a products request.
 */
public interface GetProductsResponse extends CommonResponse {
    /**
     * @return Whether Nabi Coins mode is active. (true => active)
     */
    public boolean isNabiModeRunning() throws InAppPurchaseException;
    
    /**
     * @return The currency the prices are expressed in.
     */
    public Currency getCurrency() throws InAppPurchaseException;

    /**
     * @return the product list.
     */
    public Collection<Product> getProductList() throws InAppPurchaseException;
}
