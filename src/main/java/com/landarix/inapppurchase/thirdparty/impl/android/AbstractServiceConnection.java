/*
 * Base for the per-request service connections. Each subclass fills a Message in
 * onServiceConnected, and this class stamps every request with the caller's package name and app
 * label. It also reports an unexpected disconnect to the listener.
 */
package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.service.AsyncListener;

/**
 * Base connection that builds the request messages sent to the service.
 */
abstract class AbstractServiceConnection
        implements ServiceConnection {

    private final AsyncListener l;
    protected final Context context;

    AbstractServiceConnection(AsyncListener l, Context context) {
        this.l = l;
        this.context = context;
    }

    /**
     * Obtains a pooled Message with the given request code and both integer args set to zero.
     * Subclasses add their own keys to the same Bundle before sending.
     */
    protected Message prepareMessage(int what) {
        Message msg = Message.obtain(null, what, 0, 0);
        Bundle data = msg.getData();
        data.putString("packageName", context.getPackageName());

        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

        data.putString("appName", appName);
        return msg;
    }

    /**
     * Service disconnection is treated as an error since unbinding does not call this.
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {
        l.onInternalError(new InAppPurchaseException("disconnected"));
    }

    @Override
    public abstract void onServiceConnected(ComponentName className, IBinder service);
}
