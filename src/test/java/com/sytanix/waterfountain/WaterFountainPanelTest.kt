package com.sytanix.waterfountain

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.sytanix.R
import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.waterfountain.activity.WaterFountainMainActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The fountain's panel opens through its registered service, and a mode tap sends the mode to the brand's server. */
@RunWith(RobolectricTestRunner::class)
class WaterFountainPanelTest {
    private lateinit var server: HttpServer
    private val bodies = ArrayList<String>()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            synchronized(bodies) { bodies.add(ex.requestBody.readBytes().decodeToString()) }
            val bytes = """{"code":200,"msg":"success"}""".toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        SdkGlobalManager.instance.configUrl = ConfigUrl(address = "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun serviceOpensThePanelAndAModeTapSendsIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Kitchen", id = "7", productName = "Fountain", otherUuid = "tdev")
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startMainPage(host, device)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WaterFountainMainActivity::class.java.name, intent.component!!.className)

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val panel = Robolectric.buildActivity(WaterFountainMainActivity::class.java, intent).setup().get()
        assertEquals("Kitchen", panel.findViewById<TextView>(com.sytanix.baseui.R.id.tvSecondTitle).text.toString())

        val modes = panel.findViewById<RecyclerView>(R.id.rvModes)
        modes.measure(0, 0)
        modes.layout(0, 0, 1080, 600)
        assertEquals(3, modes.adapter!!.itemCount)
        modes.getChildAt(1).performClick()
        val end = System.currentTimeMillis() + 5000
        while (synchronized(bodies) { bodies.none { it.contains("work_mode") } } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val sent = synchronized(bodies) { bodies.first { it.contains("work_mode") } }
        assertTrue(sent, sent.contains("\"normal\"") && sent.contains("\"7\""))
    }
}
