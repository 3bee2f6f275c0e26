package com.landarix.inapppurchase.thirdparty.service.purchase;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.model.OrderDetail;
import com.landarix.inapppurchase.model.Signature;
import com.landarix.inapppurchase.thirdparty.service.CommonResponse;

/**
 * The reply to a purchase request.
 */
public interface PurchaseResponse extends CommonResponse {

    /**
     * @return the OrderDetail.
     */
    public OrderDetail getOrderDetail() throws InAppPurchaseException;
    
    /**
     * @return the signature of the orderDetail.
     */
    public Signature getSignature() throws InAppPurchaseException;
}
