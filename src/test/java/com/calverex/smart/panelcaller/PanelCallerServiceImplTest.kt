/*
 * Calls goPanel on a directly made PanelCallerServiceImpl and reads the outcome from the error
 * events posted on the SDK's EventBus. ErrorListener is registered as the test instance is built
 * and unregistered in tearDown. It collects each PanelPreLoadErrorEventModel code in arrival
 * order. open wraps a bare DeviceBean, sets skipPermission in the bundle and advances the main
 * looper one second so the checks finish.
 */
package com.calverex.smart.panelcaller

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel
import com.calverex.smart.sdk.bean.DeviceBean
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PanelCallerServiceImplTest {

    class ErrorListener {
        val codes = mutableListOf<String?>()

        @Subscribe
        fun onEvent(model: PanelPreLoadErrorEventModel) {
            codes.add(model.code)
        }
    }

    /**
     * Registering in the field initializer means each test counts events from before its first
     * call.
     */
    private val errors = ErrorListener().also { ThingSmartSdk.getEventBus().register(it) }
    // Made directly: other tests register stand-in panel callers in the shared service manager.
    private val caller: AbsPanelCallerService = PanelCallerServiceImpl()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        ThingSmartSdk.getEventBus().unregister(errors)
        caller.onDestroy()
    }

    private fun open(devId: String, force: Boolean = false) {
        val device = DeviceBean().apply { this.devId = devId }
        caller.goPanel(activity, device, Bundle().apply { putBoolean("skipPermission", true) }, null, force)
        // Two opens in a row put the second tap 1 s after the first, inside the 1.5 s repeat
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aDeviceWhosePanelHasNoUiStopsItsChecksWithThePanelInfoError() {
        open("dev1")
        // The checks ran through to the panel bundle check, which finds no panel UI.
        assertEquals(listOf<String?>("1008"), errors.codes)
    }

    @Test
    fun aRepeatedTapOnTheSameDeviceIsDroppedUnlessForced() {
        open("dev2")
        open("dev2")
        // The second tap on the same device within 1.5 s runs no checks.
        assertEquals(listOf<String?>("1008"), errors.codes)
        // force = true makes this call run the checks despite the earlier taps, which adds a
        // second error code.
        open("dev2", force = true)
        assertEquals(listOf<String?>("1008", "1008"), errors.codes)
    }
}
