package com.tuya.smart.android.demo.camera.utils

import android.app.Application
import android.content.Intent
import com.calverex.smart.android.camera.sdk.api.ThingSmartDoorBellObserver
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel
import com.tuya.smart.android.demo.camera.CameraPanelActivity

/** A doorbell ring opens the ringing camera's live panel, where the call is seen and answered. */
class DoorbellObserver(private val application: Application) : ThingSmartDoorBellObserver() {
    override fun doorBellCallDidReceivedFromDevice(callModel: ThingDoorBellCallModel?) {
        val devId = callModel?.devId?.takeIf { it.isNotBlank() } ?: return
        // A call another phone answered or the camera withdrew opens nothing.
        if (callModel.isAnsweredByOther || callModel.isCanceled) return
        application.startActivity(
            Intent(application, CameraPanelActivity::class.java)
                .putExtra("intent_devId", devId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
