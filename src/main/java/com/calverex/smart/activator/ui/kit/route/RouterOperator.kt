package com.calverex.smart.activator.ui.kit.route

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The pairing pages' way to the search result screen (route "activator-search-result"): its
 * loading page, which runs the pairing, or its failure page.
 */
object RouterOperator {
    const val FAILURE_CODE = "failure_code"
    const val FAILURE_MSG = "config_failure_msg"
    const val SSID = "config_ssid"

    private const val SEARCH_RESULT = "activator-search-result"
    private const val GATEWAY_INFO = "gw_info"

    /**
     * Opens the results of a gateway's sub-device search: the paired [deviceList] and the devices
     * it may not take ([limitBeanList]); with [isSupportRoom] the page where each gets its room.
     */
    fun goToSearchResult(context: Context, deviceList: List<DeviceBean>, limitBeanList: List<ThingDeviceActiveLimitBean>?, isSupportRoom: Boolean) {
        val bundle = Bundle().apply {
            putInt("nav_type", SearchResultNavEnum.LIST.type)
            putStringArrayList("device_id_list", ArrayList(deviceList.map { it.devId }))
            putSerializable("limit_device_list", ArrayList(limitBeanList ?: emptyList()))
            putBoolean("is_sub_devices_support_room", isSupportRoom)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Opens the loading page pairing in [linkMode] with [token], through the router [hgwBean] when given. */
    fun gotoLoadingPage(context: Context, linkMode: Int, token: String?, hgwBean: HgwBean?) {
        val bundle = SearchResultRouteParams(linkMode, SearchResultNavEnum.LOADING.type, token = token).toBundle()
        hgwBean?.let { bundle.putParcelable(GATEWAY_INFO, it) }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Opens the failure page of [linkMode] with [failureCode]; the current page closes unless [closeCurrent] is false. */
    @JvmOverloads
    fun goToFailurePage(context: Context, linkMode: Int, failureCode: String?, closeCurrent: Boolean = true) {
        val bundle = SearchResultRouteParams(linkMode, SearchResultNavEnum.FAILURE.type).toBundle()
        failureCode?.let { bundle.putString(FAILURE_CODE, it) }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
        if (closeCurrent) (context as? Activity)?.finish()
    }

    /** Opens the found devices' list with [deviceBean], a device that joined the home; nothing without one. */
    fun goToSearchResult(context: Context, deviceBean: DeviceBean?) {
        val devId = deviceBean?.devId ?: return
        val bundle = Bundle().apply {
            putInt("nav_type", SearchResultNavEnum.LIST.type)
            putStringArrayList("device_id_list", arrayListOf(devId))
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** As [goToSearchResult] with [deviceBean], finishing the calling page when [closeCurrent]. */
    fun goToSearchResult(context: Context, deviceBean: DeviceBean?, closeCurrent: Boolean) {
        goToSearchResult(context, deviceBean)
        if (closeCurrent) (context as? Activity)?.finish()
    }

    /**
     * Opens the assist guide page (route "assist_guide_page") with its step texts and [guideList];
     * [requestCode] and the page's bundle keys are those the guide app reads.
     */
    fun openAssistGuidePage(
        context: Context,
        firstTitle: String?,
        preBtnText: String?,
        nextBtnText: String?,
        confirmBtnText: String?,
        guideList: List<GuideListItemBean>?,
        requestCode: Int = -1,
    ) {
        val bundle = Bundle().apply {
            putString("first_title_tag", firstTitle)
            putString("pre_btn_text", preBtnText)
            putString("next_btn_text", nextBtnText)
            putString("confirm_btn_text", confirmBtnText)
            putSerializable("guide_list", ArrayList(guideList.orEmpty()))
            putInt("request_code", requestCode)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "assist_guide_page", bundle).setRequestCode(requestCode))
    }

    /** Opens the loading page pairing in [linkMode] on the home network [ssid] with [pwd]; [sourceFrom] is the page that asked. */
    fun gotoLoadingPage(context: Context, linkMode: Int, ssid: String?, pwd: String?, sourceFrom: String?) {
        val bundle = SearchResultRouteParams(linkMode, SearchResultNavEnum.LOADING.type, ssid = ssid, pwd = pwd).toBundle()
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** As above, for the device [uuid] (with [mac]) that a scanned code named. */
    fun gotoLoadingPage(context: Context, linkMode: Int, ssid: String?, pwd: String?, uuid: String?, mac: String?) =
        goToSearchResult(context, SearchResultRouteParams(linkMode, SearchResultNavEnum.LOADING.type, ssid = ssid, pwd = pwd, uuid = uuid, mac = mac))

    /** Opens the search result with [params]. */
    fun goToSearchResult(context: Context, params: SearchResultRouteParams) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, params.toBundle()))
    }

    /** Opens the loading page pairing in [linkMode] on [ssid] with [pwd] and [token], through the gateway [gwId] when given. */
    fun goToSearchResult(context: Context, linkMode: Int, ssid: String?, pwd: String?, token: String?, gwId: String?) {
        goToSearchResult(context, SearchResultRouteParams(linkMode, ssid = ssid, pwd = pwd, token = token, gwId = gwId))
    }

    /** Opens the found devices' list of [scanDeviceList] (the loading page without one), pairing within [timeOut] seconds. */
    fun goToSearchResult(
        context: Context,
        linkMode: Int,
        ssid: String?,
        pwd: String?,
        token: String?,
        scanDeviceList: List<ThingActivatorScanDeviceBean>?,
        timeOut: Long,
    ) {
        goToSearchResult(context, linkMode, ssid, pwd, token, uuid = null, timeOut = timeOut, scanDeviceList = scanDeviceList)
    }

    /**
     * As above, for a device reached through its hotspot ([uuid], [securityConfig], [apnInfoActiveBean])
     * or found by a scan ([filterList] or [scanDeviceList]); [surplusTime] or [timeOut] is what is left
     * of the pairing time. [productType], [fromScan], [sourceType] and [source] tell where the request
     * came from; the search result doesn't read them.
     */
    fun goToSearchResult(
        context: Context,
        linkMode: Int,
        ssid: String?,
        pwd: String?,
        token: String?,
        uuid: String? = null,
        securityConfig: String? = null,
        apnInfoActiveBean: ApnInfoActiveBean? = null,
        surplusTime: Long = 120,
        filterList: List<ThingActivatorScanDeviceBean>? = null,
        productType: Int = 0,
        timeOut: Long = surplusTime,
        scanDeviceList: List<ThingActivatorScanDeviceBean>? = filterList,
        fromScan: Boolean = false,
        sourceType: Int = 0,
        source: String? = null,
    ) {
        val navType = if (scanDeviceList.isNullOrEmpty()) SearchResultNavEnum.LOADING.type else SearchResultNavEnum.LIST.type
        val bundle = SearchResultRouteParams(
            linkMode, navType, timeOut, ssid, pwd, token, uuid,
            securityConfig = securityConfig, scanDeviceList = scanDeviceList,
        ).toBundle()
        apnInfoActiveBean?.let { bundle.putSerializable("device_apn_info_config", it) }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /**
     * Opens the found devices' list of the auto scan's [scanDeviceList] under the gateway [gwId],
     * with the devices past their pairing limit ([activeLimitList]) and the device picked first
     * ([selectedDevUniqueId]); the flags tell the list to search Bluetooth, listen over MQTT and
     * start pairing at once.
     */
    fun goToSearchResult(
        context: Context,
        gwId: String?,
        ssid: String?,
        pwd: String?,
        token: String?,
        scanDeviceList: List<ThingActivatorScanDeviceBean>,
        activeLimitList: List<ThingDeviceActiveLimitBean>,
        selectedDevUniqueId: String?,
        isOpenSearchBle: Boolean,
        isOpenMqtt: Boolean,
        isAutoStartFirst: Boolean,
    ) {
        val bundle = SearchResultRouteParams(
            -1, SearchResultNavEnum.LIST.type, ssid = ssid, pwd = pwd, token = token, gwId = gwId,
            scanDeviceList = scanDeviceList,
        ).toBundle().apply {
            putSerializable("limit_device_list", ArrayList(activeLimitList))
            putString("ble_template_auto_config_id", selectedDevUniqueId)
            putBoolean("is_open_result_page_search_ble", isOpenSearchBle)
            putBoolean("is_open_mqtt", isOpenMqtt)
            putBoolean("is_auto_start_first", isAutoStartFirst)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Opens the found devices' list with the devices [devIds] that joined the home; the current page closes when [closeCurrent]. */
    fun goToSearchResultByDevId(context: Context, devIds: ArrayList<String>, closeCurrent: Boolean) {
        val bundle = Bundle().apply {
            putInt("nav_type", SearchResultNavEnum.LIST.type)
            putStringArrayList("device_id_list", devIds)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
        if (closeCurrent) (context as? Activity)?.finish()
    }

    /** Opens the loading page pairing the device [uuid] (with [mac]) in [linkMode]. */
    fun goToSearchResult(context: Context, linkMode: Int, uuid: String?, mac: String?) {
        goToSearchResult(context, SearchResultRouteParams(linkMode, uuid = uuid, mac = mac))
    }

    /**
     * Opens the loading page pairing the Bluetooth device [uuid] of product [pid] that an NFC tag
     * named; [timeoutCheck] lets the page stop waiting for it.
     */
    fun goToSearchResultForNfc(context: Context, pid: String?, uuid: String?, timeoutCheck: Boolean) {
        val bundle = Bundle().apply {
            putInt("config_mode", ConfigModeEnum.BLE_NFC.type)
            putString("config_pid", pid)
            putString("config_uuid", uuid)
            putBoolean("nfc_pairing_timeout_check", timeoutCheck)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Opens the add-device category page (route "config_device"). */
    fun gotoCategory(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "config_device", Bundle()))
    }

    /**
     * Opens the device guide of [productCategory], which picks its own mode, under the gateway
     * [gwId] when given.
     */
    @JvmOverloads
    fun goToDeviceGuide(context: Context, productCategory: CategoryLevelThirdBean, gwId: String? = null) =
        goToDeviceGuide(context, -1, productCategory, gwId)

    /** Opens the app's home page (route "home"). */
    fun openHomePage(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "home"))
    }

    /**
     * Opens the device guide (route "activator_device_guide") of [productCategory] in [linkMode],
     * under the gateway [gwId] when given; [sourceFrom] names the page that asked.
     */
    @JvmOverloads
    fun goToDeviceGuide(
        context: Context,
        linkMode: Int,
        productCategory: CategoryLevelThirdBean? = null,
        gwId: String? = null,
        sourceFrom: String? = null,
        targetUuid: String? = null
    ) {
        val bundle = Bundle().apply {
            putInt("config_mode", linkMode)
            productCategory?.let { putSerializable("level_third_detail", it) }
            putString("config_gwid", gwId)
            putString("extra_source_from", sourceFrom)
            putString("config_uuid", targetUuid)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator_device_guide", bundle))
    }

    /**
     * Opens the device guide of [productCategory] in [linkMode] at its home Wi-Fi choice (the
     * reset page starts there for this [sourceFrom]), for a device whose hotspot was found.
     */
    fun goToDeviceGuideHomeWifiPassword(
        context: Context,
        linkMode: Int,
        productCategory: CategoryLevelThirdBean?,
        sourceFrom: String?
    ) {
        goToDeviceGuide(context, linkMode, productCategory, sourceFrom = sourceFrom)
    }

    /**
     * Opens the QR code scan page (route "scan"); [source] tells the page who opened it and
     * [showKeyBoardItem] whether it offers typing a code in.
     */
    @JvmOverloads
    fun openScanQrCode(context: Context, source: String? = null, showKeyBoardItem: Boolean = true) {
        val bundle = Bundle().apply {
            source?.let { putString("source", it) }
            putBoolean("isShowKeyBoardItem", showKeyBoardItem)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scan", bundle))
    }
}
