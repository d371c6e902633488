/*
 * Mutable data holding a show flag, a boolean status and text.
 */
package com.calverex.smart.device_detail.bean

data class OfflineBean(
    var show: Boolean,
    var status: Boolean,
    var text: String
)
