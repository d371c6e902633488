/*
 * Two display locations, app home and device detail page, with integer codes.
 */
package com.calverex.smart.advertisement.api.pid.bean

/**
 * App首页（APP_HOME）
 * 设备详情页（DEVICE_SPECIFIC）
 */
enum class ShowLocationType(val value: Int) {
    APP_HOME(0),
    DEVICE_SPECIFIC(1),
}
