/*
 * Registers the call module provider and message handler once per process, looking the module up
 * lazily through ShareProviderFactory.
 */
package com.tuya.smart.android.demo.camera.utils

import com.calverex.smart.call.module.api.IThingCallModule
import com.tuya.appsdk.sample.sharing.ShareProviderFactory

object CameraVideoCallManager {
    @JvmField
    val callModule: Lazy<IThingCallModule?> = lazy { ShareProviderFactory(5).invoke() as IThingCallModule? }
    @JvmField
    var registered = false

    /**
     * Registers the video call provider and the call message handler once.
     */
    @JvmStatic
    fun registerCallModule() {
        // The flag is set even when the module is null, so a later call never retries.
        if (!registered) {
            callModule.value?.registerCallModuleProvider("sp_dpsxj", VideoCallProvider())
            callModule.value?.registerMessageHandler()
            registered = true
        }
    }
}
