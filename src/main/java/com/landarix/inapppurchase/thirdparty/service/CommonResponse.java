/*
 * Common marker supertype for the service response interfaces; it declares no methods.
 */
package com.landarix.inapppurchase.thirdparty.service;

public interface CommonResponse {
    // Intentionally empty.
}
