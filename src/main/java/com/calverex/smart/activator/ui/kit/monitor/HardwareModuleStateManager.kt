package com.calverex.smart.activator.ui.kit.monitor

import android.content.Context
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper

/**
 * Watches the phone's modules that pairing needs. A page starts it when it opens; it reads the
 * location state once then, and the page asks again as it resumes.
 */
object HardwareModuleStateManager {
    /** The location state read at the last start; null before any. */
    var locationState: HardwareModuleState? = null
        private set

    @JvmStatic
    fun initializeAndStart(context: Context) {
        locationState = AutoScanActivatorHelper.obtainLocationState(context.applicationContext)
        locationState?.let { state -> listeners.toList().forEach { it.onHardwareModuleStateChanged(state) } }
    }

    /** The page that started the watch has closed: the state read is dropped. */
    @JvmStatic
    fun onDestroy() {
        locationState = null
    }

    private val listeners = mutableListOf<HardwareModuleStateListener>()

    /** [listener] is told of each state read from now on, until it is unregistered. */
    @JvmStatic
    fun registerModuleStateCallback(listener: HardwareModuleStateListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    @JvmStatic
    fun unregisterModuleStateCallback(listener: HardwareModuleStateListener) {
        listeners.remove(listener)
    }
}
