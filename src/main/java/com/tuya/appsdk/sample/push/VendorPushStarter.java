/*
 * Re-enters the Xiaomi token fetch as a Runnable so that it can be posted for later execution. The
 * fetch receives the same context and callback with the attempt number raised by one.
 */
package com.tuya.appsdk.sample.push;

import android.content.Context;

import kotlin.jvm.functions.Function3;

public final class VendorPushStarter implements Runnable {
    public final Function3 callback;
    public final Context context;
    /**
     * This is the number of the attempt that just ran. The next call to fetchXiaomiToken receives
     * this value plus one.
     */
    public final int attempt;

    public VendorPushStarter(int attempt, Context context, Function3 callback) {
        this.attempt = attempt;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        // retry with the next attempt number
        SytaNixPushManager.VendorPushAdapters.fetchXiaomiToken(this.attempt + 1, this.context, this.callback);
    }
}
