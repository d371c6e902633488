/*
 * Holds package-level helpers for device activation. They resolve strings through the application
 * context, check whether a scanned device belongs to a fixed set of BLE-discovered activation
 * modes, and build the list of AP-mode hotspot names. getApPrefixMatchList cuts those names down
 * to prefixes and uses them to filter scanned Wi-Fi into ThingActiveWifiInfoBean entries.
 * openWebPage routes a URL to the web container.
 */
@file:JvmName("GlobalKt")

package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.StringRes
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.res2String
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.common.utils.HostPrefixSources
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.smart.widget.toast.ThingToastManager

/**
 * Resolves through the application context, so it works without an Activity or View context.
 */
fun getString(@StringRes resId: Int): String = res2String(
    stringId = resId,
    context = ThingSdk.getApplication()
)

/**
 * Passes one string as the format argument of the resource.
 */
fun getString(@StringRes resId: Int, string: String): String = res2String(
    stringId = resId,
    context = ThingSdk.getApplication(),
    formatStr = string
)

/**
 * 蓝牙扫描到的指定设备类型是蓝牙添加
 *
 */
val blueScanDeviceTypeList = arrayListOf(
    ThingDeviceActiveModeEnum.SINGLE_BLE,
    ThingDeviceActiveModeEnum.SIGMESH_SUB,
    ThingDeviceActiveModeEnum.MESH_SUB,
    ThingDeviceActiveModeEnum.MESH_GW,
    ThingDeviceActiveModeEnum.BLE_WIFI,
    ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
    ThingDeviceActiveModeEnum.MULT_MODE,
    ThingDeviceActiveModeEnum.MULT_BLE,
    ThingDeviceActiveModeEnum.ZIGBEE_SUB,
    ThingDeviceActiveModeEnum.BLE_CAT1,
    ThingDeviceActiveModeEnum.BEACON,
)

/**
 * 扫描发现设备类型是否是蓝牙设备
 *
 */
fun ThingActivatorScanDeviceBean.isBleDeviceByScanResult(): Boolean =
    blueScanDeviceTypeList.containsAll(supprotActivatorTypeList)

//普通SDK判断是否包含共同的ssid
fun getApPrefixMatchList(
    context: Context?, wifiList: List<WifiScanBean>?,
): List<ThingActiveWifiInfoBean> {


    // A null context or an empty scan list returns an empty list before any AP names are read.
    if (context == null || wifiList.isNullOrEmpty()) {
        return emptyList()
    }

    //获取到产品配网的ap信息
    val suitableAPList = getSuitableAPList(context).map {
        // Keeps the text before the first "-" and adds "-" back, so "Abc-XXXX" becomes "Abc-". A
        // name with no "-" becomes the whole name plus "-".
        it.split("-")[0] + "-"
    }.toMutableList()
    logi("apPrefixList = $suitableAPList")
    // For the common app, the build hotspot prefixes are added as they are, without the split
    // above.
    if (ThingCommonUtil.isThingCommonApp(context)) {
        suitableAPList.addAll(HostPrefixSources.getBuildHotspots())
    }

    // An SSID is kept when it starts with any prefix; the output keeps scan order.
    wifiList.filter { wifiInfo ->
        suitableAPList.any {
            wifiInfo.ssid.startsWith(it)
        }
    }.map {
        // The second argument is always 0, the third is 1 when a password is needed and 0
        // otherwise, and the fourth is the signal level.
        ThingActiveWifiInfoBean(it.ssid, 0, if (it.isNeedPwd) 1 else 0, it.signalStrengthLevel)
    }.apply {
        logi("getApPrefixMatchList = $this")
        // This return leaves getApPrefixMatchList itself with the filtered list, not just the
        // apply block.
        return this
    }
}
/**
 * 获取实际上适用的wifi
 */
fun getSuitableAPList(context: Context): List<String> {

    // Category hotspot names come first; names from configuration are appended after them.
    val result = ArrayList<String>()

    //目录信息
    result.addAll(ActivatorContext.thirdCategoryDetailHotSpotListByPid)

    logi("getSuitableAPList thirdBeanDetail result = $result")

    //资产热点
    AssetsUtils.getDataFromAssets(context, "asset_resource.json").run {
        //自定义模板
        if (this.ap_mode_ssid != null) {
            // A non-null ap_mode_ssid from the asset file takes precedence over the theme
            // attribute.
            this.ap_mode_ssid
        }
        //原始
        else {
            // Reads the default SSID from the theme attribute, which may be null, and recycles the
            // TypedArray after reading it.
            context.obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid))
                .run {
                    val defaultSsid = this.getString(0)
                    this.recycle()
                    defaultSsid
                }
        }

    }.run {
        logi("getSuitableAPList from res, ${this}")
        // A PackConfig ap_mode_ssid value overrides the asset or theme value, which is used only
        // as the fallback.
        PackConfig.getString("ap_mode_ssid", this)
    }.apply {

        logi("getSuitableAPList PackConfig ap_mode_ssid = ${PackConfig.getString("ap_mode_ssid", "")}")

        // With no configured value, the fixed default entry is added only when the category list
        // also gave nothing.
        if (TextUtils.isEmpty(this)) {
            if (result.isEmpty()) {
                result.add("SmartLife-XXXX")
            }
            return@apply
        }

        // Splits on a literal "|" and drops trailing empty pieces, so "A|B|" adds "A-XXXX" and
        // "B-XXXX".
        this!!.split(Regex("\\|")).run {
            dropLastWhile { it.isEmpty() }
        }.run {
            toTypedArray()
        }.forEach {
            //避免重复

            if (result.contains(it + "-XXXX")) {
                return@forEach
            }
            result.add(it + "-XXXX")
        }
    }

    logi("getSuitableAPList result = $result")

    return result
}

/**
 * Opens the url in the web container, or shows a toast when the url is empty.
 */
fun openWebPage(context: Context, url: String?) {
    // A null or empty URL shows a toast and does not navigate.
    if (url.isNullOrEmpty()) {
        ThingToastManager.newBuilder(context)
            .content(
                context.getString(com.calverex.smart.activator.ui.kit.R.string.url_config_is_empty)
            )
            .show()
        return
    }
    // The web container receives the URL under the key "Uri" and a bottom-to-top transition type.
    val bundle = Bundle().apply {
        putString("Uri", url)
        putString("transition_type", "bottom_to_top")
    }
    UrlRouter.execute(
        UrlRouter.makeBuilder(
            context,
            "thingweb", bundle
        )
    )
}
