/*
 * Holds the inputs of one device activation in public mutable fields and turns them into SDK
 * builders for scanning and for activating. Callers fill fields such as the network credentials,
 * device identity, activation mode, Matter payload and static IP settings. They then read
 * thingActivatorScanBuilder or thingDeviceActiveBuilder, whose getters build a new builder from
 * the current values on every read. The fields must therefore be set before the builder is read,
 * and a later change to a field does not reach a builder that was already built. The class also
 * supplies step rows for the progress display and maps integer link modes to activation modes.
 */
package com.calverex.smart.activator.search.result.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.StaticIPConfig
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.ui.view.StepGroup
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud
import com.calverex.smart.sdk.bean.ConnectResult

class SearchLoadingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Used only as the log tag when getActiveModel finds no match.
     */
    private val TAG = "SearchLoadingViewModel"

    var ssid: String? = null
    var password: String? = null
    var token: String? = null
    var gwid: String? = null

    var activeModel: ThingDeviceActiveModeEnum? = null

    /**
     * 设备uuid
     */
    var uuid: String? = null

    var mac: String? = null

    var devName: String? = null

    var hgwBean: HgwBean? = null

    var matterDeviceType: String? = null

    var scanDeviceBean: ThingActivatorScanDeviceBean? = null

    var apnInfoActiveBean: ApnInfoActiveBean? = null

    var mSecurityConfigs: String? = null

    var isThirdPartyShared = false

    var mSubDevMac: String? = null

    var mPid: String? = null

    /**
     * Passed to the activation builder only; the scan builder does not read it and uses its own
     * fixed 120000 ms.
     */
    var timeOut = 120L

    var matterQrCodeBean: SetupPayload? = null

    var matterConnectResult: ConnectResult? = null

    var mInstallCode: String? = null

    var staticIPConfig: StaticIPConfig? = null

    /**
     * True only when a private cloud service is found under the class name of
     * AbsPlugPrivateCloudService and its getCloudEnv() returns 1 or 2; a missing service gives
     * false. getCloudEnv() may be called twice, once for each comparison.
     */
    private fun isCube(): Boolean {
        val privateCloudService = MicroContext.getServiceManager().findServiceByInterface<IPlugPrivateCloud>(
            AbsPlugPrivateCloudService::class.java.name)
        return privateCloudService != null && (privateCloudService.getCloudEnv() == 1
                || privateCloudService.getCloudEnv() == 2)
    }

    /**
     * Builds three rows for the APN flow. The first and third rows use the step2 drawable and the
     * middle row uses step3. The third row's text is the same as the second row of
     * getStepGroupData. A new list is returned on each call.
     */
    fun getApnStepGroupData(): List<StepGroup.StepData> {
        val list = arrayListOf<StepGroup.StepData>()
        val data1 = StepGroup.StepData(R.drawable.config_progress_step2, R.string.activate_4ggateway_progress_dialing)
        list.add(data1)
        val data2 = StepGroup.StepData(R.drawable.config_progress_step3, R.string.activate_4ggateway_progress_dialing_connect_success)
        list.add(data2)
        val data3 = StepGroup.StepData(R.drawable.config_progress_step2, R.string.config_progress_step2)
        list.add(data3)
        return list
    }

    /**
     * Builds the three rows of the ordinary flow, and only the last row uses the step3 drawable. A
     * new list is returned on each call.
     */
    fun getStepGroupData(): List<StepGroup.StepData> {
        val list = arrayListOf<StepGroup.StepData>()
        val data1 = StepGroup.StepData(R.drawable.config_progress_step2, R.string.config_progress_step1)
        list.add(data1)
        val data2 = StepGroup.StepData(R.drawable.config_progress_step2, R.string.config_progress_step2)
        list.add(data2)
        val data3 = StepGroup.StepData(R.drawable.config_progress_step3, R.string.config_progress_step3)
        list.add(data3)
        return list
    }


    /**
     * A custom getter, so each access returns a new builder from the fields' current values.
     */
    val thingActivatorScanBuilder: ThingActivatorScanBuilder
        get() = ThingActivatorScanBuilder().apply {
            // ssid, gwid and token are set only when non-null, so the builder keeps its own
            // defaults for them. The password is passed even when it is null. The builder has
            // fields named ssid and token: these values are the view model's.
            this@SearchLoadingViewModel.ssid?.let {
                setSSid(it)
            }
            setPwd(password)
            gwid?.let {
                setGwId(it)
            }
            this@SearchLoadingViewModel.token?.let {
                setToken(it)
            }
            setContext(getApplication<Application>())
            setMillisTimeOut(120000L)
        }

    /**
     * Each read creates a new builder, copies every activation field into it and evaluates
     * isCube() and the Zigbee flag again.
     */
    val thingDeviceActiveBuilder: ThingDeviceActiveBuilder
        get() = ThingDeviceActiveBuilder().apply {
            // The builder has getters of the same names: these values are the view model's.
            setContext(getApplication<Application>())
            setRelationId(SDKOperateManager.getSpaceId())
            setSsid(this@SearchLoadingViewModel.ssid)
            setPassword(this@SearchLoadingViewModel.password)
            setToken(this@SearchLoadingViewModel.token)
            setUuid(this@SearchLoadingViewModel.uuid)
            setMac(this@SearchLoadingViewModel.mac)
            setGwId(gwid)
            setDeviceName(devName)
            setActivatorScanDeviceBean(this@SearchLoadingViewModel.scanDeviceBean)
            setHgwBean(this@SearchLoadingViewModel.hgwBean)
            setTimeOut(this@SearchLoadingViewModel.timeOut)
            setActiveModel(this@SearchLoadingViewModel.activeModel)
            setSecurityConfig(mSecurityConfigs)
            setApnInfoActiveBean(this@SearchLoadingViewModel.apnInfoActiveBean)
            setConnectResult(matterConnectResult)
            setMatterPayload(matterQrCodeBean)
            setInstallCode(mInstallCode)
            setSubDevMac(mSubDevMac)
            setPid(mPid)
            // A new map replaces the builder's extensions before the two keys are written, so only
            // KEY_IS_CUBE and KEY_ZIGBEE_SUB_ACTIVE_MODE are present afterwards.
            extensions = HashMap()
            extensions[KEY_IS_CUBE] = isCube()
            setStaticIpConfig(staticIPConfig)
            extensions[KEY_ZIGBEE_SUB_ACTIVE_MODE] = DynmicConfigManager.isZigbeeManualActiveMode();
        }

    /**
     * Returns a new list of five modes on each call.
     */
    fun supportTypeList():List<ThingDeviceActiveModeEnum>{
        return arrayListOf(
            ThingDeviceActiveModeEnum.EZ,
            ThingDeviceActiveModeEnum.BLE_WIFI,
            ThingDeviceActiveModeEnum.MULT_MODE,
            ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
            ThingDeviceActiveModeEnum.BLE_CAT1,
        )
    }

    /**
     * Compares linkmode with each ConfigModeEnum type in turn and returns the mode of the first
     * match. Some names differ between the two enums: ZIGSUB gives SUB, QRCODE gives QR and
     * ROUTER_BOARDBAND gives ROUTER_BROADBAND. The default of -1 reaches the null branch unless
     * some type equals -1.
     */
    fun getActiveModel(linkmode: Int = -1): ThingDeviceActiveModeEnum? {
        if (linkmode == ConfigModeEnum.AP.type) {
            return ThingDeviceActiveModeEnum.AP
        } else if (linkmode == ConfigModeEnum.QC.type) {
            return ThingDeviceActiveModeEnum.QC
        } else if (linkmode == ConfigModeEnum.NB.type) {
            return ThingDeviceActiveModeEnum.NB
        } else if (linkmode == ConfigModeEnum.GPRS.type) {
            return ThingDeviceActiveModeEnum.GPRS
        } else if (linkmode == ConfigModeEnum.QRCODE.type) {
            return ThingDeviceActiveModeEnum.QR
        } else if (linkmode == ConfigModeEnum.QC_NO_WIFI.type) {
            return ThingDeviceActiveModeEnum.QC_NO_WIFI
        } else if (linkmode == ConfigModeEnum.BT_QRCODE.type) {
            return ThingDeviceActiveModeEnum.BT_QRCODE
        } else if (linkmode == ConfigModeEnum.ROUTER_BOARDBAND.type) {
            return ThingDeviceActiveModeEnum.ROUTER_BROADBAND
        } else if (linkmode == ConfigModeEnum.MATTER.type) {
            return ThingDeviceActiveModeEnum.MATTER
        } else if (linkmode == ConfigModeEnum.ZIGSUB.type) {
            return ThingDeviceActiveModeEnum.SUB
        } else if (linkmode == ConfigModeEnum.THING_4G_GW.type){
            return ThingDeviceActiveModeEnum.THING_4G_GW
        } else if (linkmode == ConfigModeEnum.STATIC_IP_AP.type){
            return ThingDeviceActiveModeEnum.STATIC_IP_AP
        }
        // The braces are literal text, so a linkmode of 42 logs "mode:{42} not match type" before
        // null is returned.
        loge("mode:{${linkmode}} not match type", TAG)
        return null
    }

    /**
     * The STEP and MARQUEE constants are not read in this file.
     */
    companion object {
        const val STEP_ONE = 1
        const val STEP_TWO = 3
        const val STEP_THREE = 5

        const val MARQUEE_ANIM_DURATION = 3000

        /**
         * These two keys are the extension map keys that thingDeviceActiveBuilder writes, one
         * holding isCube() and the other the Zigbee manual activation flag.
         */
        val KEY_IS_CUBE = "is_cube"
        val KEY_ZIGBEE_SUB_ACTIVE_MODE = "is_zigbee_sub_need_manual_active"
    }
}
