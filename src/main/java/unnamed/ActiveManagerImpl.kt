/*
 * Chooses and runs one device pairing flow according to the requested mode. startActive first asks
 * ThingActivateConfigExt for a configured chain. When one comes back, the request goes into it and
 * no use case is built; otherwise createUseCase makes a fresh use case for the mode, stores it in
 * currentUseCase and starts it. The other entry points work on whatever currentUseCase already
 * holds: Wi-Fi listing, resume and per-device stop are forwarded only when that object implements
 * the matching extension interface, and are logged otherwise. stopActive stops both the use case
 * and the chain, whichever are set.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivateConfigExt
import com.calverex.smart.activator.core.kit.active.chains.IChain
import com.calverex.smart.activator.core.kit.active.chains.Request
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.*
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.loge

class ActiveManagerImpl : IThingActiveManager {

    /**
     * Set only by createUseCase. A chain-routed startActive leaves it as an earlier call set it,
     * so later resume or stop calls still reach that older object.
     */
    var currentUseCase: BaseActiveUseCase? = null
    var chain: IChain? = null

    /**
     * Every call replaces currentUseCase with a new instance without stopping the previous one,
     * and a null or unlisted mode sets it to null. Several modes share one class through the
     * aliases below: AP and STATIC_IP_AP both build ApActivator, INFRARED and GPRS both build
     * GprsActivator, and BLE_WIFI, MULT_MODE and REPLACE_PID_MULT_MODE all build
     * MultiModeActivateUseCase.
     */
    fun createUseCase(model: ThingDeviceActiveModeEnum?) {
        when (model) {
            EZ -> currentUseCase = EzActiveUseCase()

            STATIC_IP_AP, AP -> currentUseCase = ApActiveUseCase()

            QC -> currentUseCase = QcActiveUseCase()

            WN -> currentUseCase = WnActiveUseCase()

            SUB -> currentUseCase = SubDeviceActiveUseCase()

            NB -> currentUseCase = NbActiveUseCase()

            INFRARED, GPRS -> currentUseCase = GprsActiveUseCase()

            QR -> currentUseCase = QrActiveUseCase()

            SINGLE_BLE -> currentUseCase = SingleBleActivator()

            BLE_WIFI -> currentUseCase = BleWifiActiveUseCase()

            MULT_MODE -> currentUseCase = BleWifiActiveUseCase()

            REPLACE_PID_MULT_MODE -> currentUseCase = MultiModeActivateUseCase()

            //有线
            BLE_WIRED -> currentUseCase = BleWiredActiveUseCase()

            MESH_GW -> currentUseCase = MeshGwActiveUseCase()

            MESH_SUB -> currentUseCase = BlueMeshActivator()

            SIGMESH_SUB -> currentUseCase = SigMeshSubActiveUseCase()

            LIGHTNING -> currentUseCase = LightningActiveUseCase()

            FREE_PASS -> currentUseCase = FreePassActiveUseCase()

            GW_ROUTER -> currentUseCase = GwRouterActiveUseCase()

            EZ_NO_BIND -> currentUseCase = EzNoBindActiveUseCase()

            QC_NO_WIFI -> currentUseCase = QcNoWifiActiveUseCase()

            MULT_BLE -> currentUseCase = MultiModeBleActivator()

            BLE_WIFI_BLE_FIRST -> currentUseCase = BleWifiBleFirstActiveUseCase()

            ZIGBEE_SUB -> currentUseCase = ZigbeeSubActiveUseCase()

            BLE_CAT1 -> currentUseCase = BleCat1ActiveUseCase()

            BT_QRCODE -> currentUseCase = SingleBleQrCodeActiveUseCase()

            //虚拟设备
            VIRTUAL -> currentUseCase = VirtualActiveUseCase()

            THING_LINK -> currentUseCase = ThingLinkActiveUseCase()

            DIRECT_CONNECTION -> currentUseCase = DirectConnectionActiveUseCase()

            ROUTER_BROADBAND -> currentUseCase = RouterBroadbandActiveUseCase()

            MATTER -> currentUseCase = MatterActiveUseCase()

            MATTER_DISCOVERY -> currentUseCase = MatterDiscoveryActiveUseCase()

            BEACON -> currentUseCase = BeaconActiveUseCase()

            BLE_WIFI_BATCH -> currentUseCase = BleWifiBatchActiveUseCase()

            THING_4G_GW -> currentUseCase = Thing4gGwActiveUseCase()

            else -> currentUseCase = null
        }
    }

    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        // A use case is built from requestBean.modeEnum only when none exists. One left from an
        // earlier start is reused even if its mode differs from modeEnum.
        if (currentUseCase == null) {
            createUseCase(requestBean.modeEnum)
        }
        (currentUseCase as? IDeviceActiveResumeExt)?.requestWifiList(requestBean, callback)
            ?: loge("This type [${currentUseCase?.javaClass?.simpleName}] cannot support request wifi list.")
    }

    /**
     * Unlike requestWifiList this never creates a use case, so with nothing set it only logs.
     */
    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        (currentUseCase as? IDeviceActiveResumeExt)?.resumeActive(builder) ?: run {
            loge(" can not support resumeActive")
        }
    }

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        //通过配置走责任链
        chain = ThingActivateConfigExt.getActiveUseCase(builder.activeModel)
        // A found chain takes the whole request wrapped in Request and the method returns, so
        // createUseCase is skipped and currentUseCase is not replaced.
        if (chain != null) {
            chain!!.proceed(Request(builder))
            return
        }
        // With no chain, a mode that createUseCase does not map leaves currentUseCase null, and
        // nothing is started or reported to the listener.
        createUseCase(builder.activeModel)
        currentUseCase?.start(builder)
    }

    /**
     * Per-device stop needs the current use case to implement IDeviceActiveStopExt; otherwise its
     * class name, or null, is logged.
     */
    override fun stop(uuid: String) {
        (currentUseCase as? IDeviceActiveStopExt)?.stop(uuid) ?: run {
            loge("This type [${currentUseCase?.javaClass?.simpleName}] cannot support stop device active.")
        }
    }

    /**
     * Both are stopped because either path may be in use; chain holds the result of the last
     * startActive lookup, which may be null.
     */
    override fun stopActive() {
        currentUseCase?.stop()
        chain?.stop()
    }
}

/** The pairing ways as this manager names them, by the classes that hold them (each holds its mode). */
typealias EzActiveUseCase = EzActivator
typealias ApActiveUseCase = ApActivator
typealias QcActiveUseCase = CameraQrCodeActivator
typealias WnActiveUseCase = GatewayActivateUseCase
typealias SubDeviceActiveUseCase = SubDeviceActivator
typealias NbActiveUseCase = NbActivateUseCase
typealias GprsActiveUseCase = GprsActivator
typealias QrActiveUseCase = QrCodeActivator
/**
 * This alias and the REPLACE_PID_MULT_MODE branch name the same class, so three modes end up with
 * MultiModeActivateUseCase.
 */
typealias BleWifiActiveUseCase = MultiModeActivateUseCase
typealias BleWiredActiveUseCase = BleWiredActivateUseCase
typealias MeshGwActiveUseCase = MeshGwDeviceActiveUseCase
typealias BlueMeshActivator = MeshSubDeviceActivator
typealias SigMeshSubActiveUseCase = SigMeshSubActivator
typealias LightningActiveUseCase = LightningDeviceActiveUsecase
typealias FreePassActiveUseCase = AutoConfigTask
typealias GwRouterActiveUseCase = GatewayRouterTask
typealias EzNoBindActiveUseCase = EzNoBindActivateUseCase
typealias QcNoWifiActiveUseCase = QcNoWifiActivator
typealias MultiModeBleActivator = MultiBleDeviceActivator
typealias ZigbeeSubActiveUseCase = MultModeActivateUseCase
typealias VirtualActiveUseCase = VirtualActivateUseCase
typealias DirectConnectionActiveUseCase = DirectConnectionActivator
typealias RouterBroadbandActiveUseCase = BroadbandActivateUseCase
typealias MatterActiveUseCase = MatterDeviceActiveUseCase
typealias MatterDiscoveryActiveUseCase = MatterDiscoverDeviceUseCase
typealias BeaconActiveUseCase = BeaconDeviceActiveUseCase
typealias BleWifiBatchActiveUseCase = MultModeBatchActivateUseCase
typealias Thing4gGwActiveUseCase = Thing4GGatewayActiveUsecase
