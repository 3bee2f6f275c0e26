package com.landarix.inapppurchase.thirdparty.impl.android;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;

import com.landarix.inapppurchase.InAppPurchaseException;
import com.landarix.inapppurchase.thirdparty.service.AsyncWithUnbindServiceListener;

/**
 * Handles the reply of the service, unbinding the service first.
 */
abstract class AbstractHandler
        extends Handler {

    /**
     * The message code this handler accepts; a reply with any other code is reported as an
     * internal error and never parsed.
     */
    private final int what;
    private final AsyncWithUnbindServiceListener l;
    private final Context context;
    private final ServiceConnection serviceConnection;

    AbstractHandler(int what, AsyncWithUnbindServiceListener l, Context context, ServiceConnection serviceConnection) {
        this.what = what;
        this.l = l;
        this.context = context;
        this.serviceConnection = serviceConnection;
    }

    @Override
    public void handleMessage(Message msg) {

        // Unbind service

        try {
            // Unbinding comes first and runs for every reply, so the binding is released even if
            // parsing fails later. An unbind failure goes to the listener but does not stop
            // handling.
            context.unbindService(serviceConnection);
        }
        catch (Throwable t) {
            l.onUnbindError(t);
        }

        // Handle message

        try {

            // Here we check msg.what for it could actually be that the response we got was not what
            // we intended to handle

            if (msg.what == what) {
                try {

                    // Here we check if the data has a throwable in it meaning an error occurred in the
                    // other side

                    Throwable t = (Throwable) msg.getData().getSerializable("&throwable");
                    // The service reports failure by putting a serialized throwable under
                    // "&throwable"; it goes to the listener and onResponse is skipped.
                    if (t != null) {
                        l.onInternalError(t);
                    }
                    else {
                        onResponse(msg);
                    }
                }
                catch (Throwable t) {
                    l.onInternalError(t);
                }

            }
            else {
                l.onInternalError(new InAppPurchaseException("Unexpected response: " + msg.what + ", expecting " + what));
            }
        }
        catch (Throwable t) {
            // Last resort for when the listener itself throws from onInternalError, so nothing
            // propagates into the looper.
            t.printStackTrace();
        }
    }

    /**
     * Called only for a reply with the expected code and no "&throwable"; anything it throws
     * reaches onInternalError.
     */
    public abstract void onResponse(Message msg);
}
