/*
 * Logs that one field of a home card changed, under the tag "HomeDeviceCardData", with the item's
 * id and title before the field tag. Each overload picks how an old and new value of one type is
 * written out. Lists are logged by size only, enums by name, and the reason overload writes a
 * single text in place of an old and a new value.
 */
package com.calverex.smart.device.list.api.bean.ui

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.DiffExtra
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.SceneRecommendUIBean

fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, oldItem: List<*>?, newItem: List<*>?) {
    // A null list counts as size 0, so a change between null and an empty list logs as "0 => 0".
    val old = oldItem?.size ?: 0
    val new = newItem?.size ?: 0

    LogUtils.appendIntInfo(
        StringBuilder().append(homeItemUIBean.id).append(',').append(homeItemUIBean.title).append(' ').append(tag)
            .append(" changed: ").append(old).append(" => "),
        new,
        "HomeDeviceCardData"
    )
}

fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, oldItem: Enum<*>?, newItem: Enum<*>?) {
    // Null enums are written as "null", both through the StringBuilder append and through the
    // toString on the null name.
    LogUtils.appendInfo(
        StringBuilder().append(homeItemUIBean.id).append(',').append(homeItemUIBean.title).append(' ').append(tag)
            .append(" changed: ").append(oldItem?.name).append(" => "),
        newItem?.name.toString(),
        "HomeDeviceCardData"
    )
}

fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, oldItem: Int, newItem: Int) {
    L.i("HomeDeviceCardData", "${homeItemUIBean.id},${homeItemUIBean.title} $tag changed: $oldItem => $newItem")
}

fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, oldItem: Boolean, newItem: Boolean) {
    L.i("HomeDeviceCardData", "${homeItemUIBean.id},${homeItemUIBean.title} $tag changed: $oldItem => $newItem")
}

fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, oldItem: CharSequence?, newItem: CharSequence?) {
    L.i("HomeDeviceCardData", "${homeItemUIBean.id},${homeItemUIBean.title} $tag changed: $oldItem => $newItem")
}

fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, oldItem: SceneRecommendUIBean?, newItem: SceneRecommendUIBean?) {
    L.i("HomeDeviceCardData", "${homeItemUIBean.id},${homeItemUIBean.title} $tag changed: $oldItem => $newItem")
}

fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, oldItem: MonitorUIBean?, newItem: MonitorUIBean?) {
    L.i("HomeDeviceCardData", "${homeItemUIBean.id},${homeItemUIBean.title} $tag changed: $oldItem => $newItem")
}

/**
 * Takes a ready-made reason in place of old and new values, such as the text returned by
 * sameExtras.
 */
fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, reason: String) {
    BleManagerCallbackHelper.appendAndLog(
        StringBuilder().append(homeItemUIBean.id).append(',').append(homeItemUIBean.title).append(' ').append(tag),
        " changed: ", reason, "HomeDeviceCardData"
    )
}

fun logDeviceChange(homeItemUIBean: HomeItemUIBean, tag: String, oldItem: DiffExtra?, newItem: DiffExtra?) {
    L.i("HomeDeviceCardData", "${homeItemUIBean.id},${homeItemUIBean.title} $tag changed: $oldItem => $newItem")
}
