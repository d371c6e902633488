package com.calverex.smart.panel.newota

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingDeviceUpgradeService
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The OTA module's device upgrade row of the settings list: shown while a home is current, its dot
 * the current home's running upgrades, its tap the home's firmware list (`device_upgrades_list`).
 */
@ThingService("com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingDeviceUpgradeService")
class DeviceUpgradeSettingService : IPlugPersonalSettingDeviceUpgradeService() {

    private fun currentHomeId(): Long = serviceOf(AbsFamilyService::class)?.getCurrentHomeId() ?: 0L

    override fun show(): Boolean = currentHomeId() != 0L

    /** True when a device of the current home upgrades, as the profile's dot counts; null on an error. */
    override suspend fun hasNewUpgrade(): Boolean? {
        val homeId = currentHomeId()
        if (homeId == 0L) return false
        return suspendCoroutine { cont ->
            OtaUseCaseManager.getInstance().otaUseCase.checkDevsNewVersionInHome(
                homeId.toString(),
                object : IThingDataCallback<HomeUpgradeStatus> {
                    override fun onSuccess(result: HomeUpgradeStatus?) {
                        cont.resume(result?.upgradingSize?.let { it >= 1 } ?: false)
                    }

                    override fun onError(code: String?, error: String?) {
                        cont.resume(null)
                    }
                })
        }
    }

    override fun gotoDeviceUpgrade(context: Context) {
        val bundle = Bundle().apply { putString("relationId", currentHomeId().toString()) }
        UrlRouter.execute(context, UrlRouter.getScheme() + "://device_upgrades_list", bundle)
    }
}
