/*
 * Forwards the IResponse callback to the hint click listener's static hint handler and holds no
 * state of its own.
 */
package com.calverex.smart.device.list;

import com.calverex.smart.activator.activation.ui.inter.IResponse;

public final class HintClickResponse implements IResponse {
    @Override // com.calverex.smart.activator.activation.ui.inter.IResponse
    public final void onResponse() {
        DeviceCardGroupIconClick$hintClickListener$2.handleHintResponse();
    }
}
