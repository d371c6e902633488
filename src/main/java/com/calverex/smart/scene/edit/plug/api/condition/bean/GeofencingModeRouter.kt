package com.calverex.smart.scene.edit.plug.api.condition.bean

/** Opening the geofence mode page, for the condition at index when editing. */
data class GeofencingModeRouter(val index: Int? = null, val source: String? = null)
