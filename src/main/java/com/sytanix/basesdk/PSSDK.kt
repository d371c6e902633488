package com.sytanix.basesdk

import android.app.Application
import com.sytanix.basesdk.utils.SdkGlobalManager

/**
 * The SDK's start: keeps the push id the requests send (login, register, push-id update).
 */
object PSSDK {
    @JvmStatic
    fun init(application: Application, options: SdkInitOptions) {
        if (options.pushId.isNotEmpty()) {
            SdkGlobalManager.instance.setPushId(options.pushId)
            SdkGlobalManager.instance.saveLocalPushId(options.pushId)
        }
    }
}
