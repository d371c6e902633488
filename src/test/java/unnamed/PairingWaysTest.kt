package unnamed

import android.app.Application
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The pairing ways of the pairing core against the SDK stand-in's activators. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["unnamed"])
class PairingWaysTest {
    private val events = mutableListOf<String>()
    private val listener = object : IThingDeviceActiveListener {
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) { events += "error ${errorBean.mode} ${errorBean.errCode}" }
        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) { events += "limited" }
        override fun onActiveSuccess(deviceBean: DeviceBean) { events += "paired ${deviceBean.devId}" }
        override fun onBind(devId: String) { events += "bound $devId" }
        override fun onFind(devId: String) { events += "found $devId" }
    }

    private fun home(): HomeBean {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) = fail(code)
        })
        return home
    }

    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun qrCodePairingBindsTheScannedDeviceIntoTheHome() {
        val home = home()
        QrCodeActivator().start(ThingDeviceActiveBuilder().setUuid("cam1").setRelationId(home.homeId).setTimeOut(60).setListener(listener))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("found cam1", "bound cam1", "paired cam1"), events)
        assertEquals(listOf("cam1"), ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.map { it.devId })

        QrCodeActivator().start(ThingDeviceActiveBuilder().setUuid("cam2").setListener(listener))
        assertEquals("error QR INVALID_PARAMETER", events.last())
    }

    @Test
    fun ezPairingTimesOutWhenNoDeviceAnswersUnlessStopped() {
        val ez = EzActivator()
        ez.start(ThingDeviceActiveBuilder().setSsid("Home").setPassword("pw").setToken("tk").setTimeOut(30).setListener(listener))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf("error EZ TIMEOUT"), events)

        events.clear()
        val stopped = EzActivator()
        stopped.start(ThingDeviceActiveBuilder().setSsid("Home").setToken("tk").setTimeOut(30).setListener(listener))
        stopped.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(emptyList<String>(), events)

        EzActivator().start(ThingDeviceActiveBuilder().setToken("tk").setListener(listener))
        assertEquals(listOf("error EZ INVALID_PARAMETER"), events)
    }

    @Test
    fun ezPairingReportsADeviceTheScanAlreadyPairedOnce() {
        val found = ThingActivatorScanDeviceBean("uuid7")
        DeviceCache.cacheDevice(DeviceBean().apply { devId = "dev7" }, "uuid7")
        val builder = ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setListener(listener)
        EzActivator().start(builder)
        EzActivator().start(builder)
        assertEquals(listOf("paired dev7", "error EZ INVALID_PARAMETER"), events)
    }

    @Test
    fun apPairingNeedsATokenAndReportsTheDevicesWifiListFailure() {
        ApActivator().start(ThingDeviceActiveBuilder().setSsid("Home").setListener(listener))
        assertEquals(listOf("error AP INVALID_PARAMETER"), events)

        val ap = ApActivator()
        ap.start(ThingDeviceActiveBuilder().setSsid("Home").setToken("tk").setTimeOut(30).setListener(listener))
        ap.requestWifiList(WifiInfoRequestBean(timeout = 5000), object : IResultResponse<List<ThingActiveWifiInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) { events += "wifi list $errorCode" }
            override fun onSuccess(result: List<ThingActiveWifiInfoBean>?) { events += "wifi list ${result?.size}" }
        })
        assertEquals("wifi list DEVICE_UNREACHABLE", events.last())
    }
}
