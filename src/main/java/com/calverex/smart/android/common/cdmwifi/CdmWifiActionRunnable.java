/*
 * Holds a kind code, a target and a payload so that a callback call can be created now and run
 * later as a Runnable. When run, it casts the target and payload to the types its kind expects and
 * forwards them to a static helper.
 */
package com.calverex.smart.android.common.cdmwifi;

import android.content.IntentSender;

import com.calverex.smart.android.common.cdmwifi.callback.ICdmAssociationCallback;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectCallback;

// Deferred callback: 0 and 1 pass an IntentSender to an association callback, any other kind hands a connect callback to the connector
public final class CdmWifiActionRunnable implements Runnable {

    /**
     * Selects the branch in run(). If the kind does not match the stored objects, the cast in
     * run() throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public CdmWifiActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CdmWifiAssociator$1.invokeAssociationPending((ICdmAssociationCallback) this.target, (IntentSender) this.payload);
                break;
            case 1:
                CdmWifiAssociator$2.invokeDeviceFound((ICdmAssociationCallback) this.target, (IntentSender) this.payload);
                break;
            default:
                // In this branch, target is the connector object and payload is the connect
                // callback. The association cases use the other order, with the callback in
                // target.
                CdmWifiConnector$1.invokeWithCallback((CdmWifiConnector$1) this.target, (ICdmWifiConnectCallback) this.payload);
                break;
        }
    }
}
