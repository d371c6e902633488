/*
 * Tracks device connection reports and repairs cached device state, driven by a control config
 * read from the "sdk:control" path under the "dp_buried" key. connectStatusReport queues a device
 * id once, records it in a cache of reported ids and starts a 2-second timer. On each tick, the
 * timer hands reportPendingStatus to the main thread, which sends every queued id as one JSON
 * array and stops the timer once the queue is empty. The two updateDevCloudOnline overloads
 * reconcile cloud online flags using their last-update times. mergeDeviceRespBeanDps merges dp
 * values from cached and newly fetched beans using their report times.
 */
package com.calverex.sdk.device.analysis

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.device.DeviceListCacheHolder
import com.calverex.sdk.device.ProductDpSchemaManager
import com.calverex.sdk.device.StatusReporter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MainThreadPoster
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.tangram.api.ThingConfig
import com.calverex.smart.interior.device.bean.DeviceRespBean
import debug.DebugLogger
import app.matter.tlv.TlvUtils
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ConnectStatusManager {
    private const val TAG = "ConnectStatusManager"

    /**
     * Created lazily on the first non-empty report pass; clearStatus drops it so the next pass
     * builds a new one.
     */
    private var reporter: StatusReporter? = null

    private var reportTimer: Timer? = null

    /**
     * Guards startReportTimer so only one Timer runs; reset whenever the timer is cancelled so a
     * later report can start a new one.
     */
    private var timerStarted = false

    private const val REPORT_PERIOD_MILLIS: Long = 2000

    /**
     * Ids waiting for the next timer pass; a copy-on-write list lets callers add ids while a pass
     * copies and removes the current ones.
     */
    private val reportDevIds = CopyOnWriteArrayList<String>()

    /**
     * Runs the bean-merging work on the Default dispatcher, so those methods return before their
     * changes are applied.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Raw JSON of the control config; the enable_connect_report and enable_online_overwrite
     * switches are read from this string on each call.
     */
    private var controlConfig: String? = null

    /**
     * Parsed form of controlConfig; it stays null if parsing fails, even though controlConfig has
     * already been set.
     */
    private var dpBuriedConfig: DpBuriedConfig? = null


    init {
        loadControlConfig()
    }

    /**
     * Calls ThingConfig's "path" with a null receiver, then "valueString" on the result with "" as
     * the default. Any failure is logged and leaves the earlier values unchanged, except that a
     * parse failure still keeps the new raw string.
     */
    fun loadControlConfig() {
        // 通过反射读取 sdk:control 下的 dp_buried 配置
        try {
            val p = ThingConfig::class.java.getMethod("path", String::class.java)
                .invoke(null, "sdk:control")
            val value = ThingConfig::class.java.getMethod("valueString", String::class.java, String::class.java)
                .invoke(p, "dp_buried", "") as String
            L.i(TAG, "loadConfig value: $value")
            controlConfig = value
            dpBuriedConfig = JSON.parseObject(value, DpBuriedConfig::class.java)
        } catch (e: Exception) {
            LogUtils.logException("loadConfig error: ", TAG, e)
        }

    }

    /**
     * Reloads only while the raw string is null or empty, so a config that loaded successfully is
     * never reloaded here.
     */
    fun getControlConfigLoaded(): String? {
        if (controlConfig.isNullOrEmpty()) {
            loadControlConfig()
        }
        return controlConfig
    }


    /**
     * Reports a device only while reporting is switched on and its id is not yet in the
     * reported-id cache; from is used only in the log. The id is queued and cached before the
     * timer starts, so a second call for the same id returns early.
     */
    fun connectStatusReport(devId: String, from: Int) {
        if (!shouldReportDevConnect(devId)) {
            LogUtils.logInfoPair(
                "connectStatusReport It has already been reported during the app declaration period and will not be reported again. ",
                devId,
                TAG
            )
            return
        }
        reportDevIds.add(devId)
        L.i(TAG, "connectStatusReport,devId = $devId,from = $from")
        addDevConnectCacheStatus(devId)
        startReportTimer()
    }

    /**
     * An empty queue cancels the timer and clears the flag, which ends the periodic passes until
     * the next report.
     */
    fun reportPendingStatus() {
        if (reportDevIds.isEmpty()) {
            timerStarted = false
            reportTimer?.cancel()
            return
        }

        TlvUtils.logInfoWithIndex(
            reportDevIds.size,
            "connectStatusReport,start report reportDevLists size= ",
            TAG
        )

        if (reporter == null) {
            reporter = StatusReporter()
        }
        // Sends a copy of the queue and then removes only those ids. An id added after the copy
        // stays queued for the next tick.
        val list = ArrayList(reportDevIds)
        // All pending ids go out as a single batch, serialised to a JSON array string such as
        // ["a","b"].
        val devIdBatches = listOf(list)
        reportDevIds.removeAll(list.toSet())
        for (ids in devIdBatches) {
            val devIds = JSON.toJSONString(ids)
            reporter?.reportConnectStatus(devIds, ReportResultListener(devIds))
        }
    }

    /**
     * Timer callbacks run on the Timer's own thread; posting moves each pass onto the main thread.
     */
    private class ReportTimerTask : TimerTask() {
        override fun run() {
            MainThreadPoster.post {
                reportPendingStatus()
            }
        }
    }

    /**
     * Holds the JSON id string only for logging. A failed report is not queued again, and its ids
     * remain in the reported-id cache.
     */
    private class ReportResultListener(
        private val devIds: String
    ) : Business.ResultListener<Boolean> {
        override fun onFailure(response: BusinessResponse?, b: Boolean?, s: String?) {
            LogUtils.logErrorConcat4(
                "connectStatusReport onFailure,devIds = ",
                devIds,
                " code = ",
                response?.errorCode,
                TAG
            )
        }

        override fun onSuccess(response: BusinessResponse?, b: Boolean?, s: String?) {
            DebugLogger.logInfoWithCount(
                reportDevIds.size,
                "connectStatusReport onSuccess,devIds = ",
                devIds,
                " unreported size: ",
                TAG
            )
        }
    }

    /**
     * The first pass runs 2000 ms after the call and then every 2000 ms until reportPendingStatus
     * or clearStatus cancels the timer.
     */
    fun startReportTimer() {
        if (timerStarted) {
            return
        }
        timerStarted = true
        reportTimer = Timer()
        reportTimer?.schedule(ReportTimerTask(), REPORT_PERIOD_MILLIS, REPORT_PERIOD_MILLIS)
    }


    /**
     * Reads the cached string without reloading it. True only when enable_connect_report is
     * present and true. An empty config, bad JSON, or a missing or unreadable value all give
     * false, because the catch turns any error into false.
     */
    fun isConnectReportEnabled(): Boolean {
        val config = controlConfig
        if (config.isNullOrEmpty()) {
            return false
        }
        return try {
            val json = JSON.parseObject(config)
            if (json != null && json.containsKey("enable_connect_report")) {
                val b = json.getBoolean("enable_connect_report")
                if (b) {
                    return true
                }
            }
            false
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Ids already reported. An id leaves this list only through removeDevConnectCacheStatus or
     * clearStatus, which lets it be reported again.
     */
    private var connectCacheDevIds: MutableList<String>? = ArrayList()

    fun shouldReportDevConnect(devId: String): Boolean {
        // 总开关优先，关闭时不做任何缓存判定
        if (!isConnectReportEnabled()) {
            return false
        }
        if (connectCacheDevIds == null) {
            connectCacheDevIds = ArrayList()
        }
        val list = connectCacheDevIds!!
        // An empty list means nothing has been reported yet, so any id qualifies; this gives the
        // same result as the contains check below.
        if (list.isEmpty()) {
            return true
        }
        return !list.contains(devId)
    }

    fun addDevConnectCacheStatus(devId: String) {
        if (connectCacheDevIds == null) {
            connectCacheDevIds = ArrayList()
        }
        connectCacheDevIds?.add(devId)
    }

    /**
     * Ignores empty ids and ids that are not cached; removing a cached id lets connectStatusReport
     * report that device again.
     */
    fun removeDevConnectCacheStatus(devId: String) {
        val list = connectCacheDevIds
        if (list.isNullOrEmpty()) {
            return
        }
        if (devId.isNotEmpty() && list.contains(devId)) {
            L.i(TAG, "removeDevConnectCacheStatus $devId")
            list.remove(devId)
        }
    }

    /**
     * Resets only when the cache has entries. With an empty cache, a running timer and the pending
     * queue are left as they are. Even when it does reset, pending ids are kept.
     */
    fun clearStatus() {
        connectCacheDevIds?.let {
            if (it.isNotEmpty()) {
                TlvUtils.logInfoWithIndex(
                    it.size,
                    "clearStatus ",
                    TAG
                )
                it.clear()
                reporter = null
                reportTimer?.cancel()
                reportTimer = null
                timerStarted = false
            }
        }
    }

    /**
     * 更新缓存设备的云端在线状态
     */
    fun updateDevCloudOnline(devId: String, isOnline: Boolean, goOnlineTime: Long) {
        // Works on the cached bean directly, so every assignment below changes the device-list
        // cache in place.
        val devRespBean = DeviceListCacheHolder.getInstance().getDevRespBean(devId)
        if (devRespBean == null) {
            LogUtils.logWarnConcat(
                "[updateDevCloudOnline] cacheDevRespBean is empty, devId: ",
                devId,
                "ConnectStatusManager"
            )
            return
        }

        // Without a config, or when enable_online_overwrite is off, the incoming flag is applied
        // as is, with no time check.
        val mConfig = controlConfig
        if (mConfig.isNullOrEmpty()) {
            L.i("ConnectStatusManager", "[updateDevCloudOnline] sdkControlConfig is empty, directly updates the cache online status.")
            devRespBean.isCloudOnline = isOnline
            return
        }

        val json = JSON.parseObject(mConfig)
        if (
            json != null
            && json.containsKey("enable_online_overwrite")
            && json.getBoolean("enable_online_overwrite")
        ) {
            val deviceBizPropBean = devRespBean.deviceBizPropBean
            if (deviceBizPropBean == null) {
                L.w("ConnectStatusManager", "[updateDevCloudOnline] DeviceBizPropBean is empty, directly updates the cache online status.")
                devRespBean.isCloudOnline = isOnline
                return
            }
            // Example: cached offline with time 1000 and an online event at 2000 gives 1000 <
            // 2000, so the flag becomes online and the time becomes 2000. The same event at 500
            // changes nothing.
            var curLastUpdate = deviceBizPropBean.cloudConnectLastUpdateTime
            try {
                // When the flag already matches, only the time is stored, even if it is older than
                // the current one.
                if (devRespBean.isCloudOnline == isOnline) {
                    L.w("ConnectStatusManager", "[updateDevCloudOnline] no need update $devId")
                    deviceBizPropBean.cloudConnectLastUpdateTime = goOnlineTime
                    return
                }

                if (curLastUpdate < goOnlineTime) {
                    L.i(
                        "ConnectStatusManager",
                        "[updateDevCloudOnline]" + devId + " fix cloudOnline: " +
                                "${devRespBean.isCloudOnline} ==> $isOnline"
                    )

                    devRespBean.isCloudOnline = isOnline
                    deviceBizPropBean.cloudConnectLastUpdateTime = goOnlineTime
                } else {
                    L.w("ConnectStatusManager", "[updateDevCloudOnline] no need fix $devId")
                }
            } catch (ex: Throwable) {
                LogUtils.logWarnConcat(
                    "[updateDevCloudOnline] updateDeviceOnlineTime error: ",
                    ex.message,
                    TAG
                )
            }

        } else {
            L.i("ConnectStatusManager", "[updateDevCloudOnline] enable_online_overwrite is false, directly updates the cache online status.")
            devRespBean.isCloudOnline = isOnline
        }
    }

    /**
     * 设备端和 app 端云端在线状态不一致时，按上线时间修正新拉取设备信息的在线状态
     * @param newRespBean 新拉取的设备信息
     * @param oldDevRespBean 已缓存的设备信息
     */
    fun updateDevCloudOnline(
        newRespBean: DeviceRespBean?,
        oldDevRespBean: DeviceRespBean?
    ) {
        if (newRespBean == null || oldDevRespBean == null) {
            return
        }
        // Changes happen on the coroutine after this call returns, and they change newRespBean,
        // not the cache.
        scope.launch {
            val devId = newRespBean.devId

            L.i("ConnectStatusManager", "updateDevCloudOnline devId:$devId isOnline:${newRespBean.isCloudOnline} from atop.")
            val config = this@ConnectStatusManager.controlConfig
            if (config.isNullOrEmpty()) {
                L.i("ConnectStatusManager", "[updateDevCloudOnline] sdkControlConfig is empty, directly updates the cache online status.")
                return@launch
            }

            val json = JSON.parseObject(config)
            if (
                json != null
                && json.containsKey("enable_online_overwrite")
                && json.getBoolean("enable_online_overwrite")
            ) {
                val deviceBizPropBean = oldDevRespBean.deviceBizPropBean
                if (deviceBizPropBean == null) {
                    L.w("ConnectStatusManager", "[updateDevCloudOnline] DeviceBizPropBean is empty, directly updates the cache online status.")
                    return@launch
                }

                var curLastUpdate = deviceBizPropBean.cloudConnectLastUpdateTime
                try {
                    // Only a mismatch between the cached and fetched online flags leads to any
                    // correction.
                    if (oldDevRespBean.isCloudOnline == newRespBean.isCloudOnline) {
                        L.w("ConnectStatusManager", "[updateDevCloudOnline] no need update $devId")
                        return@launch
                    }

                    // 取云端返回的，而非本地
                    val devListDeviceBizPropBean = newRespBean.deviceBizPropBean
                    if (devListDeviceBizPropBean != null) {
                        var devListLastUpdate =
                            devListDeviceBizPropBean.cloudConnectLastUpdateTime
                        // A missing or non-positive cloud time falls back to activeTime multiplied
                        // by 1000.
                        if (devListLastUpdate <= 0) {
                            L.i(
                                "ConnectStatusManager",
                                "Use activation time as go-on time."
                            )
                            devListLastUpdate = newRespBean.activeTime * 1000L
                        }
                        // Example: cached time 5000, cloud time 0, activeTime 3 gives 3000 < 5000,
                        // so the cached flag replaces the fetched one and 3000 is stored on the
                        // fetched bean. Equal times keep the fetched flag.
                        if (devListLastUpdate < curLastUpdate) {
                            L.i(
                                "ConnectStatusManager",
                                "[updateDevCloudOnline]" + devId + " fix cloudOnline: " +
                                        "${newRespBean.isCloudOnline} ==> ${oldDevRespBean.isCloudOnline}"
                            )
                            newRespBean.isCloudOnline = oldDevRespBean.isCloudOnline
                            devListDeviceBizPropBean.cloudConnectLastUpdateTime =
                                devListLastUpdate
                        } else {
                            L.w("ConnectStatusManager", "[updateDevCloudOnline] no need fix $devId")
                        }
                    }
                } catch (ex: Throwable) {
                    LogUtils.logWarnConcat(
                        "[updateDevCloudOnline] updateDeviceOnlineTime error: ",
                        ex.message,
                        TAG
                    )
                }

            } else {
                L.i("ConnectStatusManager", "[updateDevCloudOnline] enable_online_overwrite is false, directly updates the cache online status.")
            }
        }
    }

    /**
     * 按 dp 上报时间合并新旧设备信息：新数据 dp 为空时沿用缓存数据，否则用上报时间更新的缓存 dp 覆盖新数据
     * @param newRespBean 新拉取的设备信息，会在此基础上做合并
     * @param oldDevRespBean 已缓存的设备信息，用来做合并的依据
     */
    fun mergeDeviceRespBeanDps(
        newRespBean: DeviceRespBean?,
        oldDevRespBean: DeviceRespBean?
    ) {
        if (newRespBean == null || oldDevRespBean == null) {
            return
        }
        scope.launch {
            // Retries loading once when the parsed config is missing. Nothing is merged unless
            // enableDpOverwrite returns true.
            if (dpBuriedConfig == null) {
                getControlConfigLoaded()
            }
            val config = dpBuriedConfig
            if (config == null) {
                return@launch
            }
            if (!config.enableDpOverwrite()) {
                return@launch
            }
            // A schema must exist for this product and version before merging; it is not used for
            // anything after this check.
            val product =
                ProductDpSchemaManager.getInstance().getProductSchema(
                    ProductDpSchemaManager.buildProductKey(
                        newRespBean.productId,
                        newRespBean.productVer
                    )
                )
            if (product == null) {
                return@launch
            }
            // Despite the names, newDpsTime and newDps come from the cached bean, while dps and
            // dpsTime belong to the fetched bean being updated.
            val newDpsTime = oldDevRespBean.dpsTime
            val newDps = oldDevRespBean.dps
            var dps = newRespBean.dps
            var dpsTime = newRespBean.dpsTime
            L.i("ConnectStatusManager", "updateDpsByDpsTime before dps: $dps")
            // Any of the four maps being null stops the merge, leaving the fetched bean unchanged.
            if (dps == null || dpsTime == null || newDpsTime == null || newDps == null) {
                return@launch
            }
            // A fetched bean with no dps takes the cached dps whole. Its times are copied from the
            // cache only when its own time map is also empty and the cached one is not.
            if (dps.isEmpty()) {
                if (dpsTime.isEmpty() && !newDpsTime.isEmpty()) {
                    L.i("ConnectStatusManager", "updateDpsTime use cache data.")
                    dpsTime = newDpsTime
                    newRespBean.dpsTime = dpsTime
                }
                if (!newDps.isEmpty()) {
                    L.i("ConnectStatusManager", "updateDps use cache data.")
                    dps = newDps
                    newRespBean.dps = dps
                }
                return@launch
            }

            //dp更新规则
            for (entry in newDps.entries) {
                val dpId = entry.key
                val newValue = entry.value
                try {
                    var curTime: Long = dpsTime[dpId] ?: 0
                    var newCurTime: Long = newDpsTime[dpId] ?: 0
                    // Both times must be positive, and they are compared in whole seconds.
                    // Example: fetched 1500 and cached 2999 give 1 < 2, so the cached value wins.
                    // Cached 1999 gives 1 = 1, so the fetched value stays.
                    if (newCurTime > 0 && curTime > 0 && (curTime / 1000) < (newCurTime / 1000)) { // 缓存 dp 的上报时间更新时覆盖
                        dps[dpId] = newValue
                        dpsTime[dpId] = newCurTime
                    }
                } catch (ex: Throwable) {
                    // A failure on one dp is logged and the loop moves on to the next dp.
                    LogUtils.logWarnConcat(
                        "updateDpsByDpsTime error: ",
                        ex.message,
                        TAG
                    )
                }
            }
            L.i("ConnectStatusManager", "updateDpsByDpsTime after dps: $dps")
        }
    }

}
