package com.calverex.smart.device.list.api.ui

/**
 * Holds the device list's state and tells its listeners of each change.
 */
abstract class IDeviceListStateHolder {
    protected val listeners: MutableList<IDeviceListStateChangeListener> = ArrayList()

    /** A listener registered twice is told once. */
    fun registerListener(listener: IDeviceListStateChangeListener) {
        synchronized(listeners) {
            if (listener !in listeners) listeners += listener
        }
    }

    fun unregisterListener(listener: IDeviceListStateChangeListener) {
        synchronized(listeners) { listeners -= listener }
    }

    abstract fun isInStates(vararg states: DeviceListState): Boolean

    abstract fun switchState(newState: DeviceListState, reason: String = "")
}
