/*
 * Builds the list of a home's devices that have a firmware update and follows their upgrades. Each
 * device gets an OTA logic plugin from the use case, cached by device id; its status callbacks
 * return to onStatusChanged. Fetched lists, status changes and batch results go out as results
 * under the companion's message codes. devList is the model's copy of the shown rows: each status
 * or removal edits it and then sends a fresh copy. destroy detaches every cached plugin.
 */
package com.calverex.smart.ota.ui.kit.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The devices of a home with a firmware update, each checked through the OTA module's upgrade logic
 * of that device. Results go to the presenter's handler under the message codes below.
 */
class DevUpgradeListModel(
    private val homeId: String,
    context: Context,
    handler: SafeHandler?
) : BaseModel(context, handler), IUpgradeDevListModel, IOtaStatusListener {

    /**
     * May be null; then fetching fails at once and plugin() finds nothing.
     */
    private val useCase = OtaUseCaseManager.getInstance().otaUseCase
    private val plugins = LinkedHashMap<String, IOtaLogicPlugin>()
    private val devList = ArrayList<UpgradeDevUIBean>()
    /**
     * Kept for getBatchOtaDevListByRoom; it stays null until a batch check succeeds.
     */
    private var lastBatchCheck: FirmwareCheckResult? = null

    /**
     * A device's first lookup registers this model as the plugin's status listener and caches the
     * plugin. Later lookups reuse it, so the listener is set only once.
     */
    private fun plugin(devId: String): IOtaLogicPlugin? =
        plugins[devId] ?: useCase?.obtainOtaLogicPlugin(devId)?.also {
            it.setOtaStatusListener(this)
            plugins[devId] = it
        }

    override fun fetchDevListTobeUpgraded() {
        // A home id that isn't a number is read as 0.
        val devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId.toLongOrNull() ?: 0L)
        if (useCase == null) {
            resultError(WHAT_FETCH_LIST_FAIL, "", "")
            return
        }
        val found = ArrayList<UpgradeDevUIBean>()
        // Counts down once per answer, success or error. The list goes out once, after the last
        // device answers, in whatever order the answers come.
        var pending = devices.size
        // A home without devices publishes an empty list at once.
        if (pending == 0) {
            publishList(found)
            return
        }
        for (device in devices) {
            plugin(device.devId)!!.getFirmwareList(object : IThingDataCallback<List<out UpgradeInfoBean>> {
                override fun onSuccess(result: List<UpgradeInfoBean>?) {
                    val list = result ?: emptyList()
                    // Only a device with a new version, or one whose upgrade is under way, is listed.
                    if (OtaDataWrapper.hasNewVersion(list)) {
                        val firmware = OtaDataWrapper.getFirmwareInfo(list)
                        found.add(
                            UpgradeDevUIBean(
                                device.devId, device.name, null,
                                firmware?.upgradeStatus ?: 1,
                                OtaDataWrapper.checkIfCanUpgrade(list),
                                OtaDataWrapper.checkIfCanUpgrade(list),
                                OtaDataWrapper.getCantUpgradeReason(list)
                            )
                        )
                    }
                    if (--pending == 0) publishList(found)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (--pending == 0) publishList(found)
                }
            })
        }
    }

    private fun publishList(list: List<UpgradeDevUIBean>) {
        devList.clear()
        devList.addAll(list)
        // The copy keeps later edits of devList out of the list already handed over.
        resultSuccess(WHAT_FETCH_LIST_SUCCESS, ArrayList(devList))
    }

    override fun dealWithDevOtaStatus(statusBean: DevOtaStatusUIBean) {
        val index = devList.indexOfFirst { it.devId == statusBean.devId }
        if (index >= 0) {
            val old = devList[index]
            if (statusBean.status == STATUS_SUCCESS) {
                // An updated device leaves the list.
                devList.removeAt(index)
            } else {
                // copy() resets selected, which is not a constructor property, so the old
                // selection is set again.
                devList[index] = old.copy(otaStatus = statusBean.status).also { it.setSelect(old.selected) }
            }
        }
        // Sent even when the device isn't in the list. The all-upgraded message follows whenever
        // the list is then empty.
        resultSuccess(WHAT_STATUS_CHANGED, Pair(statusBean, ArrayList(devList)))
        if (devList.isEmpty()) {
            resultSuccess(WHAT_ALL_UPGRADED, null)
        }
    }

    override fun removeLatestVersionFirmware(statusBean: DevOtaStatusUIBean) {
        // Drops every row of that device. The rest is sent as a freshly fetched list.
        devList.removeAll { it.devId == statusBean.devId }
        resultSuccess(WHAT_FETCH_LIST_SUCCESS, ArrayList(devList))
    }

    override fun continueUpdate(devId: String, isForce: Boolean) {
        plugin(devId)?.continueUpgrade(isForce)
    }

    override fun getBatchOtaDevList(devId: String) {
        val plugin = plugin(devId)
        if (plugin == null) {
            resultError(WHAT_BATCH_LIST_FAIL, "", "")
            return
        }
        plugin.checkBatchOta(object : IThingDataCallback<FirmwareCheckResult> {
            override fun onSuccess(result: FirmwareCheckResult?) {
                lastBatchCheck = result
                // A null result is sent as an empty FirmwareCheckResult, while lastBatchCheck
                // keeps the null.
                resultSuccess(WHAT_BATCH_LIST_SUCCESS, result ?: FirmwareCheckResult())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_BATCH_LIST_FAIL, errorCode, errorMessage)
            }
        })
    }

    /** The devices of the last batch check, one entry a room (the room's name, or none). */
    override fun getBatchOtaDevListByRoom(): MutableList<BatchOtaListUIBean> {
        // Rooms keep the order in which they were first met, and devices without a room share the
        // null key. For A in Kitchen, B without a room and C in Kitchen, the result is Kitchen [A,
        // C], then null [B].
        val byRoom = LinkedHashMap<String?, MutableList<Pair<String, String>>>()
        for (device in lastBatchCheck?.deviceList ?: emptyList()) {
            val room = BusinessInjectManager.getInstance().relationCacheByGid
                .getSubSpaceByDevice(0L, device.devId)?.spaceName
            byRoom.getOrPut(room) { ArrayList() }.add(Pair(device.devId, device.devName ?: ""))
        }
        return byRoom.map { (room, devices) ->
            BatchOtaListUIBean(room, devices.map { it.second }, devices.map { it.first })
        }.toMutableList()
    }

    override fun batchOta(devIds: List<String>) {
        val unsupported = ArrayList<String>()
        for (devId in devIds) {
            // An id is started only when its row exists and supports updating. For ids X (listed,
            // supported) and Y (not listed), X starts and Y is reported as unsupported.
            if (devList.none { it.devId == devId && it.isSupportUpdate }) {
                unsupported.add(devId)
            } else {
                startOta(devId)
            }
        }
        // Always reported as success, with no confirmation failures.
        resultSuccess(WHAT_BATCH_OTA_SUCCESS, BatchFirmwareConfirmInfo().apply {
            unSupportDevIds = unsupported
            confirmFailureDevIds = ArrayList()
        })
    }

    /**
     * Null when the device is unknown locally.
     */
    override fun getUpgradeClickChecker(devId: String): UpgradeClickChecker? =
        DeviceUtils.getDeviceBean(devId)?.let { UpgradeClickChecker(mContext, devId) }

    override fun startOta(devId: String) {
        val plugin = plugin(devId) ?: return
        // Fetches the firmware list again and hands it to the plugin's upgrade.
        plugin.getFirmwareList(object : IThingDataCallback<List<out UpgradeInfoBean>> {
            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                plugin.startUpgrade(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // A failed fetch becomes status 4 with no progress and the error's code and
                // message, and takes the same path as a plugin status.
                dealWithDevOtaStatus(DevOtaStatusUIBean(4, devId, DeviceUtils.getDeviceBean(devId)?.name ?: "", -1, errorCode, errorMessage))
            }
        })
    }

    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
        // Statuses without a device id are ignored.
        devId ?: return
        dealWithDevOtaStatus(DevOtaStatusUIBean(otaStatus, devId, DeviceUtils.getDeviceBean(devId)?.name ?: "", -1, null, null))
    }

    override fun destroy() {
        for (plugin in plugins.values) {
            // Detaching each plugin keeps later statuses from reaching this model after destroy.
            plugin.setOtaStatusListener(null)
        }
        plugins.clear()
        useCase?.onDestroy()
    }

    override fun onDestroy() {
        destroy()
    }

    companion object {
        /**
         * Message codes the handler's receiver tells the results apart by.
         */
        const val WHAT_FETCH_LIST_SUCCESS = 16
        const val WHAT_FETCH_LIST_FAIL = 17
        const val WHAT_STATUS_CHANGED = 18
        const val WHAT_ALL_UPGRADED = 19
        const val WHAT_BATCH_LIST_SUCCESS = 21
        const val WHAT_BATCH_LIST_FAIL = 22
        const val WHAT_BATCH_OTA_SUCCESS = 23

        /** An upgrade's status once the device runs the new firmware. */
        const val STATUS_SUCCESS = 101
    }
}
