/*
 * Holds pairing data in one process-wide object, in four insertion-ordered maps keyed by a
 * device's uniqueId. cacheDevice routes a bean to its map by its runtime type. takeDevice reads
 * and removes an activated DeviceBean, so it is handed out once, while the discover and
 * search-info getters leave their entries in place. removeDevice clears an id from the
 * search-info, discover and device maps and leaves matterDiscoveryCache as it is.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

object DeviceCache {
    /**
     * uniqueId 为 key 的SearchDeviceInfoBean缓存
     */
    val searchDeviceInfoCache = LinkedHashMap<String, Any>()

    /**
     * uniqueId 为 key 的ThingDiscoverDeviceData缓存
     */
    private val discoverDeviceCache = LinkedHashMap<String, Any>()

    /**
     * 激活的设备 <uniqueId,DeviceBean>
     */
    private val deviceCache = LinkedHashMap<String, Any>()

    /**
     * uniqueId 为 key 的ThingMatterDiscovery缓存
     */
    val matterDiscoveryCache = LinkedHashMap<String, ThingMatterDiscovery>()

    /**
     * 取出并移除device
     * @param pre ThingActivatorScanDeviceBean
     * @return DeviceBean?
     */
    fun takeDevice(pre: ThingActivatorScanDeviceBean): DeviceBean? {
        // A missing id gives null; the cast holds because only cacheDevice writes to this private
        // map, and only DeviceBean values.
        return deviceCache.remove(pre.uniqueId) as DeviceBean?
    }

    fun cacheDevice(bean:Any,uniqueId: String){
        // Types are checked in this order. Writing an id that is already present replaces its
        // value but keeps its original place in the map's order. A bean of any other type is
        // logged and not stored.
        when(bean){
            is SearchDeviceInfoBean->{
                searchDeviceInfoCache[uniqueId] = bean
            }
            is ThingDiscoverDeviceData->{
                discoverDeviceCache[uniqueId] = bean
            }
            is DeviceBean->{
                deviceCache[uniqueId] = bean
            }
            is ThingMatterDiscovery->{
                matterDiscoveryCache[uniqueId] = bean

            }
            else->{
                loge("dont support is type device!!!","actyy")
            }
        }
    }

    fun removeDevice(uniqueId: String){
        logi("ScanRealDeviceDataDisposeOperator remove id = $uniqueId")
        searchDeviceInfoCache.remove(uniqueId)
        discoverDeviceCache.remove(uniqueId)
        deviceCache.remove(uniqueId)
    }

    /** [takeDevice], as the sub-device pairing calls it. */
    fun getCachedDevice(pre: ThingActivatorScanDeviceBean): DeviceBean? = takeDevice(pre)

    /**
     * Unlike takeDevice, this lookup does not remove the entry, so repeated calls return the same
     * data.
     */
    fun getDiscoverDeviceData(pre: ThingActivatorScanDeviceBean):ThingDiscoverDeviceData?{
        return discoverDeviceCache[pre.uniqueId] as ThingDiscoverDeviceData?
    }

    /** [getDiscoverDeviceData], as the Bluetooth-then-Wi-Fi pairing calls it. */
    fun getSearchDeviceInfoCache(pre: ThingActivatorScanDeviceBean): ThingDiscoverDeviceData? = getDiscoverDeviceData(pre)

    fun getSearchDeviceInfo(pre: ThingActivatorScanDeviceBean):SearchDeviceInfoBean?{
        return searchDeviceInfoCache[pre.uniqueId] as SearchDeviceInfoBean?
    }

}

/** The pairing ways name the scan's caches under this name too. */
typealias ScanDeviceCache = DeviceCache
/**
 * Every alias is the same object, so data cached under one name is visible through all of them.
 */
typealias ActiveDataFactory = DeviceCache
typealias SearchDeviceInfoManager = DeviceCache
typealias DiscoverDeviceCache = DeviceCache
typealias DiscoverDeviceDataCache = DeviceCache
typealias SearchDeviceInfoCache = DeviceCache
typealias ActivatorDeviceCache = DeviceCache
typealias ScanDeviceDataConverter = DeviceCache
