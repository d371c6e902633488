/*
 * Bundles a message type with a device's did and name as one Serializable value.
 */
package com.sytanix.main.bean

import java.io.Serializable

data class MessageParam(
    val messageType: Int,
    val did: String,
    val deviceName: String,
) : Serializable
