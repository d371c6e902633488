/*
 * Immutable record of one device log entry: device id, command, content and value, with nullable
 * user and pet fields that may be absent.
 */
package com.sytanix.basesdk.product.litterbox.bean

data class WorkLog(
    val device_id: String,
    val id: Int,
    val value: String,
    val username: String?,
    val pet_name: String?,
    val content: String,
    val command: String,
    val create_time: String,
    val user_id: Int?,
    val pet_id: Int?,
    val t: Long,
    val pet_avatar_url :String?
)
