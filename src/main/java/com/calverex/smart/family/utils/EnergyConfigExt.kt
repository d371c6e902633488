/*
 * Holds small family helpers: turning a home-SDK HomeBean into the module's FamilyBean, looking up
 * a home by id, and reading the energy-app switch. The home plugin is resolved once, when this
 * file's top-level state is first initialized, and serves as the fallback home source.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

private val homePlugin: IThingHomePlugin = PluginManager.service(
    IThingHomePlugin::class.java
)

fun convertToFamilyBean(homeBean: HomeBean): FamilyBean {
    return FamilyBean().apply {
        familyName = homeBean.name
        address = homeBean.geoName
        background = homeBean.background
        familyStatus = homeBean.homeStatus
        homeId = homeBean.homeId
        lat = homeBean.lat
        lon = homeBean.lon
        inviteName = homeBean.inviteName
        // Manager rights come from the bean's managmentStatus() and not from its role, and the
        // SDK's geoName becomes the address.
        isFamilyManagerPower = homeBean.managmentStatus()
    }
}

fun getCurrentHomeBean(homeId: Long): HomeBean? {
    val familyService = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    // The family service's proxy is preferred, and the SDK's cached data is read only when that
    // service is not registered.
    return if (familyService != null) {
        familyService.homeProxy.getHomeBean(homeId)
    } else {
        //如果为null，则从HomeSdk中取
        homePlugin.dataInstance.getHomeBean(homeId)
    }
}

/**
 * The app's boolean resource is passed only as the default value for the pack-config key.
 */
fun isEnergyApp() = PackConfig.getBoolean(
    "is_energy_app_support",
    ThingSdk.getApplication().resources.getBoolean(R.bool.is_energy_app_support)
)
