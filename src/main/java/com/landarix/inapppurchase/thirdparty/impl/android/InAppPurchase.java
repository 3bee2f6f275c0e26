package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.Context;

import com.landarix.inapppurchase.thirdparty.InAppPurchaseController;

/**
 * Static entry point only; the private constructor prevents instances.
 */
public final class InAppPurchase {

    private InAppPurchase() {
    }

    /**
     * Returns an instance of the provided implementation of {@link com.landarix.inapppurchase.thirdparty.InAppPurchaseController InAppPurchaseController}.
     *
     * @param context the {@link android.content.Context context} of the app
     * @param action  the intent action used to bind to the service
     * @return an instance of the {@link com.landarix.inapppurchase.thirdparty.InAppPurchaseController
     * InAppPurchaseController} implementation
     * @see com.landarix.inapppurchase.thirdparty.InAppPurchaseController
     */
    public static InAppPurchaseController getInstance(Context context, String action) {
        // Returns a new controller on every call; it holds only the context and the action.
        return new InAppPurchaseControllerImpl(context, action);
    }
}
