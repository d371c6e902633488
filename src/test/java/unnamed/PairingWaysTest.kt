/*
 * Runs the package's pairing activators on ThingDeviceActiveBuilder inputs and checks the exact
 * order of callbacks each one reports. All tests share one listener that writes every callback as
 * a short string into events, so order and error codes are asserted as one list. Tests that need a
 * home log a user in and create one first, and @After removes the user. Timeouts are driven by
 * idling the main looper for a set duration. DeviceCache is filled beforehand wherever a test
 * needs a scanned device to be known.
 */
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
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean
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
    /**
     * Shared by listener and wifiList. Each test asserts the whole list, so the order of entries
     * matters.
     */
    private val events = mutableListOf<String>()
    private val listener = object : IThingDeviceActiveListener {
        // An error entry holds the activator's mode, then the code, e.g. "error EZ TIMEOUT".
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) { events += "error ${errorBean.mode} ${errorBean.errCode}" }
        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) { events += "limited" }
        override fun onActiveSuccess(deviceBean: DeviceBean) { events += "paired ${deviceBean.devId}" }
        override fun onBind(devId: String) { events += "bound $devId" }
        override fun onFind(devId: String) { events += "found $devId" }
    }

    /**
     * Records a Wi-Fi list request as its error code or as the number of networks, and a null
     * result prints as "wifi list null".
     */
    private val wifiList = object : IResultResponse<List<ThingActiveWifiInfoBean>> {
        override fun onError(errorCode: String?, errorMessage: String?) { events += "wifi list $errorCode" }
        override fun onSuccess(result: List<ThingActiveWifiInfoBean>?) { events += "wifi list ${result?.size}" }
    }

    /**
     * Logs in an empty User and creates a home named "Flat". home is read as soon as createHome
     * returns, so onSuccess must already have run, or the lateinit read throws.
     */
    private fun home(): HomeBean {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            // Any creation error fails the test with its code.
            override fun onError(code: String?, error: String?) = fail(code)
        })
        return home
    }

    /**
     * Removing the user after each test keeps one test's login out of the next.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun qrCodePairingBindsTheScannedDeviceIntoTheHome() {
        val home = home()
        // With a uuid, the home id as relation id and a 60 s timeout, the QR way reports found,
        // bound and paired in that order once the looper is idled.
        QrCodeActivator().start(ThingDeviceActiveBuilder().setUuid("cam1").setRelationId(home.homeId).setTimeOut(60).setListener(listener))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("found cam1", "bound cam1", "paired cam1"), events)
        // The paired device also appears in the home's device list.
        assertEquals(listOf("cam1"), ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.map { it.devId })

        // Without a relation id, the same way rejects the input within the call, with no idling.
        QrCodeActivator().start(ThingDeviceActiveBuilder().setUuid("cam2").setListener(listener))
        assertEquals("error QR INVALID_PARAMETER", events.last())
    }

    @Test
    fun ezPairingTimesOutWhenNoDeviceAnswersUnlessStopped() {
        val ez = EzActivator()
        ez.start(ThingDeviceActiveBuilder().setSsid("Home").setPassword("pw").setToken("tk").setTimeOut(30).setListener(listener))
        // Idling for exactly the 30 s timeout is enough for the EZ way to report TIMEOUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf("error EZ TIMEOUT"), events)

        events.clear()
        val stopped = EzActivator()
        stopped.start(ThingDeviceActiveBuilder().setSsid("Home").setToken("tk").setTimeOut(30).setListener(listener))
        // Stopping right after start means even 60 s of idling adds no event.
        stopped.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(emptyList<String>(), events)

        // A builder with only a token is rejected at once. events was cleared above, so this is
        // the only entry.
        EzActivator().start(ThingDeviceActiveBuilder().setToken("tk").setListener(listener))
        assertEquals(listOf("error EZ INVALID_PARAMETER"), events)
    }

    @Test
    fun ezPairingReportsADeviceTheScanAlreadyPairedOnce() {
        // uuid7 is cached as dev7, so the first start reports paired dev7. The second start with
        // the same builder gets INVALID_PARAMETER, so the cached device pairs only once.
        val found = ThingActivatorScanDeviceBean("uuid7")
        DeviceCache.cacheDevice(DeviceBean().apply { devId = "dev7" }, "uuid7")
        val builder = ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setListener(listener)
        EzActivator().start(builder)
        EzActivator().start(builder)
        assertEquals(listOf("paired dev7", "error EZ INVALID_PARAMETER"), events)
    }

    @Test
    fun apPairingNeedsATokenAndReportsTheDevicesWifiListFailure() {
        // Without a token, AP pairing fails its input check.
        ApActivator().start(ThingDeviceActiveBuilder().setSsid("Home").setListener(listener))
        assertEquals(listOf("error AP INVALID_PARAMETER"), events)

        val ap = ApActivator()
        ap.start(ThingDeviceActiveBuilder().setSsid("Home").setToken("tk").setTimeOut(30).setListener(listener))
        // With no device to answer, the request is expected to report DEVICE_UNREACHABLE before
        // the call returns.
        ap.requestWifiList(WifiInfoRequestBean(timeout = 5000), wifiList)
        assertEquals("wifi list DEVICE_UNREACHABLE", events.last())
    }

    @Test
    fun cameraWaysNeedTheirTokenAndFailWithoutTheCloud() {
        val cube = mapOf<String, Any>("is_cube" to true)
        // With an SSID and a token, the camera QR way gets past its checks and fails on
        // NETWORK_UNAVAILABLE. Without an SSID it is rejected. QC_NO_WIFI needs only the token.
        CameraQrCodeActivator().start(ThingDeviceActiveBuilder().setSsid("Home").setToken("tk").setExtensions(cube).setListener(listener))
        CameraQrCodeActivator().start(ThingDeviceActiveBuilder().setToken("tk").setListener(listener))
        QcNoWifiActivator().start(ThingDeviceActiveBuilder().setToken("tk").setListener(listener))
        QcNoWifiActivator().start(ThingDeviceActiveBuilder().setListener(listener))
        assertEquals(listOf("error QC NETWORK_UNAVAILABLE", "error QC INVALID_PARAMETER",
            "error QC_NO_WIFI NETWORK_UNAVAILABLE", "error QC_NO_WIFI INVALID_PARAMETER"), events)
    }

    @Test
    fun gatewayWaysTimeOutWhenNoDeviceAnswersUnlessStopped() {
        val found = ThingActivatorScanDeviceBean("gw1")
        // Caches a gateway bean with gwId gw1 under the scanned id, so the WN way has a gateway to
        // work with.
        DeviceCache.cacheDevice(SearchDeviceInfoBean().apply { hgwBean = HgwBean().apply { gwId = "gw1" } }, "gw1")
        GatewayActivateUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setToken("tk").setTimeOut(30).setListener(listener))
        // These five starts all have 30 s timeouts, so the single 30 s idle below makes each
        // report TIMEOUT, in start order.
        SubDeviceActivator().start(ThingDeviceActiveBuilder().setGwId("gw1").setTimeOut(30).setListener(listener))
        BroadbandActivateUseCase().start(ThingDeviceActiveBuilder().setToken("tk").setHgwBean(HgwBean()).setTimeOut(30).setListener(listener))
        Thing4GGatewayActiveUsecase().start(ThingDeviceActiveBuilder().setToken("tk").setApnInfoActiveBean(ApnInfoActiveBean("op", "apn", "u", "p")).setTimeOut(30).setListener(listener))
        DeviceCache.cacheDevice(SearchDeviceInfoBean().apply { lightningSearchBean = LightningSearchBean() }, "light1")
        LightningDeviceActiveUsecase().start(ThingDeviceActiveBuilder().setLightningSearchBeans(listOf(ThingActivatorScanDeviceBean("light1"))).setToken("tk").setTimeOut(30).setListener(listener))
        val stopped = SubDeviceActivator()
        // This one has a 10 s timeout but is stopped, so it reports nothing even though the idle
        // runs past 10 s.
        stopped.start(ThingDeviceActiveBuilder().setGwId("gw2").setTimeOut(10).setListener(listener))
        stopped.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf("error WN TIMEOUT", "error SUB TIMEOUT", "error ROUTER_BROADBAND TIMEOUT",
            "error THING_4G_GW TIMEOUT", "error LIGHTNING TIMEOUT"), events)
    }

    @Test
    fun the4gGatewaysDeviceFindStepIsReportedAsAFind() {
        // Builds the listener directly to feed it one step. A "device_find" step reaches the
        // shared listener as onFind with the gateway id.
        val steps = Thing4GGatewayActiveUsecase.GatewayActiveListener(Thing4GGatewayActiveUsecase(), ThingDeviceActiveBuilder().setListener(listener))
        steps.onStep("device_find", "gw4")
        assertEquals(listOf("found gw4"), events)
    }

    @Test
    fun gatewayWaysCheckWhatTheyAreGivenFirst() {
        val found = ThingActivatorScanDeviceBean("gw3")
        // With nothing cached for gw3, the WN way fails its input check. Once a gateway bean is
        // cached but no token is given, it reports GET_TOKEN_FAILURE.
        GatewayActivateUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setListener(listener))
        DeviceCache.cacheDevice(SearchDeviceInfoBean().apply { hgwBean = HgwBean() }, "gw3")
        GatewayActivateUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setListener(listener))
        // Broadband needs a gateway bean besides the token, and the 4G way needs its APN info, so
        // both are rejected here.
        BroadbandActivateUseCase().start(ThingDeviceActiveBuilder().setToken("tk").setListener(listener))
        Thing4GGatewayActiveUsecase().start(ThingDeviceActiveBuilder().setListener(listener))
        DeviceCache.cacheDevice(DeviceBean().apply { devId = "sub9" }, "sub9")
        // A sub search bean whose uuid is cached as a DeviceBean reports paired at once. With no
        // beans, the SUB way rejects the input.
        SubDeviceActivator().start(ThingDeviceActiveBuilder().setSubSearchBeans(listOf(ThingActivatorScanDeviceBean("sub9"))).setListener(listener))
        SubDeviceActivator().start(ThingDeviceActiveBuilder().setListener(listener))
        assertEquals(listOf("error WN INVALID_PARAMETER", "error WN GET_TOKEN_FAILURE", "error ROUTER_BROADBAND INVALID_PARAMETER",
            "error THING_4G_GW INVALID_PARAMETER", "paired sub9", "error SUB INVALID_PARAMETER"), events)
    }

    @Test
    fun cloudBoundWaysCheckWhatTheyAreGivenThenReportTheCloudsRefusal() {
        // These four pass their checks. Their NETWORK_UNAVAILABLE errors arrive only when the
        // looper is idled, which is why the two synchronous rejections below come first in the
        // list.
        NbActivateUseCase().start(ThingDeviceActiveBuilder().setUuid("nb1").setRelationId(5).setListener(listener))
        GprsActivator().start(ThingDeviceActiveBuilder().setUuid("gprs1").setRelationId(5).setListener(listener))
        VirtualActivateUseCase().start(ThingDeviceActiveBuilder().setToken("tk").setPid("p1").setRelationId(5).setListener(listener))
        ThingLinkActiveUseCase().start(ThingDeviceActiveBuilder().setUuid("l1").setGroupType("g").setRelationId(5).setListener(listener))
        val stopped = NbActivateUseCase()
        stopped.start(ThingDeviceActiveBuilder().setUuid("nb2").setRelationId(5).setListener(listener))
        // The stopped NB start adds nothing, so only one NB error appears.
        stopped.stop()
        // GPRS lacks a relation id and VIRTUAL lacks a pid, so both are rejected within the call.
        GprsActivator().start(ThingDeviceActiveBuilder().setUuid("gprs2").setListener(listener))
        VirtualActivateUseCase().start(ThingDeviceActiveBuilder().setToken("tk").setRelationId(5).setListener(listener))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("error GPRS INVALID_PARAMETER", "error VIRTUAL INVALID_PARAMETER", "error NB NETWORK_UNAVAILABLE",
            "error GPRS NETWORK_UNAVAILABLE", "error VIRTUAL NETWORK_UNAVAILABLE", "error THING_LINK NETWORK_UNAVAILABLE"), events)
    }

    @Test
    fun bluetoothMultiModeWaysNeedTheScannedDeviceAndFailOutOfReach() {
        val found = ThingActivatorScanDeviceBean("ble1")
        // The mode in each entry comes from the activator, not its class name. BleWifiBleFirst
        // reports MULT_BLE, MultMode reports ZIGBEE_SUB and MultiMode reports BLE_WIFI. This first
        // start, with no token and ble1 not yet cached, fails its input check.
        BleWifiBleFirstActiveUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setRelationId(5).setListener(listener))
        DeviceCache.cacheDevice(ThingDiscoverDeviceData().apply { scanDeviceBean = ScanDeviceBean().apply { uuid = "ble1" } }, "ble1")
        // Once ble1 is cached, each way that reaches for the device reports -1.
        MultModeActivateUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setRelationId(5).setListener(listener))
        BleWifiBleFirstActiveUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setToken("tk").setRelationId(5).setListener(listener))
        BleCat1ActiveUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setToken("tk").setRelationId(5).setListener(listener))
        BleWiredActivateUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setToken("tk").setRelationId(5).setListener(listener))
        SingleBleActivator().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setRelationId(5).setListener(listener))
        // Without a relation id, MultMode is rejected.
        MultModeActivateUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setListener(listener))
        // Without an SSID and a token, MultiMode is rejected. With them, it reaches for the device
        // and gets -1.
        MultiModeActivateUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setRelationId(5).setListener(listener))
        val wifi = MultiModeActivateUseCase()
        wifi.start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setSsid("Home").setToken("tk").setRelationId(5).setListener(listener))
        // Wi-Fi list requests with and without a scanned bean both end in -1.
        wifi.requestWifiList(WifiInfoRequestBean(scanDeviceBean = found), wifiList)
        wifi.requestWifiList(WifiInfoRequestBean(), wifiList)
        assertEquals(listOf("error MULT_BLE INVALID_PARAMETER", "error ZIGBEE_SUB -1", "error MULT_BLE -1",
            "error BLE_CAT1 -1", "error BLE_WIRED -1", "error SINGLE_BLE -1", "error ZIGBEE_SUB INVALID_PARAMETER",
            "error BLE_WIFI INVALID_PARAMETER", "error BLE_WIFI -1", "wifi list -1", "wifi list -1"), events)
    }

    @Test
    fun meshWaysCheckTheirMeshThenFailEachDeviceOutOfReachAndFinish() {
        // Adds onFinish and hands every other callback to the shared listener, so finish marks
        // land in the same log.
        val mesh = object : IThingMeshDeviceActiveListener, IThingDeviceActiveListener by listener {
            override fun onFinish() { events += "finished" }
        }
        DeviceCache.cacheDevice(ThingDiscoverDeviceData().apply { scanDeviceBean = ScanDeviceBean().apply { uuid = "m1"; data = "{\"mac\":\"AA:BB\"}" } }, "m1")
        val found = listOf(ThingActivatorScanDeviceBean("m1"))
        // Without a current mesh, the sub way rejects the input and does not finish. With one, it
        // fails m1 with -1 and then finishes.
        MeshSubDeviceActivator().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found).setListener(mesh))
        MeshSubDeviceActivator().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found).setCurrentMeshBean(BlueMeshBean()).setListener(mesh))
        SigMeshSubActivator().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found).setSigmeshNetwork(SigMeshBean()).setListener(mesh))
        // The mesh gateway way needs an SSID. Without it, the result is INVALID_PARAMETER. With
        // it, the result is error 1006 and then finished.
        MeshGwDeviceActiveUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found[0]).setCurrentMeshBean(BlueMeshBean()).setListener(mesh))
        MeshGwDeviceActiveUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found[0]).setSsid("Home").setCurrentMeshBean(BlueMeshBean()).setListener(mesh))
        assertEquals(listOf("error MESH_SUB INVALID_PARAMETER", "error MESH_SUB -1", "finished", "error SIGMESH_SUB -1", "finished",
            "error MESH_GW INVALID_PARAMETER", "error MESH_GW 1006", "finished"), events)
    }

    @Test
    fun parallelAndBatchBluetoothWaysPairEachFoundDeviceAndFailThoseOutOfReach() {
        DeviceCache.cacheDevice(ThingDiscoverDeviceData().apply { scanDeviceBean = ScanDeviceBean().apply { uuid = "p1" } }, "p1")
        val found = listOf(ThingActivatorScanDeviceBean("p1"), ThingActivatorScanDeviceBean("gone"))
        // Without a relation id, the multi BLE way is rejected. With one, the two beans produce a
        // single -1 entry.
        MultiBleDeviceActivator().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found).setToken("tk").setListener(listener))
        MultiBleDeviceActivator().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found).setToken("tk").setRelationId(5).setListener(listener))
        // Without an SSID and a token, the batch way is rejected. With them, p1 alone and the
        // reversed pair each produce one -1.
        MultModeBatchActivateUseCase().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found).setRelationId(5).setListener(listener))
        MultModeBatchActivateUseCase().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found.take(1)).setSsid("Home").setToken("tk").setRelationId(5).setListener(listener))
        MultModeBatchActivateUseCase().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found.reversed()).setSsid("Home").setToken("tk").setRelationId(5).setListener(listener))
        val mesh = object : IThingMeshDeviceActiveListener, IThingDeviceActiveListener by listener {
            override fun onFinish() { events += "finished" }
        }
        // Beacon reports -1 for p1 and then finished through the mesh listener.
        BeaconDeviceActiveUseCase().start(ThingDeviceActiveBuilder().setMeshSearchBeans(found.take(1)).setTimeOut(60).setRelationId(5).setListener(mesh))
        assertEquals(listOf("error MULT_BLE INVALID_PARAMETER", "error MULT_BLE -1",
            "error BLE_WIFI_BATCH INVALID_PARAMETER", "error BLE_WIFI_BATCH -1", "error BLE_WIFI_BATCH -1", "error BEACON -1", "finished"), events)
    }

    @Test
    fun matterWaysCommissionTheConnectedDeviceIntoTheHome() {
        val home = home()
        val matter = ThingDeviceActiveBuilder().setRelationId(home.homeId).setTimeOut(60).setToken("tk").setListener(listener)
        // The first start, with no payload and no connect result, is rejected. The second adds
        // both and pairs mt1 once the looper is idled.
        MatterDeviceActiveUseCase().start(matter)
        MatterDeviceActiveUseCase().start(matter.setMatterPayload(SetupPayload()).setConnectResult(ConnectResult().apply { uuid = "mt1" }))
        shadowOf(Looper.getMainLooper()).idle()
        // The commissioned device mt1 is added to the home.
        assertEquals(listOf("mt1"), ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.map { it.devId })

        // A Matter device found on the network is connected to first, which no network here allows.
        val found = ThingActivatorScanDeviceBean("d1")
        // With no token and no cached discovery for d1, the discovery way is rejected. After both
        // are supplied, it fails with MATTER_DEVICE_UNREACHABLE.
        MatterDiscoverDeviceUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setRelationId(home.homeId).setTimeOut(60).setListener(listener))
        DeviceCache.cacheDevice(ThingMatterDiscovery().apply { payload = SetupPayload() }, "d1")
        MatterDiscoverDeviceUseCase().start(ThingDeviceActiveBuilder().setActivatorScanDeviceBean(found).setRelationId(home.homeId).setTimeOut(60).setToken("tk").setListener(listener))
        assertEquals(listOf("error MATTER INVALID_PARAMETER", "paired mt1", "error MATTER_DISCOVERY INVALID_PARAMETER",
            "error MATTER_DISCOVERY MATTER_DEVICE_UNREACHABLE"), events)
    }
}
