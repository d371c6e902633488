/*
 * Turns each kind of discovery callback into a ThingActivatorScanDeviceBean that has exactly one
 * scan type and one active mode, then sends it through deliverDevice. deliverDevice caches the raw
 * bean, finds any earlier entry in foundDevices by uniqueId (and, for DeviceBean input, by
 * normalized mac or uuid), and reports deviceFound, deviceUpdate or deviceRepeat to the app
 * callback. foundDevices is the only state shared across events, and deliverDevice reads and
 * changes it while holding the dispatcher's lock. Failures skip the map and are forwarded as they
 * arrive.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.lowAndRemoveColon
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import java.util.concurrent.ConcurrentHashMap

/**
 * [ScanStage] implementation that turns raw scan/discovery callbacks into
 * [ThingActivatorScanDeviceBean] events for the [ThingActivatorScanCallback]
 * and deduplicates devices.
 *
 * On every device callback it first caches the raw SDK bean via
 * [ScanDeviceCache.cacheDevice] and then either forwards a brand-new
 * [ThingActivatorScanDeviceBean] (via `deviceFound`) or, if the device was
 * already seen, merges the new scan-type into the existing bean and forwards it
 * via `deviceUpdate` (or `deviceRepeat` if the scan-type was already present).
 *
 * @param scanKey the scan key; not used by this class.
 * @param onActivatorScanCallback the app's callback that receives device/failure events.
 */
internal class ScanDeviceDispatcher(
    @Suppress("UNUSED_PARAMETER") scanKey: ThingActivatorScanKey,
    onActivatorScanCallback: ThingActivatorScanCallback
) : ScanStage {

    /**
     * Calls from deliverDevice run while the dispatcher's monitor is held, so a callback that
     * calls back into deliverDevice runs on the same thread and re-enters the lock.
     */
    private val callback = onActivatorScanCallback

    // uniqueId -> device bean, used for de-duplication and scan-type merging.
    internal val foundDevices = ConcurrentHashMap<String, ThingActivatorScanDeviceBean>()

    /**
     * Failures are not recorded or deduplicated.
     */
    override fun onScanFailure(failureBean: ThingActivatorScanFailureBean) {
        logi("onFoundError : $failureBean", "scanDeviceInnerPresenter")
        callback.scanFailure(failureBean)
    }

    /**
     * The key is the discriminator value as a string, so two Matter discoveries with the same
     * discriminator (for example 3840 gives "3840") merge into one device. The trailing positional
     * arguments are null, whether capability 0 is enabled in featureInfo, false, and the discovery
     * object itself.
     */
    override fun onMatterDiscovered(discovery: ThingMatterDiscovery) {
        logi("onFoundMatter : $discovery", "scanDeviceInnerPresenter")
        val discovery2Bean = ThingActivatorScanDeviceBean(
            discovery.payload.discriminator.value.toString(),
            discovery.productName,
            discovery.iconUrlStr,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.MATTER),
            mutableListOf<ThingDeviceActiveModeEnum>(ThingDeviceActiveModeEnum.MATTER_DISCOVERY),
            null,
            discovery.featureInfo.isCapabilityValueEnable(0),
            false,
            discovery
        )
        deliverDevice(discovery2Bean, discovery)
    }

    override fun onDiscoverDeviceFound(bean: ThingDiscoverDeviceData) {
        logi("onFoundBlueTooth : $bean", "scanDeviceInnerPresenter")
        // A null or empty name or icon becomes "", and the single active mode comes from
        // mapActiveMode.
        val discovery2Bean = ThingActivatorScanDeviceBean(
            bean.uniqueId!!,
            if (bean.deviceName.isNullOrEmpty()) "" else bean.deviceName!!,
            if (bean.deviceIcon.isNullOrEmpty()) "" else bean.deviceIcon!!,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.BLUETOOTH),
            mutableListOf<ThingDeviceActiveModeEnum>(mapActiveMode(bean)),
            pid = bean.scanDeviceBean?.productId,
            isSupport5G = bean.isSupport5G,
            isIpcDevice = bean.isIpcDevice,
            bindLevel = bean.bindLevel,
            supportProductReplace = bean.supportProductReplace,
            priorProductId = bean.priorProductId
        )
        deliverDevice(discovery2Bean, bean)
    }

    override fun onSearchDeviceFound(bean: SearchDeviceInfoBean) {
        logi("onFoundLightning : $bean", "scanDeviceInnerPresenter")
        // An event without a lightning bean is dropped after a debug log, and nothing is reported
        // to the app.
        if (bean.lightningSearchBean == null) {
            logd("lightningSearchBean is null", "ScanDeviceDisposePrenter")
            return
        }
        // Keyed by the lightning uuid. If an earlier Bluetooth entry has the same id and mapped to
        // LIGHTNING mode, the merge adds only the scan type.
        val discovery2Bean = ThingActivatorScanDeviceBean(
            bean.lightningSearchBean.uuid,
            bean.name,
            bean.icon,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.LIGHTNING),
            mutableListOf<ThingDeviceActiveModeEnum>(ThingDeviceActiveModeEnum.LIGHTNING),
            pid = bean.lightningSearchBean.pid
        )
        deliverDevice(discovery2Bean, bean)
    }

    override fun onDeviceFound(bean: DeviceBean) {
        logi("onFoundSub : name = ${bean.getName()},devId = ${bean.devId}", "scanDeviceInnerPresenter")
        // Keyed by the raw uuid. Because the raw input is a DeviceBean, deliverDevice's mac and
        // uuid fallback also applies.
        val discovery2Bean = ThingActivatorScanDeviceBean(
            bean.getUuid(),
            bean.name,
            bean.iconUrl,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.SUB),
            mutableListOf<ThingDeviceActiveModeEnum>(ThingDeviceActiveModeEnum.SUB),
            pid = bean.productId
        )
        deliverDevice(discovery2Bean, bean)
    }

    override fun onSearchDeviceUpdated(bean: SearchDeviceInfoBean) {
        logi("onFoundGateway : $bean", "scanDeviceInnerPresenter")
        // As with the lightning case, an event without a gateway bean is dropped silently apart
        // from the debug log.
        if (bean.hgwBean == null) {
            logd("hgwBean is null", "ScanDeviceDisposePrenter")
            return
        }
        // Keyed by the gateway id and tagged LOCAL_GATEWAY with WN mode.
        val gwDevice = ThingActivatorScanDeviceBean(
            bean.hgwBean.gwId,
            bean.name,
            bean.icon,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.LOCAL_GATEWAY),
            mutableListOf<ThingDeviceActiveModeEnum>(ThingDeviceActiveModeEnum.WN),
            bindLevel = bean.bindLevel
        )
        deliverDevice(gwDevice, bean)
    }

    override fun onDeviceActivated(bean: DeviceBean) {
        logi("onFoundFreePwd : name = ${bean.getName()},devId = ${bean.devId}", "scanDeviceInnerPresenter")
        // Keyed by devId rather than uuid, so an earlier entry stored under the uuid is found only
        // through the fallback lookup in deliverDevice.
        val freeDevice = ThingActivatorScanDeviceBean(
            bean.devId,
            bean.name,
            bean.iconUrl,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.FREE_PWD),
            mutableListOf<ThingDeviceActiveModeEnum>(ThingDeviceActiveModeEnum.FREE_PASS),
            pid = bean.productId
        )
        deliverDevice(freeDevice, bean)
    }

    override fun onDiscoverDeviceUpdated(bean: ThingDiscoverDeviceData) {
        // Built the same way as in onDiscoverDeviceFound, without the log. A second Bluetooth
        // event for an id already tagged BLUETOOTH therefore ends in deviceRepeat.
        val discovery2Bean = ThingActivatorScanDeviceBean(
            bean.uniqueId!!,
            if (bean.deviceName.isNullOrEmpty()) "" else bean.deviceName!!,
            if (bean.deviceIcon.isNullOrEmpty()) "" else bean.deviceIcon!!,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.BLUETOOTH),
            mutableListOf<ThingDeviceActiveModeEnum>(mapActiveMode(bean)),
            pid = bean.scanDeviceBean?.productId,
            isSupport5G = bean.isSupport5G,
            isIpcDevice = bean.isIpcDevice,
            bindLevel = bean.bindLevel,
            supportProductReplace = bean.supportProductReplace,
            priorProductId = bean.priorProductId
        )
        deliverDevice(discovery2Bean, bean)
    }

    override fun onDeviceUpdated(bean: DeviceBean) {
        logi("onFoundEzDevice : name = ${bean.getName()},devId = ${bean.devId}", "scanDeviceInnerPresenter")
        // Keyed by devId. This is where EzActivator's activation success arrives.
        val sub = ThingActivatorScanDeviceBean(
            bean.devId,
            bean.name,
            bean.iconUrl,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.EZ),
            mutableListOf<ThingDeviceActiveModeEnum>(ThingDeviceActiveModeEnum.EZ),
            pid = bean.productId
        )
        deliverDevice(sub, bean)
    }

    override fun onDeviceRemoved(bean: DeviceBean) {
        logi("onFoundGwRouter : name = ${bean.getName()},devId = ${bean.devId}", "scanDeviceInnerPresenter")
        // Keyed by uuid and tagged GW_ROUTER.
        val discovery2Bean = ThingActivatorScanDeviceBean(
            bean.uuid,
            bean.name,
            bean.iconUrl,
            mutableListOf<ThingActivatorScanType>(ThingActivatorScanType.GW_ROUTER),
            mutableListOf<ThingDeviceActiveModeEnum>(ThingDeviceActiveModeEnum.GW_ROUTER),
            pid = bean.productId
        )
        deliverDevice(discovery2Bean, bean)
    }

    /**
     * Cache the raw bean, then either report a new device or merge the scan-type
     * into the already-known bean. Synchronized so concurrent callbacks cannot
     * interleave.
     *
     * @param discovery2Bean the converted device bean for this event.
     * @param o the raw SDK bean, cached under the device's keys.
     */
    @Synchronized
    fun deliverDevice(discovery2Bean: ThingActivatorScanDeviceBean, o: Any) {
        ScanDeviceCache.searchDeviceInfoCache
        val realDeviceBean = o

        /**
         * 缓存设备
         * */
        ScanDeviceCache.cacheDevice(realDeviceBean, discovery2Bean.uniqueId)
        // The first lookup uses the converted bean's uniqueId exactly as the on* method set it.
        var scanDeviceBean: ThingActivatorScanDeviceBean? = foundDevices[discovery2Bean.uniqueId]
        // 如果是子设备，则可能会出现通过 uniqueId 匹配不到之前缓存的设备，所以这里通过 mac + uuid 再查一次有无之前缓存的设备
        if (null == scanDeviceBean && realDeviceBean is DeviceBean) {
            if (!realDeviceBean.mac.isNullOrEmpty()) {
                val mac = realDeviceBean.mac.lowAndRemoveColon()
                scanDeviceBean = foundDevices[mac]
                // 需要将该设备也按这个 key 缓存下来
                ScanDeviceCache.cacheDevice(realDeviceBean, mac)
            }
            if (null == scanDeviceBean && !realDeviceBean.getUuid().isNullOrEmpty()) {
                val mac = realDeviceBean.getUuid().lowAndRemoveColon()
                scanDeviceBean = foundDevices[mac]
                // 需要将该设备也按这个 key 缓存下来
                ScanDeviceCache.cacheDevice(realDeviceBean, mac)
            }
        }

        // Merge rule: take an existing entry with scan types [SUB] and a new EZ event. The list
        // becomes [SUB, EZ], EZ mode is added if absent, and deviceUpdate fires. A second EZ event
        // changes nothing and fires deviceRepeat.
        if (null != scanDeviceBean) {
            var isFind = false
            for (item in scanDeviceBean.scanDeviceTypeList) {
                // Index 0 depends on every on* method building single-element type and mode lists.
                if (item == discovery2Bean.scanDeviceTypeList[0]) {
                    isFind = true
                    break
                }
            }
            if (isFind) {
                //重复
                callback.deviceRepeat(scanDeviceBean)
            } else {
                scanDeviceBean.scanDeviceTypeList.add(discovery2Bean.scanDeviceTypeList[0])
                // Modes are checked separately because two scan types can carry the same mode,
                // such as BLUETOOTH mapped to LIGHTNING and the LIGHTNING search event.
                if (!scanDeviceBean.supprotActivatorTypeList.contains(discovery2Bean.supprotActivatorTypeList[0])) {
                    scanDeviceBean.supprotActivatorTypeList.add(discovery2Bean.supprotActivatorTypeList[0])
                }
                callback.deviceUpdate(scanDeviceBean)
            }
        } else {
            // A new entry is stored only under its own uniqueId. The fallback therefore matches
            // only entries whose uniqueId already equals a normalized mac or uuid string.
            foundDevices[discovery2Bean.uniqueId] = discovery2Bean
            callback.deviceFound(discovery2Bean)
        }
    }

    /**
     * Map a Discover-engine device type ([ThingDeviceBlueActiveTypeEnum], same raw
     * enum used by [ThingDiscoverDeviceData.getDeviceType]) to the active-mode
     * enum carried in the device model. Unknown types fall back to `SINGLE_BLE`.
     */
    fun mapActiveMode(data: ThingDiscoverDeviceData): ThingDeviceActiveModeEnum {
        // Each listed type maps to the same-named mode, for example BLE_CAT1 to BLE_CAT1. A null
        // deviceType equals no branch, so it also lands in else.
        return when (data.deviceType) {
            ThingDeviceBlueActiveTypeEnum.SINGLE_BLE -> ThingDeviceActiveModeEnum.SINGLE_BLE
            ThingDeviceBlueActiveTypeEnum.BLE_WIFI -> ThingDeviceActiveModeEnum.BLE_WIFI
            ThingDeviceBlueActiveTypeEnum.MESH_GW -> ThingDeviceActiveModeEnum.MESH_GW
            ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB -> ThingDeviceActiveModeEnum.SIGMESH_SUB
            ThingDeviceBlueActiveTypeEnum.MESH_SUB -> ThingDeviceActiveModeEnum.MESH_SUB
            ThingDeviceBlueActiveTypeEnum.ZIGBEE_SUB -> ThingDeviceActiveModeEnum.ZIGBEE_SUB
            ThingDeviceBlueActiveTypeEnum.MULT_BLE -> ThingDeviceActiveModeEnum.MULT_BLE
            ThingDeviceBlueActiveTypeEnum.MULT_MODE -> ThingDeviceActiveModeEnum.MULT_MODE
            ThingDeviceBlueActiveTypeEnum.REPLACE_PID_MULT_MODE -> ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
            ThingDeviceBlueActiveTypeEnum.LIGHTNING -> ThingDeviceActiveModeEnum.LIGHTNING
            ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST -> ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST
            ThingDeviceBlueActiveTypeEnum.BLE_CAT1 -> ThingDeviceActiveModeEnum.BLE_CAT1
            ThingDeviceBlueActiveTypeEnum.BEACON -> ThingDeviceActiveModeEnum.BEACON
            ThingDeviceBlueActiveTypeEnum.BLE_WIRED -> ThingDeviceActiveModeEnum.BLE_WIRED
            else -> ThingDeviceActiveModeEnum.SINGLE_BLE
        }
    }
}
