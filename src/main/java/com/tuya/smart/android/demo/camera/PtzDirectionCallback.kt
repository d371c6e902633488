/*
 * Forwards swipe directions on the rendered video to the PTZ helper, sending each direction as a
 * fixed string code, and stops movement on cancel.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback

internal class PtzDirectionCallback(
    private val activity: CameraPanelActivity,
) : OnRenderDirectionCallback {

    override fun onUp() {
        activity.ptzHelper?.sendDirection("0")
    }

    override fun onDown() {
        activity.ptzHelper?.sendDirection("4")
    }

    override fun onLeft() {
        activity.ptzHelper?.sendDirection("2")
    }

    override fun onRight() {
        activity.ptzHelper?.sendDirection("6")
    }

    /**
     * Cancel publishes ptz_stop as true instead of a direction. Every handler here does nothing
     * while ptzHelper is null.
     */
    override fun onCancel() {
        activity.ptzHelper?.let { helper ->
            helper.ptzControl.publishDps("ptz_stop", true, helper.ResultCallback("ptzStop"))
        }
    }
}
