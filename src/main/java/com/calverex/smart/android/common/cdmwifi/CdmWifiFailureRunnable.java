/*
 * Captures an association callback together with an error and a message so the failure report can
 * be posted and run later. When run, it passes all three values unchanged to the invokeFailure
 * helper chosen by the kind.
 */
package com.calverex.smart.android.common.cdmwifi;

import com.calverex.smart.android.common.cdmwifi.callback.ICdmAssociationCallback;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;

// Deferred association failure: the kind selects which associator reports the error and message
public final class CdmWifiFailureRunnable implements Runnable {

    public final int kind;
    public final ICdmAssociationCallback callback;
    public final CdmWifiError error;
    public final String message;

    /**
     * Takes kind as the last argument, whereas the other runnables here take it first, so callers
     * must keep this argument order.
     */
    public CdmWifiFailureRunnable(ICdmAssociationCallback callback, CdmWifiError error, String message, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CdmWifiAssociator$1.invokeFailure(this.callback, this.error, this.message);
                break;
            case 1:
                CdmWifiAssociator$2.invokeFailure(this.callback, this.error, this.message);
                break;
            // Any kind other than 0 or 1 reports through CdmWifiAssociator itself.
            default:
                CdmWifiAssociator.invokeFailure(this.callback, this.error, this.message);
                break;
        }
    }
}
