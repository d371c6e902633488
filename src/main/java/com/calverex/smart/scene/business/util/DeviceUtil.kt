/*
 * Looks up the scene, device-list, device-data and panel services once each and uses them to
 * resolve devices, groups and data-point schema details, to build room labels for subtitles, and
 * to open device panels. Each service field is a Kotlin `lazy`, so the first access fixes its
 * value; a null result from a missing plugin is cached and not retried. Device lookups go through
 * `getDevice`, which depends on `sceneService` and its `extService()`, so every device helper
 * returns its empty or default result when either is absent. Opening a panel starts in
 * `launchPanel`, which either delegates to `goEditPanel` or calls the panel service directly.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils

import androidx.core.os.bundleOf

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.enums.DataTypeEnum
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.device.InfraredUiData
import com.calverex.smart.scene.model.device.IrPanelExtBean
import com.calverex.smart.scene.model.device.SchemaExt
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDeviceListManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductPanelInfoBean
import com.calverex.smart.sdk.bean.UiInfo

object DeviceUtil {

    /**
     * A property named `sceneService` would give the JVM getter `getSceneService()`, which would
     * clash with the function below; renaming the getter keeps both.
     */
    @get:JvmName("sceneServiceOrNull")
    val sceneService: ISceneService? by lazy { findSceneService() }

    /* Callers reach the scene service as getSceneService(), as they do MicroServiceUtil's. */
    fun getSceneService() = sceneService

    /**
     * Comes from the device plugin's instance; stays null for the object's lifetime if that plugin
     * is not registered on first access.
     */
    val deviceService: IThingDeviceListManager? by lazy { findDeviceService() }

    val deviceDataService: AbsDeviceDataService? by lazy { findDeviceDataService() }

    /**
     * Used only by the panel-launch paths; when it is null, every `goPanel` call is skipped by the
     * safe call and no panel opens.
     */
    private val panelService: AbsPanelCallerService? by lazy { findPanelService() }

    private fun findPanelService(): AbsPanelCallerService? {
        return MicroContext.findServiceByInterface<AbsPanelCallerService>(
            AbsPanelCallerService::class.java.name
        )
    }

    private fun findDeviceService(): IThingDeviceListManager? {
        return PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
            ?.thingSmartDeviceInstance
    }

    private fun findDeviceDataService(): AbsDeviceDataService? {
        return MicroContext.findServiceByInterface<AbsDeviceDataService>(
            AbsDeviceDataService::class.java.name
        )
    }

    private fun findSceneService(): ISceneService? {
        val plugin = PluginManager.service<IThingNewScenePlugin>(IThingNewScenePlugin::class.java)
        return plugin?.sceneServiceInstance()
    }

    /**
     * Returns the text before the first comma, or the whole string when it has no comma: "ab3x,zz"
     * gives "ab3x". Null or empty input gives "".
     */
    private fun getDeviceMainVeneerId(pcc: String?): String {
        return if (!TextUtils.isEmpty(pcc)) {
            val type: Array<out String> =
                pcc!!.split(",".toRegex()).toTypedArray()
            type[0]
        } else ""
    }

    @JvmOverloads
    fun launchPanel(
        activity: Activity,
        deviceId: String,
        infraredUi: IrPanelExtBean? = null,
        action: SceneAction? = null,
        index: Int? = null,
        bizType: Int? = null
    ) {
        // An unknown device ends the call silently, before any branch runs.
        val deviceBean = getDevice(deviceId) ?: return
        if (action != null) {
            // Checked before every action route, so `goEditPanel` can rely on `androidUiInfo`
            // being set.
            if (action.androidUiInfo == null) {
                L.e("launchPanel", "androidUiInfo is null.")
                return
            }
            // `null` is passed for the panel info, so `goEditPanel` can open only through its
            // action-data branch; that also needs a nonzero `i18nTime`.
            if (action.uiid != null && action.pid != null) {
                goEditPanel(
                    activity,
                    deviceId,
                    deviceBean.productVer,
                    null,
                    action,
                    index,
                    bizType
                )
                return
            }
            // Synchronous lookup; a null result falls through to the network-style callback below.
            val productPanelInfoBean =
                deviceService?.getDeviceProductPanelInfoBean(deviceBean.productId)
            if (productPanelInfoBean != null) {
                goEditPanel(
                    activity,
                    deviceId,
                    deviceBean.productVer,
                    productPanelInfoBean,
                    action,
                    index,
                    bizType
                )
                return
            }
            // `onSuccess` may deliver null; `goEditPanel` then opens a panel only if the action's
            // own data qualifies. On error the failure is only logged.
            deviceService?.getProductPanelInfoBean(
                deviceBean.productId,
                deviceBean.productVer,
                object : IThingDataCallback<ProductPanelInfoBean?> {
                    override fun onSuccess(productPanelInfoBean: ProductPanelInfoBean?) {
                        goEditPanel(
                            activity,
                            deviceId,
                            deviceBean.productVer,
                            productPanelInfoBean,
                            action,
                            index,
                            bizType
                        )
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e("launchPanel", "get infrared product panel info failed.")
                    }
                })
            // Keeps the `infraredUi` path from also running when an action was supplied.
            return
        }
        // Here the bundle goes in the fourth `goPanel` argument and null in the fifth, unlike the
        // action paths in `goEditPanel`.
        if (infraredUi != null) {
            val bundle = bundleOf(
                Pair("internalBiz", true)
            )
            if (bizType != null) {
                bundle.putInt("bizType", bizType)
            }
            L.i(
                "launchPanel", "infrared product panel info from deviceExt."
            )
            panelService?.goPanel(
                activity,
                deviceId,
                PanelUiBean().also { panelUiBean ->
                    panelUiBean.uiInfo = infraredUi.androidUiInfo
                    panelUiBean.pid = infraredUi.pid
                    panelUiBean.i18nTime = infraredUi.i18nTime
                    panelUiBean.pidVer = deviceBean.productVer
                }, bundle, null, false
            )
        }
    }

    /**
     * Builds one bundle from the action, then opens the panel from one of two UI sources. The
     * first is the action's own UI data, used when `i18nTime` is nonzero and `pid` is set. The
     * second is `productPanelInfoBean`. If neither qualifies, nothing opens. `extraProperty` must
     * be non-null or the `!!` throws.
     */
    private fun goEditPanel(
        activity: Activity,
        deviceId: String,
        productVer: String,
        productPanelInfoBean: ProductPanelInfoBean?,
        action: SceneAction,
        index: Int?,
        bizType: Int? = null
    ) {
        val bundle = Bundle()
        // Every value is stored as a string: a null stays a null string entry, and a non-string
        // goes through `toString()`, so 5 becomes "5" and true becomes "true".
        for ((key, value) in action.extraProperty!!) {
            if (value == null || value is String) {
                bundle.putString(key, value as String?)
            } else {
                bundle.putString(key, value.toString())
            }
        }

        // The executor properties travel as one JSON text under a single key, not as separate
        // bundle entries.
        bundle.putString(
            "executorProperty",
            JSON.toJSONString(action.executorProperty)
        )
        // Put only when the caller gave a position, so the receiving panel can tell a new task
        // from an edit of an existing one.
        index?.let {
            bundle.putInt("taskPosition", index)
        }
        bizType?.let {
            bundle.putInt("bizType", it)
        }
        bundle.putBoolean("internalBiz", true)
        if (action.androidUiInfo != null && action.i18nTime != 0L && action.pid != null) {
            L.i(
                "launchPanel", "infrared product panel info from sceneAction."
            )
            // The same bundle instance is passed in both the fourth and fifth positions.
            panelService?.goPanel(
                activity,
                deviceId,
                PanelUiBean().also { panelUiBean ->
                    panelUiBean.uiInfo = action.androidUiInfo
                    panelUiBean.pid = action.pid
                    panelUiBean.i18nTime = action.i18nTime
                    panelUiBean.pidVer = productVer
                }, bundle, bundle, false
            )
        } else if (productPanelInfoBean != null) {
            // Copies every listed field from the product's UI info except `ui`, which is derived
            // from the action.
            val uiInfo = UiInfo()
            uiInfo.apply {
                uiInfo.phase = productPanelInfoBean.uiInfo.phase
                uiInfo.type = productPanelInfoBean.uiInfo.type
                // `uiid` is parsed as `InfraredUiData`, and `ui` becomes id, underscore,
                // `android_online`: id "p1" with `android_online` "2.0" gives "p1_2.0". A null
                // `uiid` gives "".
                uiInfo.ui = action.uiid?.let {
                    val uiData = JSON.parseObject(
                        it, InfraredUiData::class.java
                    )
                    uiData.id + "_" + uiData.android_online
                } ?: ""
                uiInfo.appRnVersion = productPanelInfoBean.uiInfo.appRnVersion
                uiInfo.name = productPanelInfoBean.uiInfo.name
                uiInfo.uiConfig = productPanelInfoBean.uiInfo.uiConfig
                uiInfo.rnFind = productPanelInfoBean.uiInfo.rnFind
                uiInfo.content = productPanelInfoBean.uiInfo.content
                uiInfo.fileSize = productPanelInfoBean.uiInfo.fileSize
                uiInfo.fileMd5 = productPanelInfoBean.uiInfo.fileMd5
                uiInfo.rnBizPack = productPanelInfoBean.uiInfo.rnBizPack
                uiInfo.uiComponentList = productPanelInfoBean.uiInfo.uiComponentList
                uiInfo.bizClientId = productPanelInfoBean.uiInfo.bizClientId
            }
            L.i(
                "launchPanel", "infrared product panel info use productPanelInfoBean."
            )
            // In this branch the bundle goes only in the fifth position, with null in the fourth.
            panelService?.goPanel(
                activity,
                deviceId,
                PanelUiBean().also { panelUiBean ->
                    panelUiBean.uiInfo = uiInfo
                    panelUiBean.pid = productPanelInfoBean.id
                    panelUiBean.i18nTime = productPanelInfoBean.i18nTime
                    panelUiBean.pidVer = productVer
                }, null, bundle, false
            )
        }
    }

    /**
     * Returns null when the scene service or its ext service is missing, as well as for an unknown
     * id.
     */
    fun getDevice(deviceId: String): DeviceBean? {
        return sceneService?.extService()?.getDevice(deviceId)
    }

    /**
     * Returns the `schemaType` of the first schema entry whose id equals `dpId` and whose type is
     * the OBJ type. A missing device, an empty schema map, or no match gives "".
     */
    fun getDeviceDpType(devId: String, dpId: String): String {
        val devices = getDevice(devId)
        if (devices != null) {
            val dataBeans = devices.schemaMap
            if (dataBeans != null && !dataBeans.isEmpty()) {
                for ((_, bean) in dataBeans) {
                    if (TextUtils.equals(bean.id, dpId) && bean.type == DataTypeEnum.OBJ.type) {
                        return bean.schemaType
                    }
                }
            }
        }
        return ""
    }

    /**
     * Finds the data point's `SchemaExt` and compares its `inputType` with four types in the order
     * written, returning the first match. A null `dpId`, an unknown id, or any other input type
     * yields `DP_VALUE_TYPE_NORMAL`.
     */
    fun getDeviceDpValueType(deviceId: String, dpId: Int?): DeviceDpValueType {

        val attribute = dpId?.let {
            // `getSchemaMap` parses the device's JSON again on every call.
            getSchemaMap(deviceId)[Integer.valueOf(it)]
        }
        if (TextUtils.equals(
                attribute?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN.type
            )
        ) {
            return DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN
        }
        if (TextUtils.equals(
                attribute?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1.type
            )
        ) {
            return DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1
        }
        if (TextUtils.equals(
                attribute?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT.type
            )
        ) {
            return DeviceDpValueType.DP_VALUE_TYPE_PERCENT
        }
        if (TextUtils.equals(
                attribute?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.type
            )
        ) {
            return DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1
        }
        return DeviceDpValueType.DP_VALUE_TYPE_NORMAL
    }

    @Deprecated(
        message = "No longer used",
        replaceWith = ReplaceWith(
            "getDeviceGroupRoomName(subtitle, groupId, roomTags)",
            "com.calverex.smart.scene.business.util.DeviceUtil.getDeviceGroupRoomName"
        )
    )
    fun getDeviceGroupRoomName(subtitle: String, groupId: Long): String {
        return getDeviceGroupRoomName(subtitle, groupId, null)
    }

    /**
     * Only the first room returned for the group is used. Example: room "Kitchen" inside a tag
     * with a nonzero `roomGroupId` named "Floor 1", and subtitle "3 devices", gives "Floor 1 /
     * Kitchen | 3 devices". A tag with `roomGroupId` 0, or no tag, gives "Kitchen | 3 devices". If
     * the home manager is unsupported or the group has no rooms, the subtitle is returned
     * unchanged.
     */
    fun getDeviceGroupRoomName(subtitle: String, groupId: Long, roomTags: List<RoomTag>?): String {
        var roomName = subtitle
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val roomBeanList = RelationUtil.queryRoomsByGroup(groupId)
            if (roomBeanList.isNotEmpty()) {
                val roomId = roomBeanList[0].roomId
                var tagName = roomBeanList[0].name
                var roomTag: RoomTag? = null
                roomTag = roomTags?.firstOrNull {
                    (it.rooms.map { room -> room.roomId }).contains(roomId)
                }
                if (roomTag != null && roomTag!!.roomGroupId != 0L) {
                    tagName = "${roomTag!!.roomGroupName} / $tagName"
                }
                roomName = "$tagName | $subtitle"
            }
        }
        return roomName
    }

    @Deprecated(
        message = "No longer used",
        replaceWith = ReplaceWith(
            "getDeviceRoomName(subtitle, deviceId, roomTags)",
            "com.calverex.smart.scene.business.util.DeviceUtil.getDeviceRoomName"
        )
    )
    fun getDeviceRoomName(
        subtitle: SpannableStringBuilder,
        deviceId: String
    ): SpannableStringBuilder {
        return getDeviceRoomName(subtitle, deviceId, null)
    }

    /**
     * Unlike the group variant, this mutates the passed builder by inserting at index 0 and
     * returns that same instance, so calling it twice on one builder prefixes the room twice. Both
     * branches insert the same pattern; only `tagName` differs.
     */
    fun getDeviceRoomName(
        subtitle: SpannableStringBuilder,
        deviceId: String,
        roomTags: List<RoomTag>?
    ): SpannableStringBuilder {
        val device = getDevice(deviceId)
        if (FamilyConfigUtil.isSupportHomeManager() && device != null) {
            val roomBeanList = RelationUtil.queryRoomsByDevices(listOf(device))
            if (roomBeanList.isNotEmpty()) {
                val roomId = roomBeanList[0].roomId
                var tagName = roomBeanList[0].name
                var roomTag: RoomTag? = null
                roomTag = roomTags?.firstOrNull {
                    (it.rooms.map { room -> room.roomId }).contains(roomId)
                }
                if (roomTag != null && roomTag!!.roomGroupId != 0L) {
                    tagName = "${roomTag!!.roomGroupName} / $tagName"
                    subtitle.insert(0, "$tagName | ")
                } else {
                    subtitle.insert(0, "$tagName | ")
                }
            }
        }
        return subtitle
    }

    fun getGroupDevice(groupId: Long): GroupBean? {
        return sceneService?.extService()?.getGroupDevice(groupId)
    }

    fun getGroupDevices(groupId: Long): List<DeviceBean>? {
        return sceneService?.extService()?.getGroupDevices(groupId)
    }

    /**
     * @return 0：其他 2：DP_VALUE_TYPE_PERCENT 3：DP_VALUE_TYPE_PERCENT_1
     */
    fun getLightColorDpValueType(deviceId: String, dpId: Int?): Int {

        // Same schema lookup as `getDeviceDpValueType`, but it checks only the two percent types;
        // countdown and all other types fall through to 0.
        val attribute = dpId?.let {
            getSchemaMap(deviceId)[Integer.valueOf(it)]
        }
        if (TextUtils.equals(
                attribute?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT.type
            )
        ) {
            return 2
        }
        if (TextUtils.equals(
                attribute?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.type
            )
        ) {
            return 3
        }
        return 0

    }

    /**
     * Builds a fresh map from the device's `schemaExt` JSON array, keyed by each entry's id. A
     * later entry with the same id replaces an earlier one. A missing device or empty `schemaExt`
     * gives an empty map.
     */
    fun getSchemaMap(devId: String): Map<Int, SchemaExt> {
        val codeMap = HashMap<Int, SchemaExt>()
        getDevice(devId)?.let { devBean ->
            if (!TextUtils.isEmpty(devBean.schemaExt)) {
                val schemas = devBean.schemaExt
                val ext = JSON.parseArray(schemas, SchemaExt::class.java)
                ext?.forEach {
                    codeMap[it.id] = it
                }

            }
        }
        return codeMap
    }


    /**
     * True only when the device is found and `isOnline` is false. A null id, an unknown device, or
     * a null `isOnline` all give false.
     */
    fun isDeviceNotOnline(deviceId: String?): Boolean {
        deviceId?.let {
            val device = getDevice(it)
            return device?.isOnline?.let { !it } ?: false
        }
        return false
    }

    /**
     * Takes the category's first comma-separated segment and checks its third character: "ab3x,zz"
     * gives true. A segment shorter than three characters, or a missing device, gives false.
     */
    fun isDynamicGateway(deviceId: String): Boolean {
        val device = getDevice(deviceId)
        return if (device != null) {
            val category: String = device.getCategory()
            val mainVeneerId = getDeviceMainVeneerId(category)
            mainVeneerId.length >= 3 && mainVeneerId[2] == '3'
        } else false
    }
}
