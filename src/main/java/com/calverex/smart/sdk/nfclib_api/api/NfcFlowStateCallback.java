/*
 * Turns StateCallback updates into coroutine producer emissions: each onStateChanged call passes
 * the bean and the stored ProducerScope to one of two emitState helpers, chosen by flowType. Both
 * fields are final, so a given instance always routes to the same helper.
 */
package com.calverex.smart.sdk.nfclib_api.api;

import com.calverex.smart.sdk.nfclib_api.bean.NfcActionState;
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningState;
import com.calverex.smart.sdk.nfclib_api.callback.StateCallback;

import kotlinx.coroutines.channels.ProducerScope;

public final class NfcFlowStateCallback implements StateCallback {
    // 0 forwards card action states, any other value forwards provisioning states
    public final int flowType;
    public final ProducerScope producerScope;

    public NfcFlowStateCallback(ProducerScope producerScope, int i) {
        this.flowType = i;
        this.producerScope = producerScope;
    }

    @Override // com.calverex.smart.sdk.nfclib_api.callback.StateCallback
    public final void onStateChanged(Object bean) {
        switch (this.flowType) {
            case 0:
                INfcManagerExtKt$performCardActionFlow$1.emitState(this.producerScope, (NfcActionState) bean);
                break;
            default:
                // Any non-zero flowType lands here, and a bean that is not a ProvisioningState
                // fails this cast with ClassCastException.
                INfcManagerExtKt$provisionDeviceFlow$1.emitState(this.producerScope, (ProvisioningState) bean);
                break;
        }
    }
}
