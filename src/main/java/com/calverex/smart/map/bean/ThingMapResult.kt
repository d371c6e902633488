package com.calverex.smart.map.bean

/**
 * Omitting geofenceRadiusMeters gives a radius of zero metres.
 */
data class ThingMapResult(
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val geofenceRadiusMeters: Int = 0
)
