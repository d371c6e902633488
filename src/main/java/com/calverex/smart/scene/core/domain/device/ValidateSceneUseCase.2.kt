package com.calverex.smart.scene.core.domain.device

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.R
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.ExtRepository
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

const val VALIDATE_TAG = "ValidateZigbeeScene"

/**
 * True when an action in newActionList has the same entityId and exactly the same executorProperty
 * keys. Values are not compared. An empty list gives false.
 */
fun SceneAction.findSameDeviceExecutorDpIdInNewActions(newActionList: List<SceneAction>): Boolean {
    var result = false

    for (otherSceneAction in newActionList) {
        if (this.entityId == otherSceneAction.entityId) {
            if (this.executorProperty.size == otherSceneAction.executorProperty.size) {
                var allSame = true
                this.executorProperty.entries.forEach { entry ->
                    allSame = allSame && otherSceneAction.executorProperty.containsKey(entry.key)
                }
                result = allSame
                if (result) {
                    break
                }
            }
        }
    }

    return result
}

/**
 * True as soon as any reported dp key is one of the executor keys, whatever its value. A null dps
 * gives false.
 */
internal fun isDeviceDpCmdExecuteSuc(dps: Map<String, Any>?, executorProperty: Map<String, Any>): Boolean {
    dps?.entries?.forEach {
        if (executorProperty.containsKey(it.key)) {
            return true
        }
    }

    return false
}

internal fun unRegisterDeviceDpListener(entityId: String, extRepository: ExtRepository) {
    extRepository.unRegisterDevListener(entityId)
}

/**
 *  监听设备dp上报，8秒超时.
 *  返回0表示所有要添加的SceneAction都已上报成功，返回-1表示超时.
 *  返回0的时候，actionValidateSucList里面存储用户场景里已经校验成功了的SceneAction列表.
 *  返回-1的时候，actionValidateSucList里面可能有也可能没有元素.
 */
internal suspend fun monitorDeviceDpListener(actionValidateSucList: MutableList<SceneAction>, deviceSceneActionMap: Map<String, List<SceneAction>>,
                              addActionCount: Int, extRepository: ExtRepository): Int {
    return suspendCancellableCoroutine { continuation ->

        val deviceIdList = deviceSceneActionMap.keys.toList()
        val timer = Timer()
        // The timer fires at 8 s and cancels itself in run, so the period never triggers a second
        // run.
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                deviceIdList.forEach { devId ->
                    unRegisterDeviceDpListener(devId, extRepository)
                }

                // The timer and the device listener both try to resume. The isActive check lets
                // only the first one deliver a result, so the later path does not resume a second
                // time.
                if (continuation.isActive) {
                    continuation.resume(-1)
                }
            }
        }, 1000L * 8, 1000L * 8)

        deviceIdList.forEach { deviceId ->
            extRepository.registerDeviceListener(deviceId) { devId, dpsStr ->
                L.d("ValidateZigbeeScene", "devId: $devId report dps: $dpsStr.")

                // If parsing fails, dps is null and matches no action, but the completion check
                // below still runs.
                val dps: Map<String, Any>? = try { JSON.parseObject(dpsStr, object : TypeReference<Map<String, Any>>() {}) }
                catch (e: Exception) { L.e("ValidateZigbeeScene", "dps parseObject failed."); null }

                // The callback's devId may differ from the id it was registered for, so only the
                // matching device's actions are checked.
                if (TextUtils.equals(deviceId, devId)) {
                    deviceSceneActionMap[deviceId]?.forEach {
                        if (isDeviceDpCmdExecuteSuc(dps, it.executorProperty)) {
                            // A device may report the same dp many times. Skipping actions already
                            // recorded means the list size counts distinct actions, so it can
                            // match addActionCount exactly.
                            val contains = actionValidateSucList.contains(it)
                            BleManagerCallbackHelper.logWithBoolean("isDeviceDpCmdExecuteSuc, and not validate yet: ", "ValidateZigbeeScene", !contains)
                            if (!contains) {
                                L.i("ValidateZigbeeScene", "devId: ${it.entityId} action: ${it.actionDisplayNew} validate suc.")
                                actionValidateSucList.add(it)
                            }
                        }
                    }
                }

                // 如果校验成功了的SceneAction个数和用户场景要添加的SceneAction数一致，则退出监听，表示用户绑定的指定的设备dp是否成功上报.
                if (actionValidateSucList.size == addActionCount) {
                    // The check uses ==. If addActionCount is larger than the number of actions in
                    // deviceSceneActionMap, only the timer can end the wait, returning -1.
                    timer.cancel()
                    deviceIdList.forEach { devId ->
                        unRegisterDeviceDpListener(devId, extRepository)
                    }

                    if (continuation.isActive) {
                        continuation.resume(0)
                    }
                }
            }
        }

        // Cancelling the caller releases the timer and every device listener, so neither can
        // outlive the coroutine.
        continuation.invokeOnCancellation {
            L.i("ValidateZigbeeScene", "on monitorDeviceDp coroutine cancel.")
            timer.cancel()
            deviceIdList.forEach { devId->
                unRegisterDeviceDpListener(devId, extRepository)
            }
        }
    }
}


/**
 *  监听网关上报校验结果，返回0表示所有网关都已上报，-1表示gateway超时.
 *  各cid的校验结果写入cid2GidSidResult.
 */
private suspend fun monitorGWListener(actionType: Int, gwIdCidsMap: Map<String, List<String>>, extRepository: ExtRepository, actionSize: Int,
                                      cid2GidSidResult: MutableMap<String, Int>): Int {
    return suspendCancellableCoroutine { continuation ->

        val timer = Timer()
        // The wait grows with the number of actions. For example, 3 actions give 3*2000 + 8000 =
        // 14000 ms. The product is computed as Int before toLong.
        val scheduleTime = (actionSize*2000 + 8000).toLong()

        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                unRegisterGWListener(extRepository)

                if (continuation.isActive) {
                    continuation.resume(-1)
                }
            }
        }, scheduleTime, scheduleTime)

        var gwMount = 0
        // There is a single gateway listener. Unregistering takes no id and removes it for all
        // gateways.
        extRepository.registerGwMqttListener { action, gwId, cids, rets->
            L.i("ValidateZigbeeScene", "gwId: $gwId report action: $action rets: $rets, cids: $cids.")

            // Reports for another action type are ignored and do not count toward gwMount.
            if (action != null && actionType == action) {
                val appCids = gwIdCidsMap[gwId]
                if (rets != null) {
                    // rets are matched to this gateway's cids by position, in the order sendGidSid
                    // added them. Extra rets are ignored. A shorter rets list writes nothing. For
                    // an unknown gwId, appCids is null and nothing is written.
                    if (rets.size >= (appCids?.size ?: 0)) {
                        appCids?.forEachIndexed { index, cid ->
                            cid2GidSidResult[cid] = rets[index]
                        }
                    } else {
                        L.e("ValidateZigbeeScene", "rets.size: ${rets.size} less than app cids.size: ${appCids?.size}")
                    }
                }

                // 网关上报的cids中包含、但还没有结果的cid，在这里补上结果.
                appCids?.forEach { appCid ->
                    if (cids != null) {
                        if (cids.contains(appCid) && cid2GidSidResult[appCid] == null) {
                            cid2GidSidResult[appCid] = transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type)
                        }
                    }
                }

                // Counts matching reports, not distinct gateways, so a repeated report counts
                // again. With an empty gwIdCidsMap the count starts at 1 and never equals 0, so
                // only the timer ends the wait.
                gwMount++
                if (gwMount == gwIdCidsMap.keys.size) {
                    timer.cancel()
                    unRegisterGWListener(extRepository)

                    if (continuation.isActive) {
                        continuation.resume(0)
                    }
                }
            }
        }

        continuation.invokeOnCancellation {
            L.i("ValidateZigbeeScene", "on monitorGW coroutine cancel.")
            timer.cancel()
            unRegisterGWListener(extRepository)
        }
    }
}

private fun unRegisterGWListener(extRepository: ExtRepository) {
    extRepository.unRegisterGwMqttListener()
}

/**
 *  下发gid, sid
 *  sendGidSid的cid2GidSidResult变量存储了有几个cid应该返回校验结果，以及校验结果的上报情况.
 */
internal suspend fun sendGidSid(actionType: Int, operateSceneActions: List<SceneAction>, extRepository: ExtRepository,
                       successfulTask: MutableList<ValidateSceneResultItemBean>, failedTask: MutableList<ValidateSceneResultItemBean>,
                       cid2GidSidResult: MutableMap<String, Int>) {
    val gwIdCidsMap = mutableMapOf<String, MutableList<String>>()
    val gwIdSceneInfoMap = mutableMapOf<String, StandardSceneInfo>()
    val cid2SceneActionMap = mutableMapOf<String, MutableList<SceneAction>>()

    operateSceneActions.forEach {
        val gwId = extRepository.getDeviceCommunication(it.entityId)

        // An action with no gateway id or no node id is skipped. It ends up in neither
        // successfulTask nor failedTask.
        if (gwId != null) {
            val cid = extRepository.getDeviceNodeId(it.entityId)

            if (cid != null) {
                if (gwIdCidsMap[gwId] == null) {
                    gwIdCidsMap[gwId] = mutableListOf(cid)
                } else {
                    if (!gwIdCidsMap[gwId]!!.contains(cid)) {
                        gwIdCidsMap[gwId]!!.add(cid)
                    }
                }

                // Each gateway uses the StandardSceneInfo of its first action that has one, and
                // later actions' info is ignored. If none has it, the gateway gets no command but
                // monitorGWListener still waits for its report.
                if (gwIdSceneInfoMap[gwId] == null) {
                    if (it.standardSceneInfo != null) {
                        gwIdSceneInfoMap[gwId] = StandardSceneInfo(it.standardSceneInfo)
                    } else {
                        L.e("ValidateZigbeeScene", "sceneAction: ${it.actionDisplayNew} standardSceneInfo is null. Should check it.")
                    }
                }

                if (cid2SceneActionMap[cid] == null) {
                    cid2SceneActionMap[cid] = mutableListOf(it)
                } else {
                    if (!cid2SceneActionMap[cid]!!.contains(it)) {
                        cid2SceneActionMap[cid]!!.add(it)
                    }
                }
            }
        }
    }

    gwIdCidsMap.entries.forEach {
        val gwId = it.key
        val cids = it.value

        gwIdSceneInfoMap[gwId]?.let { standardSceneInfo ->
            if (actionType == SendGidSidType.ACTION_TYPE_ADD.type) {
                extRepository.addGidSid(cids, standardSceneInfo)
            } else if (actionType == SendGidSidType.ACTION_TYPE_DELETE.type) {
                extRepository.clearGidSid(cids, standardSceneInfo)
            }
        }
    }

    // The return value is only logged. The outcome comes from cid2GidSidResult and the fallback
    // loop below.
    val monitorGWResult = monitorGWListener(actionType, gwIdCidsMap, extRepository, operateSceneActions.size, cid2GidSidResult)
    when (monitorGWResult) {
        0 -> {
            L.i("ValidateZigbeeScene", "monitor gateway normal end.")
        }
        -1 -> {
            L.i("ValidateZigbeeScene", "monitor gateway timeout end.")
        }
    }

    cid2GidSidResult.entries.forEach {
        if (it.value == ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type) {
            cid2SceneActionMap[it.key]?.forEach { action ->
                // 当删除设备包含gid, sid场景信息时，走到这里，可以清理该设备的gid, sid场景信息
                if (actionType == SendGidSidType.ACTION_TYPE_DELETE.type && action.containStandardSceneInfo()) {
                    // extraProperty is changed in place, so the caller's action loses gid, sid and
                    // gwId.
                    action.extraProperty?.let { extraProperty ->
                        extraProperty.remove("gid")
                        extraProperty.remove("sid")
                        extraProperty.remove("gwId")
                    }
                    L.i("ValidateZigbeeScene", "devId: ${action.entityId}, action: ${action.actionDisplayNew} ACTION_TYPE_DELETE suc, clearStandardSceneInfo.")
                }

                // The stored value is a string resource id from transferErrorCode, not the raw
                // result code.
                successfulTask.add(ValidateSceneResultItemBean(action, true, transferErrorCode(it.value)))
            }
        } else {
            cid2SceneActionMap[it.key]?.forEach { action ->
                failedTask.add(ValidateSceneResultItemBean(action, false, transferErrorCode(it.value)))
            }
        }
    }

    // 特殊处理.防止cid2GidSidResult里没有收到设备结果的上报，这里把上报失败添加到failedTask中.
    // 比如，我们没有收到gateway的任何回应，或者某个设备没有上报，这个时候，数据会缺失，会出现cid2SceneActionMap里元素比cid2GidSidResult多的情况.
    cid2SceneActionMap.entries.forEach {
        if (!cid2GidSidResult.containsKey(it.key)) {
            it.value.forEach { action ->
                L.e("ValidateZigbeeScene", "devId: ${action.entityId}, action: ${action.actionDisplayNew} wait scene write result report failed.")
                failedTask.add(ValidateSceneResultItemBean(action, false,
                        transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_GWTIMEOUT.type)))
            }
        }
    }
}

/**
 * Maps a result code to a string resource id. Success and any unlisted code give
 * scene_device_add_success.
 */
internal fun transferErrorCode(code: Int): Int {
    var errorMsg = R.string.scene_device_add_success

    when (code) {
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_OVERNUMBER.type -> {
            errorMsg = R.string.scene_device_over_number
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type -> {
            errorMsg = R.string.scene_device_time_out
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_OVERAREA.type -> {
            errorMsg = R.string.scene_device_over_area
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_WRITEERROR.type -> {
            errorMsg = R.string.scene_device_write_error
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_OTHERERROR.type -> {
            errorMsg = R.string.scene_device_other_error
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_GWTIMEOUT.type -> {
            errorMsg = R.string.scene_device_gw_time_out
        }
    }

    return errorMsg
}
