// Stand-in for the scene SDK: the role of a light data point in a light action (colour in one of
// its encodings, brightness, colour temperature, or none), with the function code it is sent as.
package com.calverex.smart.scene.model.constant

enum class LightType(val type: String) {
    LIGHT_TYPE_NULL(""),
    LIGHT_TYPE_COLOR("colour"),
    LIGHT_TYPE_COLOR_OLD("colour_old"),
    LIGHT_TYPE_COLOR_LEGACY("colour_legacy"),
    LIGHT_TYPE_COLOR_NEW("colour_new"),
    LIGHT_TYPE_COLOR_MATTER("colour_matter"),
    LIGHT_TYPE_COLOR_BEACON("colour_beacon"),
    LIGHT_TYPE_BRIGHT("bright"),
    LIGHT_TYPE_TEMP("temp")
}
