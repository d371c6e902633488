/*
 * Carries one validated device panel action request, with an optional playback time in whole
 * seconds.
 */
package com.tuya.appsdk.sample.main

internal data class DevicePanelActionRequest(
    val requestId: String,
    val action: Action,
    val sourceDeviceId: String,
    val cameraDeviceId: String,
    val playbackTimeSeconds: Long?,
) {
    enum class Action(val wireValue: String) {
        OPEN_CAMERA_PLAYBACK("openCameraPlayback"),
        OPEN_CAMERA_HOME("openCameraHome"),
        ;

        companion object {
            /**
             * Returns null for unknown wire strings, so the parser can report them as unsupported.
             */
            fun fromWireValue(value: String): Action? = entries.firstOrNull { it.wireValue == value }
        }
    }
}
