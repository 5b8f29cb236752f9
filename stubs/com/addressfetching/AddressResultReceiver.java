/*
 * Stand-in for the maker's address-lookup callback (com.addressfetching, served nowhere), written
 * from the app's callers: the result of a lookup is handed to onAddressFetch on the given handler.
 */
package com.addressfetching;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AddressResultReceiver {

    private final Handler handler;

    /**
     * The context is part of the callers' signature; this stand-in does not need it.
     */
    public AddressResultReceiver(Context context, Handler handler) {
        // Without a handler the result goes to the main thread.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public abstract void onAddressFetch(boolean success, AddressFetchModel addressFetchModel);

    /**
     * Posts the result to the receiver's handler, whatever thread this is called on.
     */
    public void deliverResult(final boolean success, final AddressFetchModel addressFetchModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onAddressFetch(success, addressFetchModel);
            }
        });
    }
}
