/*
 * Checks that registerCallModule installs a VideoCallProvider under the given key and registers a
 * handler. A second call leaves the same provider in place. CameraDoorbellManager is a single
 * instance that wraps the doorbell manager returned by the camera SDK.
 */
package com.tuya.smart.android.demo.camera.utils

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.call.module.api.ThingCallModule
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: registerCallModule runs once per process, and the app's start may have
// run it before the call module was registered.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.tuya.smart.android.demo.camera.utils"])
class CameraCallManagersTest {
    @Test
    fun theFactoryServesTheCallModuleOnceAndOneDoorbellManager() {
        CameraVideoCallManager.registerCallModule()
        val provider = ThingCallModule.INSTANCE.provider("sp_dpsxj")
        assertTrue(provider is VideoCallProvider)
        assertTrue(ThingCallModule.INSTANCE.isHandlerRegistered)
        // Registering again must not replace the provider; assertSame compares identity, not
        // equality.
        CameraVideoCallManager.registerCallModule()
        assertSame(provider, ThingCallModule.INSTANCE.provider("sp_dpsxj"))

        val doorbell = CameraDoorbellManager.getInstance()
        assertSame(doorbell, CameraDoorbellManager.getInstance())
        assertSame(ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance, doorbell.doorBellManager)
    }
}
