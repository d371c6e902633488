/*
 * Registers a config inject service if none is present, then shows IDEPopView's status for the
 * connected and unconnected MQTT states. Each time it checks the status text against the string
 * resources and the status dot's background colour, green and then red.
 */
package com.zenlanex.smart.gzlminiapp.ide

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.sytanix.R
import com.zenlanex.smart.gzlminiapp.ide.view.IDEPopView
import com.zenlanex.smart.gzlminiapp.ide.view.MQTTConnectStatus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IDEPopViewTest {
    @Before
    fun config() {
        // Registered only if absent, since the shared registry may already hold one from an
        // earlier test.
        if (MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppConfigInjectService>(AbsMiniAppConfigInjectService::class.java.name) == null) {
            MicroServiceManager.getInstance().registerService(AbsMiniAppConfigInjectService::class.java.name,
                object : AbsMiniAppConfigInjectService() {
                    override fun getMiniAppConfig() = MiniAppConfig()
                })
        }
    }

    @Test
    fun statusShowsConnectionStateInTextAndColour() {
        val context = RuntimeEnvironment.getApplication()
        val view = IDEPopView(context)
        view.showStatus(MQTTConnectStatus.connected)
        val text = view.findViewById<TextView>(R.id.ide_tv_status)
        assertEquals(context.getString(R.string.ide_miniapp_connected), text.text.toString())
        // The dot's background must be a ColorDrawable, or the cast throws.
        assertEquals(Color.GREEN, (view.findViewById<android.view.View>(R.id.ide_status_point).background as ColorDrawable).color)

        view.showStatus(MQTTConnectStatus.unconected)
        assertEquals(context.getString(R.string.ide_miniapp_unconnected), text.text.toString())
        // This second read goes through findCachedView, which must already hold the dot that was
        // found by id above.
        assertEquals(Color.RED, (view.findCachedView(R.id.ide_status_point)!!.background as ColorDrawable).color)
    }
}
