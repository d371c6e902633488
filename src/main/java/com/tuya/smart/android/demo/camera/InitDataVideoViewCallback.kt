/*
 * Hands the video view's surface to the activity's P2P camera once the surface has been created.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback

internal class InitDataVideoViewCallback(
    private val activity: CameraPanelActivity,
) : AbsVideoViewCallback() {

    override fun onCreated(surface: Any) {
        super.onCreated(surface)
        // Does nothing while p2pCamera is still null.
        activity.p2pCamera?.generateCameraView(surface)
    }
}
