package com.tuya.smart.android.demo.camera.utils

import android.content.Context
import android.content.Intent
import com.calverex.smart.call.module.api.IThingCallModuleProvider
import com.tuya.smart.android.demo.camera.CameraVideoCallActivity

/** A camera's video call opens the call screen, where it is answered or declined. */
class VideoCallProvider : IThingCallModuleProvider {
    override fun launchCall(context: Context, devId: String?) {
        if (devId.isNullOrBlank()) return
        context.startActivity(
            Intent(context, CameraVideoCallActivity::class.java)
                .putExtra("intent_devId", devId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
