/*
 * Attaches a single pre-draw listener to the first bound view while the state holder reports
 * STATE_ACC_1_UPDATING or STATE_ACC_2_UPDATING. The phase-one or phase-two listener class is
 * chosen by whichever state is current at that moment, and it receives the same state holder to
 * work with.
 */
package com.calverex.smart.device.list

import android.view.View
import com.calverex.smart.device.list.api.SimpleDeviceUiListener
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

class UiObserver(private val stateHolder: IDeviceListStateHolder) :
    SimpleDeviceUiListener() {

    /**
     * Set only after the state check passes, so binds that happen in other states do not use up
     * the single attempt. The flag is never reset.
     */
    private var everAdd = false

    override fun onViewBind(view: View) {
        if (everAdd) {
            return
        }
        if (!stateHolder.isInStates(
                DeviceListState.STATE_ACC_1_UPDATING,
                DeviceListState.STATE_ACC_2_UPDATING
            )
        ) {
            return
        }
        everAdd = true
        // Each state is queried separately. If the state changes after the check above, the final
        // branch only logs, and because the flag is already set, no listener is ever added.
        if (stateHolder.isInStates(DeviceListState.STATE_ACC_1_UPDATING)) {
            logDevList("ThrottleDataListener => add phase one draw listener")
            view.viewTreeObserver.addOnPreDrawListener(
                PhaseOneViewDrawListener(
                    view = view,
                    stateHolder = stateHolder
                )
            )
        } else if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING)) {
            logDevList("ThrottleDataListener => add phase two draw listener")
            view.viewTreeObserver.addOnPreDrawListener(
                PhaseTwoViewDrawListener(
                    view = view,
                    stateHolder = stateHolder
                )
            )
        } else {
            logDevList("ThrottleDataListener => error state in ui observer")
        }
    }
}
