package com.calverex.smart.device.list.service

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Holds the device list's one config builder, whose relation is the family service's current home,
 * and hands it to the list service the first time a list initializes.
 */
@ThingService("com.calverex.smart.device.list.api.service.AbsDeviceInitializeService")
class DeviceInitializeService : AbsDeviceInitializeService() {

    private val builder = DeviceListConfig.Builder().setRelationManager(CurrentHomeRelation)

    private var initialized = false

    override fun getListConfig(): DeviceListConfig.Builder = builder

    override fun initialize() {
        if (initialized) return
        initialized = true
        logDevList("DeviceInitializeService => initialize")
        serviceOf<AbsDeviceListService>()?.setDeviceConfigBuilder(builder)
    }

    override fun registerDeviceProviderInitializer() {
        // A list created before any initialize() call still gets its config handed over.
        initialize()
    }

    /** The home the family service has current, read on each call; none when it is absent. */
    private object CurrentHomeRelation : IRelationManager {
        private val family: AbsFamilyService? get() = serviceOf<AbsFamilyService>()

        override fun relationId(): Long = family?.currentHomeId ?: 0L

        override fun isAdmin(): Boolean {
            val family = family ?: return false
            return family.homeProxy?.isHomeAdmin(family.currentHomeId) == true
        }

        override fun isAdminRestricted(): Boolean {
            val family = family ?: return false
            return isAdmin() && family.currentHomeBean?.managmentStatus() == false
        }
    }
}
