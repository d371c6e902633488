package com.tuya.appsdk.sample.main

import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult
import org.junit.Assert.assertEquals
import java.lang.ref.WeakReference
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app page calls the device-management extension API that the app registers at its start. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagementExtApiTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    private fun call(params: Map<String, Any>) {
        // miniAppPage starts the app past the consent, which registers sytanixDeviceManagement.
        TUNIApiManagerV2().callAsync(miniAppPage("mini-device"), "TUNIOpenExtApiManager", "extApiInvoke",
            ExtApiBean().apply { api = "sytanixDeviceManagement"; this.params = params }, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun capabilitiesAnswerWhileAPageRequestNeedsAValidSchemaAndAnActiveMiniAppPage() {
        // No screen in front (an earlier test's activity may still be remembered in this JVM).
        DevicePanelActionCoordinator.currentActivity = WeakReference(null)
        call(mapOf("schemaVersion" to 1, "action" to "capabilities"))
        call(mapOf("schemaVersion" to 2, "action" to "scenes", "deviceId" to "d1", "requestId" to "r1"))
        call(mapOf("schemaVersion" to 1, "action" to "helpFeedback", "deviceId" to "d1", "requestId" to "r2"))

        val caps = (replies[0].data as InvokeResult).data as Map<*, *>
        assertEquals(listOf("shareDevice", "helpFeedback", "scenes"), caps["actions"])
        assertEquals("unavailable", caps["shortcut"])
        assertEquals("invalid_parameters", replies[1].innerError.errorCode)
        // No mini-app page (GZLActivity) holds the window: the request is refused, nothing opens.
        assertEquals("page_busy", replies[2].innerError.errorCode)
        assertEquals(3, replies.size)
    }
}
