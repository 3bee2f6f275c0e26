package com.landarix.inapppurchase.thirdparty.service.ownedproducts;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.model.OrderDetail;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.model.Signature;
import com.landarix.inapppurchase.thirdparty.service.CommonResponse;

import java.util.Collection;

/**
 * The response to a user request for the list of already owned products.
 * 
 * <p>
 * This is the interface defining the functionality and not the effective implementation.
 * </p>
 */
public interface GetUserOwnedProductsResponse extends CommonResponse {

    /**
     * @return The list of already purchased SKU's.
     */
    public Collection<SKU> getSKUList() throws InAppPurchaseException;

    /**
     * @return The list of {@link Signature} belonging to the already purchased SKU's.
     */
    public Collection<Signature> getSignatureList() throws InAppPurchaseException;
    
    /**
     * @return The list of {@link OrderDetail} matching the SKU's and {@link Signature}'s.
     */
    public Collection<OrderDetail> getOrderDetailList() throws InAppPurchaseException;

}
