package com.tuya.smart.android.demo.camera

import com.calverex.smart.interior.callback.ILoginSuccessListener
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import com.tuya.smart.android.demo.camera.utils.CameraVideoCallManager

/** On login the camera call module is registered, as it is at start for a user already logged in. */
class LayoutChangeListener : ILoginSuccessListener {
    override fun loginSuccess() {
        L.i("UserListener", "Login")
        CameraVideoCallManager.registerCallModule()
    }
}
