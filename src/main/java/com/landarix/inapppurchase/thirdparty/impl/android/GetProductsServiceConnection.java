/*
 * Sends one product lookup once bound. The common message gets a reply Messenger backed by
 * GetProductsHandler, the requested SKUs and the locale, and then goes to the service's Messenger.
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
import com.landarix.inapppurchase.thirdparty.service.products.GetProductsListener;

import java.util.Collection;
import java.util.Locale;
import java.util.Vector;

final class GetProductsServiceConnection
        extends AbstractServiceConnection {

    private final GetProductsListener l;
    private final Collection<SKU> productIdList;
    private final Locale locale;

    GetProductsServiceConnection(GetProductsListener l, Collection<SKU> productIdList, Locale locale, Context context) {
        super(l, context);
        this.l = l;
        this.productIdList = productIdList;
        this.locale = locale;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            Messenger messenger = new Messenger(service);
            Message msg = prepareMessage(InAppPurchaseServiceMethods.DO_GET_PRODUCTS);
            msg.replyTo = new Messenger(new GetProductsHandler(l, context, this));
            Bundle data = msg.getData();
            // Copied into a serializable list for the bundle
            Vector<SKU> v = new Vector<SKU>();
            // A null productIdList makes addAll throw a NullPointerException, which the catch
            // reports to the listener; an empty list is sent as an empty Vector.
            v.addAll( productIdList );
            data.putSerializable("skuList", v);
            // The locale is put as-is, so a null locale is sent as a null value.
            data.putSerializable("locale", locale);
            messenger.send(msg);
        }
        catch (Throwable t) {
            // Errors cannot propagate out of this framework callback, so they are delivered
            // through the listener.
            l.onInternalError(t);
        }
    }

}
