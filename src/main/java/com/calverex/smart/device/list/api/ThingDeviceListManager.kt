package com.calverex.smart.device.list.api

import com.calverex.smart.space.container.room.controller.createRelation

/**
 * The device list's managers, found by their interface. The relation manager is the current home's,
 * with its admin check.
 */
class ThingDeviceListManager private constructor() {

    @Suppress("UNCHECKED_CAST")
    fun <T> getServiceManager(clz: Class<T>): T? = when (clz) {
        IRelationManager::class.java -> createRelation() as T?
        else -> null
    }

    companion object {
        private val instance = ThingDeviceListManager()

        @JvmStatic
        fun getInstance(): ThingDeviceListManager = instance
    }
}
