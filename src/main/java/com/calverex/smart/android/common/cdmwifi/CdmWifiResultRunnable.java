/*
 * Stores a kind, a callback object and two values so that a result or failure call can run later.
 * When run, it casts the callback and detail according to the kind. The detail field is typed as
 * Object so it can carry a String for kinds 0 and 1 and a CdmWifiError for the failure case.
 */
package com.calverex.smart.android.common.cdmwifi;

import com.calverex.smart.android.common.cdmwifi.callback.ICdmAssociationCallback;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectCallback;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;

// Deferred callback: 0 = association callback with two strings, 1 = connector with two strings, any other kind = connect failure
public final class CdmWifiResultRunnable implements Runnable {

    public final int kind;
    public final Object callback;
    public final String message;
    public final Object detail;

    /**
     * Only kinds 0 and 1 suit this constructor, because any other kind makes run() cast the String
     * detail to CdmWifiError.
     */
    public CdmWifiResultRunnable(int kind, String message, String detail, Object callback) {
        this.kind = kind;
        this.callback = callback;
        this.message = message;
        this.detail = detail;
    }

    /**
     * Fixes kind at 2, which run() sends to the default branch, and keeps the error in detail.
     */
    public CdmWifiResultRunnable(ICdmWifiConnectCallback callback, CdmWifiError error, String message) {
        this.kind = 2;
        this.callback = callback;
        this.detail = error;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CdmWifiAssociator$1.invokeAssociationCreated((ICdmAssociationCallback) this.callback, this.message, (String) this.detail);
                break;
            case 1:
                // In this branch, callback holds the connector object rather than a callback
                // interface.
                CdmWifiConnector$1.invokeWithStrings((CdmWifiConnector$1) this.callback, this.message, (String) this.detail);
                break;
            default:
                CdmWifiConnector.dispatchConnectFailed((ICdmWifiConnectCallback) this.callback, (CdmWifiError) this.detail, this.message);
                break;
        }
    }
}
