// Stand-in for the scene SDK's geofence condition types: arriving at, leaving, being inside or
// outside an area. The type is the third item of a geofence condition's expression.
package com.calverex.smart.scene.model.constant

enum class GeofencingType(val type: String) {
    GEOFENCING_TYPE_ENTER("enter"),
    GEOFENCING_TYPE_EXIT("exit"),
    GEOFENCING_TYPE_INSIDE("inside"),
    GEOFENCING_TYPE_OUTSIDE("outside");
}
