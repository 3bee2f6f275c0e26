/*
 * Sends one purchase request to a bound Android service over Messenger-based IPC once the binding
 * completes. The constructor only stores the purchase parameters. onServiceConnected packs them
 * into the message bundle, makes a PurchaseHandler the reply target so the service's answer
 * reaches the same listener, and sends the message. Any throwable raised on that path goes to the
 * listener's onInternalError instead of reaching the caller.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.landarix.inapppurchase.common.impl.android.InAppPurchaseServiceMethods;
import com.landarix.inapppurchase.model.SKU;
import com.landarix.inapppurchase.thirdparty.service.purchase.PurchaseListener;

import java.util.Currency;
import java.util.Locale;

final class PurchaseServiceConnection extends AbstractServiceConnection {

    /**
     * The same listener is also handed to the superclass, but it is kept here with its
     * PurchaseListener type so the reply handler can be built with it.
     */
    private final PurchaseListener listener;
    private final SKU productId;
    private final boolean useNabiCoins;
    private final String developerPayload;
    private final double price;
    private final Currency currency;
    private final Locale locale;

    public PurchaseServiceConnection(
            PurchaseListener listener,
            SKU productId,
            boolean useNabiCoins,
            String developerPayload, 
            double price,
            Currency currency,
            Locale locale,
            Context context) {
        super(listener, context);
        this.listener = listener;
        this.productId = productId;
        this.useNabiCoins = useNabiCoins;
        this.developerPayload = developerPayload;
        this.price = price;
        this.currency = currency;
        this.locale = locale;
    }


    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            Messenger serviceMessenger = new Messenger(service);
            // prepareMessage is inherited; the DO_PURCHASE code tells the service which operation
            // the bundle is for.
            Message msg = prepareMessage(InAppPurchaseServiceMethods.DO_PURCHASE);

            // The service answers through this messenger, so the handler receives the reply
            // together with this connection.
            msg.replyTo = new Messenger(
                    new PurchaseHandler(listener, context, this));

            Bundle b = msg.getData();

            // The service looks these values up by key, so these names must match what it reads;
            // the SKU, Currency and Locale values travel as Serializable.
            b.putSerializable("sku", productId);
            b.putBoolean("useNabiCoins", useNabiCoins);
            b.putString("developerPayload", developerPayload);
            b.putDouble("price", price);
            b.putSerializable("currency", currency);
            b.putSerializable("locale", locale);

            serviceMessenger.send(msg);
        } catch (Throwable t) {
            listener.onInternalError(t);
        }
    }

}
