/*
 * Starts add-ons one at a time. Each proceed posts a main-thread step that calls the next add-on's
 * onEnter with this flow, so the add-on can call proceed to let the next one start.
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle

class AddOnStartFlow(
    private val addOnBinding: AddOnBinding,
    private val addOns: List<PanelAddOn>,
) {
    private var position = 0
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Index of the add-on started last; -1 before the first step, because position is advanced
     * past it.
     */
    val currentPosition: Int get() = position - 1
    val totalAddOns: Int = addOns.size

    @MainThread
    private fun startNextAddOn() {
        val host = addOnBinding.host
        val state = host?.lifecycle?.currentState
        // Ends early when the host is gone or destroyed, as well as after the last add-on.
        if (position == addOns.size ||
            host == null ||
            state == Lifecycle.State.DESTROYED
        ) {
            handleFlowEnd(complete = true)
            return
        }
        handleAddOnStart(addOns[position++])
    }

    @AnyThread
    fun proceed() {
        handler.post { startNextAddOn() }
    }

    @MainThread
    fun end() {
        handleFlowEnd(position == addOns.size)
    }

    @MainThread
    private fun handleFlowEnd(complete: Boolean) {
    }

    @MainThread
    fun handleAddOnStart(addOn: PanelAddOn) {
        addOn.onEnter(addOnBinding, this)
    }
}
