package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean

/** The device list on screen: its style, its selected room and its listeners. */
interface DeviceInfoHolder {
    val styleManager: StyleManager?

    val currentRoom: IRoomUIBean?

    val listenerHolder: ListenersHolder?

    fun switchToRoom(roomId: Long)

    /** Switches the list between grid and list style. */
    interface StyleManager {
        val isGridStyle: Boolean

        fun change()
    }
}
