/*
 * Holds mutable start and end hours and minutes, Serializable for Java serialization.
 */
package com.sytanix.basesdk.product.wafo2.bean

import java.io.Serializable

data class NoDisturbMode(
    var start_time_hour: Int,
    var start_time_minute: Int,
    var end_time_hour: Int,
    var end_time_minute: Int
):Serializable
