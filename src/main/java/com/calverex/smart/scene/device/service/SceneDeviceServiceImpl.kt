/*
 * Implements the scene device service by forwarding page launches to a device router and answering
 * two device queries directly. The three launch methods and `finishDeviceChoose` each call
 * `deviceDelegate`, and the launches first pack their arguments into a router bean.
 * `deviceDelegate` is built once through `initDeviceDelegate` on first use and reused afterwards.
 * `passThroughByLocal` goes straight to `DeviceUtil`. `getInfraredUi` reaches the device
 * repository through a Hilt entry point and turns that device's string map into an
 * `IrPanelExtBean`, parsing three of its values as JSON.
 */
package com.calverex.smart.scene.device.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.alibaba.fastjson.JSON
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.device.aircaft.DefaultPlugSceneDeviceRouterServiceImpl
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService
import com.calverex.smart.scene.edit.plug.api.device.IPlugSceneDeviceRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.InfraredUiData
import com.calverex.smart.scene.model.device.IrPanelExtBean
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.thingmodule_annotation.ThingService

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * The device pages, opened through the device router (a registered plug-in first, then
 * DefaultPlugSceneDeviceRouterServiceImpl), local scene buttons and the infrared panel info.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneDeviceService")
class SceneDeviceServiceImpl : SceneDeviceService() {

    /** Resolved on the first launch call. */
    private val deviceDelegate: IPlugSceneDeviceRouter by lazy { initDeviceDelegate() }

    /** Hilt entry point to the singleton device repository; this service is not created by Hilt. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        /**
         * The only binding `getInfraredUi` takes from the Hilt graph.
         */
        val deviceRepository: DeviceRepository
    }

    /**
     * Packs the arguments into a `DeviceChooseRouter`; `sceneType` becomes the router's
     * `conditionType`.
     */
    override fun launchDeviceChooseActivity(
        activity: Context,
        sceneType: Int,
        resultLauncher: ActivityResultLauncher<Intent>?,
        zigbeeDevId: String?,
        operateSchema: OperateSceneSchemeEnum?,
        fromRN: Boolean,
        conditionGenre: Int
    ) {
        // A null `operateSchema` falls back to `SCHEMA_NORMAL`, so the router always receives a
        // schema.
        deviceDelegate.launchDeviceChooseActivity(
            activity, resultLauncher,
            DeviceChooseRouter(
                conditionType = sceneType,
                zigbeeDevId = zigbeeDevId,
                operateSchema = operateSchema ?: OperateSceneSchemeEnum.SCHEMA_NORMAL,
                isFromRn = fromRN,
                conditionGenre = conditionGenre
            )
        )
    }

    /**
     * Goes through the same lazily built router, so calling this first also triggers the router
     * lookup.
     */
    override fun finishDeviceChoose() {
        deviceDelegate.finishDeviceChoose()
    }

    override fun launchDeviceConditionDetailActivity(
        activity: Context,
        deviceId: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        fromRN: Boolean,
        conditionGenre: Int,
        sceneType: Int,
        bizType: Int?
    ) {
        // Arguments go to `DeviceConditionDetailRouter` by position, so their order must match its
        // constructor: device id, index, fromRN, condition genre, biz type.
        deviceDelegate.launchDeviceConditionDetailActivity(
            activity, resultLauncher,
            DeviceConditionDetailRouter(deviceId, index, fromRN, conditionGenre, bizType)
        )
    }

    override fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String?,
        deviceType: DeviceType?,
        index: Int?,
        sceneAction: SceneAction?,
        launcher: ActivityResultLauncher<Intent>?,
        isFromRN: Boolean,
        bizType: Int?,
        zigbeeId: String?
    ) {
        // A null `deviceType` defaults to `COMMON_DEVICE`. For example, `deviceId` null,
        // `deviceType` null and an action whose `entityId` is "d1" give a router for "d1" as a
        // common device.
        deviceDelegate.launchDeviceActionDetailActivity(
            context, launcher,
            // An action opened for editing is handed on without a device id: its device is the action's entity.
            DeviceActionDetailRouter(
                deviceId ?: sceneAction?.entityId, deviceType ?: DeviceType.COMMON_DEVICE, index, sceneAction, isFromRN, bizType, zigbeeId
            )
        )
    }

    override fun passThroughByLocal(
        activity: Activity, localId: String, id: Int, btnId: String, devId: String, action: Int,
        callback: IResultCallback<Unit>
    ) {
        // Arguments are passed to `DeviceUtil` in the same order, and the outcome comes back
        // through `callback` rather than a return value.
        DeviceUtil.passThroughByLocal(localId, id, btnId, devId, action, callback)
    }

    /** The infrared panel info of [devId] from the devices' ext data; null when it has none. */
    override fun getInfraredUi(activity: Activity, devId: String): IrPanelExtBean? {
        // The repository is looked up on each call from the application reached through
        // `activity`; the service keeps no reference to it.
        val deviceRepository = EntryPointAccessors.fromApplication(activity, RouterEntryPoint::class.java)
            .deviceRepository
        // Returns null when the repository has no infrared ext map or no entry for `devId`; in
        // both cases no bean is built.
        val infraredExts = deviceRepository.infraredExt?.get(devId) ?: return null
        return IrPanelExtBean().apply {
            // A missing `i18nTime` gives 0, but a present, non-numeric value makes `toLong` throw
            // `NumberFormatException`.
            i18nTime = infraredExts["i18nTime"]?.toLong() ?: 0
            pid = infraredExts["pid"]
            // A missing key is parsed as the empty string. The `?.let` leaves `uiid` null when
            // `parseObject` returns null; otherwise `uiid` is `LoginUtils.concatThree` of `id`,
            // "_" and `android_online`.
            uiid = JSON.parseObject(infraredExts["uiid"] ?: "", InfraredUiData::class.java)
                ?.let { LoginUtils.concatThree(it.id, "_", it.android_online) }
            // Both UI infos are parsed the same way from their own keys, so a missing key still
            // goes through `parseObject` as the empty string.
            uiInfo = JSON.parseObject(infraredExts["uiInfo"] ?: "", UiInfo::class.java)
            androidUiInfo = JSON.parseObject(infraredExts["androidUiInfo"] ?: "", UiInfo::class.java)
        }
    }

    /**
     * Each call runs the `MicroServiceHelper` chain again. `deviceDelegate` runs it only once per
     * service instance, because the lazy initializer keeps the first result.
     */
    companion object {
        /** The device router: a plug-in registered under the default service's name first. */
        @JvmStatic
        fun initDeviceDelegate(): IPlugSceneDeviceRouter =
            MicroServiceHelper.create(DefaultPlugSceneDeviceRouterService::class.java)
                .setDefaultServiceImpl(DefaultPlugSceneDeviceRouterServiceImpl::class.java)
                .getService(IPlugSceneDeviceRouter::class.java)
    }
}
