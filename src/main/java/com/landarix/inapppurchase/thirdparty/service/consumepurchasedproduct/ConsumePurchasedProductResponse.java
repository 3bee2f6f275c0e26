package com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct;

import com.landarix.inapppurchase.thirdparty.service.CommonResponse;

/**
 * This interface is an empty interface
 */
public interface ConsumePurchasedProductResponse extends CommonResponse {
    // Intentionally empty
}
