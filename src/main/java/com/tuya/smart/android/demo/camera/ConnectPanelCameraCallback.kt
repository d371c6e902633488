/*
 * Turns the result of a camera connect operation into a CameraResultTask that is posted on the
 * activity's messageHandler, carrying the camera and a success flag.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P

internal class ConnectPanelCameraCallback(
    private val activity: CameraPanelActivity,
    private val cameraP2P: IThingSmartCameraP2P,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        activity.messageHandler.post(CameraResultTask(activity, cameraP2P, true))
    }

    /**
     * The SDK codes are dropped, so the task only learns that the connect failed.
     */
    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        activity.messageHandler.post(CameraResultTask(activity, cameraP2P, false))
    }
}
