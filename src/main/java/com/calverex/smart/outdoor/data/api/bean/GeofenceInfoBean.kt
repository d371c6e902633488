/*
 * Serializable geofence settings kept from shrinking, defaulting to a radius of 50, open false,
 * and empty notice and lock strings.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class GeofenceInfoBean(
        var fenceRadius: Int = 50,
        var fenceAppNotice: String = "",
        var open: Boolean = false,
        var lockDpCode: String = "",
        var lockValue: String = "",

        ) : Serializable
