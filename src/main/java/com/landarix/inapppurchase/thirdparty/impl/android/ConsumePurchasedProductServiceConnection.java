/*
 * Sends one consume request once the bind succeeds. It builds the common message, attaches a reply
 * Messenger backed by ConsumePurchasedProductHandler, adds the SKU and purchase token, and sends
 * the message to the service's Messenger.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.thirdparty.service.consumepurchasedproduct.ConsumePurchasedProductListener;

final class ConsumePurchasedProductServiceConnection
        extends AbstractServiceConnection
        implements ServiceConnection {

    private final ConsumePurchasedProductListener l;
    private final SKU productId;
    private final String purchaseToken;

    public ConsumePurchasedProductServiceConnection(ConsumePurchasedProductListener l, SKU productId, String purchaseToken,
                                                    Context context) {
        super(l, context);
        this.l = l;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            Messenger messenger = new Messenger(service);
            Message msg = prepareMessage(InAppPurchaseServiceMethods.DO_CONSUME_PURCHASED_PRODUCT);
            // The handler receives this connection so it can unbind it when the reply arrives;
            // without replyTo the service has nowhere to answer.
            msg.replyTo = new Messenger(new ConsumePurchasedProductHandler(l, context, this));
            Bundle data = msg.getData();
            // The key names "sku" and "purchaseToken" form the request format sent across
            // processes.
            data.putSerializable("sku", productId);
            data.putString("purchaseToken", purchaseToken);
            messenger.send(msg);
        }
        catch (Throwable t) {
            // Any failure here, including a RemoteException from send, goes to the listener
            // because onServiceConnected cannot throw checked exceptions.
            l.onInternalError(t);
        }
    }
}
