/*
 * Serializable per-device notification setting for a user and role, in which both the enabled flag
 * and the nested Device may be null.
 */
package com.sytanix.basesdk.usercenter.bean

import java.io.Serializable

data class NotificationEnable(
    val id: String, val user_id: String, val role: String, val notification_enabled: Boolean?, val device: Device?
) : Serializable {
    data class Device(val id: String, val name: String, val share_by_name: String) : Serializable
}
