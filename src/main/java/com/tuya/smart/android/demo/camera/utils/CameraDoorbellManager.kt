/*
 * Keeps the shared instance and its doorbell manager as lazy values that ShareProviderFactory
 * builds on first read. Lazy's default mode synchronizes, so each value is built once, and every
 * read casts it to its declared type.
 */
package com.tuya.smart.android.demo.camera.utils

import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager
import com.tuya.appsdk.sample.sharing.ShareProviderFactory

/** The app's one handle on the IPC SDK's doorbell manager. */
class CameraDoorbellManager {
    private val manager: Lazy<Any?> = lazy(ShareProviderFactory(4))

    val doorBellManager: IThingIPCDoorBellManager
        get() = manager.value as IThingIPCDoorBellManager

    companion object {
        private val instance: Lazy<Any?> = lazy(ShareProviderFactory(3))

        @JvmStatic
        fun getInstance(): CameraDoorbellManager = instance.value as CameraDoorbellManager
    }
}
