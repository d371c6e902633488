package com.calverex.smart.device_detail.utils

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A Matter device that another ecosystem brought in: it speaks Matter but carries no product of
 * this cloud, so the detail page's cloud-backed entries don't apply to it.
 */
fun DeviceBean.isThirdPartMatter(): Boolean = isMatter && productBean == null

/** The same check called with the device as its argument. */
@JvmName("isThirdPartMatterOf")
fun isThirdPartMatter(deviceBean: DeviceBean): Boolean = deviceBean.isThirdPartMatter()

/** The same check read as a property. */
val DeviceBean.isThirdPartMatter: Boolean
    @JvmName("thirdPartMatter") get() = isThirdPartMatter()
