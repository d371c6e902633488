/*
 * One selectable geofence mode row: its type, its title and explanation string resources, and
 * whether it is selected.
 */
package com.calverex.smart.scene.condition.geofencing

import androidx.annotation.StringRes
import com.calverex.smart.scene.model.constant.GeofencingType

data class GeofencingMode(
    val type: GeofencingType,
    @StringRes val geofencingName: Int,
    @StringRes val geofencingExplain: Int,
    val checked: Boolean
)
