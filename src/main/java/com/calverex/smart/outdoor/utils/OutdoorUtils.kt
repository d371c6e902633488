/*
 * Holds app-wide outdoor settings read from pack config with resource defaults, and classifies
 * devices by the product category reported through the home SDK. The top-level values are set when
 * this file's class first loads, and setOutdoorDeviceCategory can replace the category list later.
 * isOutdoorDevice and filterDeviceByCategory give the same answer for any id.
 */
package com.calverex.smart.outdoor.utils

import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.outdoor.api.R
import com.calverex.smart.outdoor.domain.api.AbsOutdoorDomainService
import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase
import com.calverex.smart.thingpackconfig.PackConfig
import java.text.SimpleDateFormat

const val HD_ICON = "HD_Icon_"
var outdoorDeviceCategoryStr: String = PackConfig.getString(
    "outdoors_product_codes", MicroContext.getApplication().resources.getString(R.string.outdoors_product_codes)
) ?: ""
/**
 * Split on commas without trimming, so an entry with spaces never matches a category, and an empty
 * string gives a list holding one empty entry.
 */
var outdoorDeviceCategory: List<String> = outdoorDeviceCategoryStr.split(",")
/**
 * Looked up once at class load, and stays null when the service lookup returns null.
 */
private val deviceManagerUseCase: IOutdoorDeviceManagerUseCase? =
    (MicroServiceManager.getInstance().findServiceByInterface(AbsOutdoorDomainService::class.java.name) as AbsOutdoorDomainService?)?.outdoorDeviceManagerUseCase

var isSupportInternalMap: Boolean = PackConfig.getBoolean(
    "is_support_builtin_map", MicroContext.getApplication().resources.getBoolean(R.bool.is_support_builtin_map)
)

var isSupportInternalNavigation: Boolean = PackConfig.getBoolean(
    "is_support_app_navigation", MicroContext.getApplication().resources.getBoolean(R.bool.is_support_app_navigation)
)

var isAudioSupport: Boolean = PackConfig.getBoolean(
    "is_audio_support", MicroContext.getApplication().resources.getBoolean(R.bool.is_audio_support)
)

/**
 * Updates the string and the list together; assigning outdoorDeviceCategoryStr directly would
 * leave the list unchanged.
 */
fun setOutdoorDeviceCategory(outdoors_product_codes: String) {
    outdoorDeviceCategoryStr = outdoors_product_codes
    outdoorDeviceCategory = outdoorDeviceCategoryStr.split(",")
}

fun getDeviceManagerUseCase(): IOutdoorDeviceManagerUseCase? {
    return deviceManagerUseCase
}

fun getDeviceCategory(devId: String): String {
    // Falls back to ddc when the device, its product or the category is missing.
    return ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.productBean?.category ?: "ddc"
}

/**
 * 判断当前的设备是否为户外设备
 */
fun isOutdoorDevice(devId: String): Boolean {
    val productCategory = ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.productBean?.category
    // A null or empty category is never counted as outdoor, even when the list holds an empty
    // entry.
    return if (TextUtils.isEmpty(productCategory)) {
        false
    } else outdoorDeviceCategory.contains(productCategory.toString())
}

/**
 * 判断当前的设备是否为户外设备
 */
fun filterDeviceByCategory(devId: String): Boolean {
    val productCategory = ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.productBean?.category
    return if (TextUtils.isEmpty(productCategory)) {
        false
    } else outdoorDeviceCategory.contains(productCategory.toString())
}

fun formatDpTime(time: Long): String {
    // Takes epoch milliseconds and formats them in the default time zone and locale, so 5 March at
    // 14:07 becomes 3.05 14:07; a new formatter on each call means no instance is shared between
    // callers.
    return SimpleDateFormat("M.dd HH:mm").format(time)
}
