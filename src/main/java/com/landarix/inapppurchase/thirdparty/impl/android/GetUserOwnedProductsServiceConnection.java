/*
 * Sends the owned-products request once bound. The request carries only the package name and app
 * label from prepareMessage, plus a reply Messenger whose handler unbinds this connection when the
 * answer arrives.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.thirdparty.service.ownedproducts.GetUserOwnedProductsListener;

final class GetUserOwnedProductsServiceConnection
        extends AbstractServiceConnection {

    private final GetUserOwnedProductsListener l;

    GetUserOwnedProductsServiceConnection(GetUserOwnedProductsListener l, Context context) {
        super(l, context);
        this.l = l;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            Messenger messenger = new Messenger(service);
            Message msg = prepareMessage(InAppPurchaseServiceMethods.DO_GET_USER_OWNED_PRODUCTS);
            msg.replyTo = new Messenger(new GetUserOwnedProductsHandler(l, context, this));
            messenger.send(msg);
        }
        catch (Throwable t) {
            // Covers failures of send, such as a RemoteException, and hands them to the listener
            // because this callback cannot throw checked exceptions.
            l.onInternalError(t);
        }
    }

}
