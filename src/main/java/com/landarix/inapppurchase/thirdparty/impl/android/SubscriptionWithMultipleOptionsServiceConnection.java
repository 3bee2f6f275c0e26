/*
 * Sends one subscription request that offers several SKU options to a bound service once the
 * binding completes. The constructor stores the parameters. onServiceConnected writes them into
 * the message bundle, makes a SubscriptionWithMultipleOptionsHandler the reply target so the
 * answer reaches the same listener, and sends the message. Any throwable on that path is reported
 * through onInternalError.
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
import com.landarix.inapppurchase.thirdparty.service.subscriptionwithmultipleoptions.SubscriptionWithMultipleOptionsListener;

import java.util.Collection;
import java.util.Currency;
import java.util.Locale;
import java.util.Vector;

final class SubscriptionWithMultipleOptionsServiceConnection extends
        AbstractServiceConnection implements ServiceConnection {

    private SubscriptionWithMultipleOptionsListener listener;
    private SKU currentSku;
    private boolean useNabiCoins;
    private String developerPayload;
    private Collection<SKU> skuList;
    /**
     * autoRenewal is a boxed Boolean, so it can be null, and null is what the service then
     * receives.
     */
    private Boolean autoRenewal;
    private Currency currency;
    private Locale locale;

    public SubscriptionWithMultipleOptionsServiceConnection(
            SubscriptionWithMultipleOptionsListener unbindListener,
            SKU currentSku,
            boolean useNabiCoins,
            String developerPayload,
            Currency currency,
            Locale locale, 
            Collection<SKU> skuList, 
            Boolean autoRenewal, 
            Context context) {
        super(unbindListener, context);
        this.listener = unbindListener;
        this.currentSku = currentSku;
        this.useNabiCoins = useNabiCoins;
        this.developerPayload = developerPayload;
        this.currency = currency;
        this.locale = locale;
        this.skuList = skuList;
        this.autoRenewal = autoRenewal;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            Messenger serviceMessenger = new Messenger(service);
            Message msg = prepareMessage(InAppPurchaseServiceMethods.DO_SUBSCRIPTION_WITH_MULTIPLE_OPTIONS);

            // Replies come back through this handler, which also holds this connection.
            msg.replyTo = new Messenger(new SubscriptionWithMultipleOptionsHandler(listener, context, this));

            Bundle b = msg.getData();

            b.putSerializable("sku", currentSku);
            b.putBoolean("useNabiCoins", useNabiCoins);
            b.putString("developerPayload", developerPayload);
            b.putSerializable("currency", currency);
            b.putSerializable("locale", locale);
            // The collection is copied into a Vector because putSerializable needs a Serializable,
            // and an arbitrary Collection may not be one. For example, three SKUs become a
            // three-element Vector in the collection's iteration order. A null skuList makes
            // addAll throw, and the catch below reports that error.
            Vector<SKU> v = new Vector<SKU>();
            v.addAll(skuList);
            b.putSerializable("skuList", v);
            b.putSerializable("autoRenewal", autoRenewal);

            serviceMessenger.send(msg);
        } catch (Throwable t) {
            listener.onInternalError(t);
        }
    }

}
