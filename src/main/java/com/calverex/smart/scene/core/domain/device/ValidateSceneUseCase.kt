/*
 * Checks a scene's ZigBee sub-device actions against their gateways when a scene is created,
 * edited or deleted. ValidateSceneUseCase.execute first uses filterMapV2 to decide which actions
 * must be removed from and which must be written to a gateway. It then has sendGidSid clear the
 * gid/sid for the removed actions. For the added actions it sends their dps, waits in
 * monitorDeviceDpListener for device reports, fetches missing sid/gid/gwId triples and has
 * sendGidSid write them, with monitorGWListener waiting for the gateway replies. Per-action
 * outcomes go into success and failure lists, and transferErrorCode turns each outcome code into a
 * string resource id.
 */
package com.calverex.smart.scene.core.domain.device

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.core.R
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs on the injected IO dispatcher through the UseCase base. The repositories provide device
 * lookups, dp execution, listener registration and gateway gid/sid commands.
 */
class ValidateSceneUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<ValidateSceneLocalParam, ValidateSceneResultBean>(dispatcher) {
    /**
     * Two actions match only if they have the same entityId and their executorProperty maps have
     * the same size and the same value for every key. For example, {1:true} and {1:false} do not
     * match.
     */
    private fun actionEqual(oldAction: SceneAction, newAction: SceneAction): Boolean {
        if (oldAction.entityId != newAction.entityId) {
            return false
        }

        if (oldAction.executorProperty.size != newAction.executorProperty.size) {
            return false
        }

        // Because the sizes are already equal, checking that every old key exists in the new map
        // with an equal value is enough to prove the two maps are equal.
        return oldAction.executorProperty.all { newAction.executorProperty.containsKey(it.key) && it.value == newAction.executorProperty[it.key] }
    }

    /**
     * Compares two lists of dp maps for one device as multisets, so the order of the lists does
     * not matter. For example, [{a:1},{a:1,b:2}] and [{b:2,a:1},{a:1}] both normalize to
     * [{a:1},{a:1,b:2}] and compare equal.
     */
    private fun areExecutorPropertiesEqual(
        oldExecutorProperties: List<Map<String, Any>>,
        newExecutorProperties: List<Map<String, Any>>
    ): Boolean {
        if (oldExecutorProperties.size != newExecutorProperties.size) return false

        // Maps are sorted by size and then by their joined key names. The sort is stable, so maps
        // with the same key set keep their input order. This means [{a:1},{a:2}] and [{a:2},{a:1}]
        // are paired position by position and compare unequal.
        val normalizedOld = oldExecutorProperties.map { map ->
            map.toSortedMap()
        }.sortedWith(
            compareBy(
                { it.size },
                { it.keys.sorted().joinToString(",") })
        )

        val normalizedNew = newExecutorProperties.map { map ->
            map.toSortedMap()
        }.sortedWith(
            compareBy(
                { it.size },
                { it.keys.sorted().joinToString(",") })
        )

        // zip is safe here only because the sizes were checked above. Each pair must have equal
        // key sets and equal values.
        return normalizedOld.zip(normalizedNew).all { (old, current) ->
            old.size == current.size && old.keys == current.keys && old.all { (key, value) ->
                value == current[key]
            }
        }
    }

    /**
     * Fills dealMap with actions whose gateway gid/sid should be cleared and addActions with
     * actions that must be written and validated. It judges each action one by one with
     * actionEqual instead of per device. Both output lists are mutated and never cleared.
     */
    private fun filterMap(
        actionType: ValidateSceneActionEnum,
        newActions: List<SceneAction>?,
        oldActions: List<SceneAction>?,
        dealMap: MutableList<SceneAction>,
        addActions: MutableList<SceneAction>
    ) {
        // Holds entityIds that have at least one old action being removed. A new action for such a
        // device is always re-added, even if it equals an old one.
        val temp = mutableSetOf<String>()
        // Holds entityIds that got a new action in the second pass. The third pass uses it to pull
        // in every other new action of those devices.
        val addEntity = mutableSetOf<String>()
        when (actionType) {
            // On create, every new action is validated, with no device filtering.
            ValidateSceneActionEnum.ACTION_CREATE_SCENE -> {
                if (newActions != null)
                    addActions.addAll(newActions)
            }
            ValidateSceneActionEnum.ACTION_EDIT_SCENE -> {
                // Old actions of unknown, offline or non-ZigBee-sub devices are skipped. They are
                // neither cleared nor compared.
                oldActions?.forEach { oldAction ->
                    DeviceUtil.getDevice(oldAction.entityId).let {
                        if (it == null || !it.isOnline || !it.isZigBeeSubDev()) {
                            return@forEach
                        }
                    }
                    // An old action with an identical new counterpart is kept as it is on the
                    // gateway, so it is not queued for removal.
                    newActions?.any { newAction: SceneAction -> actionEqual(oldAction, newAction) }
                        ?.let {
                            if (it) {
                                return@forEach
                            }
                        }
                    dealMap.add(oldAction)
                    // 记录属于增删操作的重复的设备ID
                    temp.add(oldAction.entityId)
                }

                // A new action on a device that passes the filter is added unless its device has
                // no removals and an identical old action exists.
                newActions?.forEach { newAction: SceneAction ->
                    DeviceUtil.getDevice(newAction.entityId).let {
                        if (it == null || !it.isOnline || !it.isZigBeeSubDev()) {
                            return@forEach
                        }
                    }
                    if (!temp.contains(newAction.entityId)) {
                        // When a new action equals an old one, it inherits the old sid/gid/gwId if
                        // it has none, so the scene keeps the gateway's existing data.
                        oldActions?.firstOrNull { oldAction: SceneAction -> actionEqual(oldAction, newAction) }
                            ?.let { oldAction ->
                                if (newAction.containStandardSceneInfo()
                                    .not() && oldAction.containStandardSceneInfo()
                                ) {
                                    newAction.standardSceneInfo = oldAction.standardSceneInfo
                                }
                                return@forEach
                            }
                    }
                    addActions.add(newAction)
                    addEntity.add(newAction.entityId)
                }

                // Adds the remaining new actions of any device that already has an added action,
                // with no online or ZigBee check, so that device is validated as a whole.
                newActions?.forEach { newAction: SceneAction ->
                    if (addEntity.contains(newAction.entityId)) {
                        if (!addActions.contains(newAction)) {
                            addActions.add(newAction)
                        }
                    }
                }

                // 修改zb子设备场景，需要将旧场景的网关组网信息拷贝到新场景的同一网关的子设备
                val map: MutableMap<String, StandardSceneInfo> =
                    mutableMapOf<String, StandardSceneInfo>()
                // Builds a map from the third standardSceneInfo element, which is written as gwId
                // elsewhere, to the first full triple seen for it. Later actions on the same key
                // do not overwrite it.
                oldActions?.forEach {
                    if (it.validateStandardSceneInfo()) {
                        map[it.standardSceneInfo!![2]] =
                            map[it.standardSceneInfo!![2]] ?: StandardSceneInfo(it.standardSceneInfo)
                    }
                }
                // Actions still lacking info borrow the triple whose key equals their device's
                // meshId. Actions whose device or meshId is not found are left unchanged.
                addActions.forEach {
                    if (it.containStandardSceneInfo().not()) {
                        val meshId: String = DeviceUtil.getDevice(it.entityId)?.meshId ?: return@forEach
                        if (meshId.isNotEmpty() && map.containsKey(meshId)) {
                            it.standardSceneInfo = arrayOf(map[meshId]!!.sid, map[meshId]!!.gid, map[meshId]!!.gwId)
                        }
                    }
                }
            }
            // On delete, every old action is cleared from the gateway.
            ValidateSceneActionEnum.ACTION_DELETE_SCENE -> {
                oldActions?.let {
                    dealMap.addAll(it)
                }
            }
        }
    }

    /**
     * Does the same job as filterMap but compares per device instead of per action. If any dp map
     * of a device changed, all of that device's old actions are cleared and all of its new actions
     * are re-added. Gateway info is always copied into add actions that lack it at the end.
     */
    private fun filterMapV2(
        actionType: ValidateSceneActionEnum,
        newActions: List<SceneAction>?,
        oldActions: List<SceneAction>?,
        dealMap: MutableList<SceneAction>,
        addActions: MutableList<SceneAction>
    ) {
        // 修改zb子设备场景，需要将旧场景的网关组网信息拷贝到新场景的同一网关的子设备
        val map: MutableMap<String, StandardSceneInfo> =
            mutableMapOf<String, StandardSceneInfo>()
        // map collects the gateway triples from whichever list is relevant. DELETE leaves it
        // empty, so the final copy step changes nothing for delete.
        when (actionType) {
            // On create, any action that already has valid info seeds the map, so its siblings on
            // the same mesh reuse that triple.
            ValidateSceneActionEnum.ACTION_CREATE_SCENE -> {
                if (newActions != null) {
                    addActions.addAll(newActions)
                }
                // 记录网关组网信息
                newActions?.forEach {
                    if (it.validateStandardSceneInfo()) {
                        map[it.standardSceneInfo!![2]] =
                            map[it.standardSceneInfo!![2]] ?: StandardSceneInfo(it.standardSceneInfo)
                    }
                }
            }
            // Only online ZigBee sub-devices are grouped. Actions of other devices never reach
            // dealMap or addActions in an edit.
            ValidateSceneActionEnum.ACTION_EDIT_SCENE -> {
                // 分离出各自设备的动作（新旧）
                val oldActionsMap = mutableMapOf<String, List<Map<String, Any>>>()
                val newActionsMap = mutableMapOf<String, List<Map<String, Any>>>()

                // Builds entityId → list of executorProperty maps. `list + listOf(property)`
                // creates a new list each time, so the stored value is replaced instead of
                // mutated.
                oldActions?.forEach { action ->
                    val deviceId = action.entityId ?: return@forEach
                    val device = DeviceUtil.getDevice(deviceId) ?: return@forEach
                    if (!device.isOnline || !device.isZigBeeSubDev()) return@forEach

                    val property = action.executorProperty ?: return@forEach

                    val list = oldActionsMap[deviceId] ?: mutableListOf()
                    oldActionsMap[deviceId] = list + listOf(property)
                }

                newActions?.forEach { action ->
                    val deviceId = action.entityId ?: return@forEach
                    val device = DeviceUtil.getDevice(deviceId) ?: return@forEach
                    if (!device.isOnline || !device.isZigBeeSubDev()) return@forEach

                    val property = action.executorProperty ?: return@forEach

                    val key = deviceId

                    val list = newActionsMap[key] ?: mutableListOf()
                    newActionsMap[key] = list + listOf(property)
                }

                // 动作比较
                val allKeys = oldActionsMap.keys + newActionsMap.keys // 合并所有出现过的key
                // Takes the union of the device ids. A device that appears only on one side
                // compares an empty list with a non-empty one, so the sizes differ and the device
                // is treated as changed.
                allKeys.toSet().forEach { key ->
                    val oldList = oldActionsMap[key] ?: emptyList()
                    val newList = newActionsMap[key] ?: emptyList()

                    // All actions with a changed device id are copied from the raw parameter
                    // lists. This keeps their order and object identity, which later contains()
                    // checks depend on.
                    if (!areExecutorPropertiesEqual(oldList, newList)) {
                        oldActions?.forEach {
                            if (it.entityId == key) {
                                dealMap.add(it)
                            }
                        }
                        newActions?.forEach {
                            if (it.entityId == key) {
                                addActions.add(it)
                            }
                        }
                    }
                }
                // 记录网关组网信息
                oldActions?.forEach {
                    // Edit takes gateway triples from the old actions, so a newly added action on
                    // the same mesh can reuse the old scene's sid/gid/gwId.
                    if (it.validateStandardSceneInfo()) {
                        map[it.standardSceneInfo!![2]] =
                            map[it.standardSceneInfo!![2]] ?: StandardSceneInfo(it.standardSceneInfo)
                    }
                }
            }
            ValidateSceneActionEnum.ACTION_DELETE_SCENE -> {
                oldActions?.let {
                    dealMap.addAll(it)
                }
            }
        }
        // 带上本地记录的网关组网信息
        addActions.forEach {
            // Only add actions lacking info are changed. The meshId lookup goes through
            // DeviceUtil, and an action is skipped when its device or meshId is missing.
            if (it.containStandardSceneInfo().not()) {
                val meshId: String = DeviceUtil.getDevice(it.entityId)?.meshId ?: return@forEach
                if (meshId.isNotEmpty() && map.containsKey(meshId)) {
                    it.standardSceneInfo = arrayOf(map[meshId]!!.sid, map[meshId]!!.gid, map[meshId]!!.gwId)
                    LogUtils.appendInfo(
                        StringBuilder().append(it.id).append(" - ").append(it.entityName).append(" - ")
                            .append(it.actionDisplayNew),
                        " standardInfo copied",
                        "ValidateZigbeeScene"
                    )
                }
            }
        }
    }

    /**
     * Returns a bean with (null, null, type) when there is nothing to validate. Otherwise it
     * returns the success and failure lists built by the steps below. It suspends while waiting
     * for device and gateway reports, so it can take several seconds.
     */
    override suspend fun execute(parameters: ValidateSceneLocalParam): ValidateSceneResultBean {
        val toDelActions = mutableListOf<SceneAction>() // 要删除的动作列表
        val toAddActions = mutableListOf<SceneAction>() // 要添加的动作列表

        val successResults = mutableListOf<ValidateSceneResultItemBean>()
        val failResults = mutableListOf<ValidateSceneResultItemBean>()

        // Passed to the delete sendGidSid call, which fills it with cid → result code. The add
        // call uses its own fresh map.
        val sceneInfoMap = mutableMapOf<String, Int>()

        // 筛选哪些动作需要验证
        filterMapV2(
            parameters.actionType,
            parameters.newActions,
            parameters.oldActions,
            toDelActions,
            toAddActions
        )

        L.i("ValidateZigbeeScene", "filterMapV2 toDeleteActions.size: ${toDelActions.size}, ${toDelActions.map { "${it.id} - ${it.entityName} - ${it.actionDisplayNew}" }}")
        L.i("ValidateZigbeeScene", "filterMapV2 toAddActions.size: ${toAddActions.size}, ${toAddActions.map { "${it.id} - ${it.entityName} - ${it.actionDisplayNew}" }}")
        // No changed actions means no gateway round trip, and the caller gets null lists instead
        // of empty ones.
        if (toDelActions.isEmpty() && toAddActions.isEmpty()) {
            // 无动作变更（删除或者新增），无需验证
            return ValidateSceneResultBean(null, null, parameters.actionType)
        }

        // Clearing happens before any new dps are sent. Its results go into the same success and
        // failure lists as the add step.
        if (toDelActions.isNotEmpty()) {
            // (1) 通知网关删除组网信息
            sendGidSid(
                SendGidSidType.ACTION_TYPE_DELETE.type,
                toDelActions,
                extRepository,
                successResults,
                failResults,
                sceneInfoMap
            )
        }

        // rightMoment is used both as the set of actions that get gid/sid written and as the list
        // monitorDeviceDpListener appends confirmed actions to.
        if (toAddActions.isNotEmpty()) {
            //  只监听需要验证组网的动作
            val rightMoment = mutableListOf<SceneAction>()

            // Every add action has its dp executed, but only actions for which isModeWR is true
            // start out in rightMoment. isDpOK is used only in the log line.
            toAddActions.forEach {
                val isRightMoment = extRepository.isModeWR(it.entityId, it.executorProperty)
                val isDpOK = extRepository.isDeviceDpOk(it.entityId, it.executorProperty)
                if (isRightMoment) {
                    L.i(
                        "ValidateZigbeeScene",
                        "devId: ${it.entityId}, action: ${it.actionDisplayNew}, isModeWR: $isRightMoment, isDeviceDpOk: $isDpOK."
                    )
                    rightMoment.add(it)
                }
                // (2) 通知设备下发动作
                extRepository.executeDeviceDp(it)
            }
            // (3) 等待设备下发动作回调（超时）
            val actionsGroup = mutableMapOf<String, MutableList<SceneAction>>()
            // Groups the add actions by entityId so the dp listener can be registered once per
            // device and match reports to that device's actions.
            toAddActions.forEach {
                if (actionsGroup.containsKey(it.entityId)) {
                    actionsGroup[it.entityId]!!.add(it)
                } else {
                    actionsGroup[it.entityId] = mutableListOf(it)
                }
            }
            // addActionCount is the total number of add actions, so the wait ends early only once
            // rightMoment holds every one of them. Otherwise it ends on the 8 s timer.
            when (monitorDeviceDpListener(rightMoment, actionsGroup, toAddActions.size, extRepository)) {
                0 -> {
                    L.i("ValidateZigbeeScene", "monitor device normal end.")
                }
                -1 -> {
                    L.i("ValidateZigbeeScene", "monitor device timeout end.")
                }
            }
            // 汇总所有执行失败的动作结果
            actionsGroup.forEach { (_, actions) ->
                actions.forEach {
                    // Any add action that was neither in WR mode nor confirmed by a dp report
                    // fails with the TIMEOUT code.
                    if (rightMoment.contains(it).not()) {
                        L.e(
                            "ValidateZigbeeScene",
                            "devId: ${it.entityId}, action: ${it.actionDisplayNew} wait executeDeviceDp report failed."
                        )
                        failResults.add(
                            ValidateSceneResultItemBean(
                                it,
                                false,
                                transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                            )
                        )
                    }
                }
            }

            // (4) 获取设备标准化组网sid、gid、gwId
            if (rightMoment.isNotEmpty()) {
                // Actions without gateway info are grouped by their device's communicationId. Each
                // distinct id is requested once.
                val communicationIdActions = mutableMapOf<String, MutableList<SceneAction>>()
                val communicationIds = mutableListOf<String>()
                rightMoment.forEach {
                    if (!it.containStandardSceneInfo()) {
                        extRepository.getDevice(it.entityId)?.let { iThingDevice ->
                            val communicationId =
                                iThingDevice.communicationId
                            if (!communicationIds.contains(communicationId)) {
                                communicationIds.add(communicationId!!)
                            }
                            if (communicationIdActions[communicationId] != null) {
                                communicationIdActions[communicationId]!!.add(it)
                            } else {
                                communicationIdActions[communicationId] = mutableListOf(it)
                            }
                        }
                    }
                }
                // Actions that already carry info skip the lookup and go straight to the write
                // step.
                if (communicationIds.size > 0) {
                    val standardSceneInfoList = deviceRepository.getStandardInfo(communicationIds)
                    // An empty reply fails every action that was looked up. Clearing rightMoment
                    // also drops actions that already had info, so no gateway write happens at
                    // all.
                    if (standardSceneInfoList.isEmpty()) {
                        communicationIdActions.forEach { (key, actions) ->
                            actions.forEach {
                                L.e(
                                    "ValidateZigbeeScene",
                                    "devId: ${it.entityId}, action: ${it.actionDisplayNew} getStandardInfo failed."
                                )
                                failResults.add(
                                    ValidateSceneResultItemBean(
                                        it,
                                        false,
                                        transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                                    )
                                )
                            }
                        }
                        // Because rightMoment is empty after this, the add sendGidSid call below
                        // is skipped.
                        rightMoment.clear()
                    } else {
                        communicationIdActions.forEach { (key, actions) ->
                            val info = standardSceneInfoList.firstOrNull { it.gwId == key }
                            // A returned entry is matched to a group when its gwId equals the
                            // communicationId key. Groups with no match fail, but they stay in
                            // rightMoment.
                            if (info != null) {
                                actions.forEach {
                                    it.standardSceneInfo = arrayOf(info.sid, info.gid, info.gwId)
                                }
                            } else {
                                actions.forEach {
                                    L.e(
                                        "ValidateZigbeeScene",
                                        "devId: ${it.entityId}, action: ${it.actionDisplayNew} getStandardInfo missed."
                                    )
                                    failResults.add(
                                        ValidateSceneResultItemBean(
                                            it,
                                            false,
                                            transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Writes sid/gid to the gateways for the surviving rightMoment actions. A copy of the
            // list is passed, and the result map starts empty.
            if (rightMoment.isNotEmpty()) {
                // (5) 通知网关写入组网信息
                sendGidSid(
                    SendGidSidType.ACTION_TYPE_ADD.type,
                    rightMoment.toList(),
                    extRepository,
                    successResults,
                    failResults,
                    mutableMapOf()
                )
            }
        }

        // 有新增动作时，删除旧动作的成功结果不再展示
        val iterator = successResults.iterator()
        while (iterator.hasNext()) {
            val result = iterator.next()
            // When the edit also adds actions, successful clears of old actions are removed from
            // the success list, so only add outcomes are reported as successes.
            if (toAddActions.isNotEmpty() && toDelActions.contains(result.sceneAction)) {
                iterator.remove()
                L.i(
                    "ValidateZigbeeScene",
                    "devId: ${result.sceneAction.entityId}, action: ${result.sceneAction.actionDisplayNew} succeed, actionType: ${parameters.actionType} does not show in success result."
                )
            }
        }
        // Failed actions that carry gateway info have the gid, sid and gwId keys removed from
        // extraProperty. This runs for delete failures too.
        failResults.forEach {
            if (it.sceneAction.containStandardSceneInfo()) {
                it.sceneAction.extraProperty?.remove("gid")
                it.sceneAction.extraProperty?.remove("sid")
                it.sceneAction.extraProperty?.remove("gwId")
                L.i(
                    "ValidateZigbeeScene",
                    "devId: ${it.sceneAction.entityId}, action: ${it.sceneAction.actionDisplayNew} failed, actionType: ${parameters.actionType} clearStandardSceneInfo."
                )
            }
        }

        return ValidateSceneResultBean(
            successResults,
            failResults,
            parameters.actionType
        )
    }
}


/**
 * The same log tag used by every L and LogUtils call in this file.
 */
const val VALIDATE_TAG = "ValidateZigbeeScene"

/**
 * Returns true if newActionList has an action on the same entity with the same number of executor
 * keys, all of which this action's keys contain. Values are not compared, so {1:true} matches
 * {1:false}.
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
 * Counts a report as confirming the action if any reported dp id is one of the action's executor
 * keys, whatever its value. Null or unparsable dps give false.
 */
internal fun isDeviceDpCmdExecuteSuc(dps: Map<String, Any>?, executorProperty: Map<String, Any>): Boolean {
    dps?.entries?.forEach {
        if (executorProperty.containsKey(it.key)) {
            return true
        }
    }

    return false
}

/**
 * Removes the listener for one device, which the dp monitor registered per device.
 */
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
    // Suspends until every add action is in actionValidateSucList (result 0) or the 8 s timer
    // fires (result -1). Both paths, and cancellation, cancel the timer and unregister every
    // device listener.
    return suspendCancellableCoroutine { continuation ->

        val deviceIdList = deviceSceneActionMap.keys.toList()
        val timer = Timer()
        val resumed = AtomicBoolean(false)
        // The period equals the delay, but run() cancels the timer on its first run, so it fires
        // at most once.
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                deviceIdList.forEach { devId ->
                    unRegisterDeviceDpListener(devId, extRepository)
                }

                // The timer and the device listener both try to resume. The resumed flag lets
                // only the first one deliver a result, so the later path does not resume a second
                // time.
                if (resumed.compareAndSet(false, true) && continuation.isActive) {
                    continuation.resume(-1)
                }
            }
        }, 1000L * 8, 1000L * 8)

        // Registers one listener per device in deviceSceneActionMap. Each callback checks that the
        // reported devId equals the device it was registered for.
        deviceIdList.forEach { deviceId ->
            extRepository.registerDeviceListener(deviceId) { devId, dpsStr ->
                L.d("ValidateZigbeeScene", "devId: $devId report dps: $dpsStr.")

                // If the JSON cannot be parsed, dps is null. isDeviceDpCmdExecuteSuc then returns
                // false, but the count check below still runs.
                val dps: Map<String, Any>? = try { JSON.parseObject(dpsStr, object : TypeReference<Map<String, Any>>() {}) }
                catch (e: Exception) { L.e("ValidateZigbeeScene", "dps parseObject failed."); null }

                // A single report can confirm several actions of the same device. contains() keeps
                // an action from being counted twice.
                if (TextUtils.equals(deviceId, devId)) {
                    deviceSceneActionMap[deviceId]?.forEach {
                        if (isDeviceDpCmdExecuteSuc(dps, it.executorProperty)) {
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
                    // Reached once the list size equals the number of add actions. If it never
                    // equals it, only the timer can end the wait.
                    timer.cancel()
                    deviceIdList.forEach { devId ->
                        unRegisterDeviceDpListener(devId, extRepository)
                    }

                    if (resumed.compareAndSet(false, true) && continuation.isActive) {
                        continuation.resume(0)
                    }
                }
            }
        }

        // When the caller's coroutine is cancelled, the timer and listeners are torn down so no
        // late callback resumes the continuation.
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
    // Suspends until the number of matching gateway reports equals the number of gateways in
    // gwIdCidsMap (result 0), or until the timeout (result -1). Results are written into
    // cid2GidSidResult as they arrive.
    return suspendCancellableCoroutine { continuation ->

        val timer = Timer()
        val resumed = AtomicBoolean(false)
        // The timeout grows with the number of actions, 2 s each plus 8 s. For example, 3 actions
        // give 3*2000+8000 = 14000 ms.
        val scheduleTime = (actionSize*2000 + 8000).toLong()

        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                unRegisterGWListener(extRepository)

                if (resumed.compareAndSet(false, true) && continuation.isActive) {
                    continuation.resume(-1)
                }
            }
        }, scheduleTime, scheduleTime)

        // Counts every report whose action matches actionType, not distinct gateways. Two reports
        // from one gateway count twice.
        var gwMount = 0
        extRepository.registerGwMqttListener { action, gwId, cids, rets->
            L.i("ValidateZigbeeScene", "gwId: $gwId report action: $action rets: $rets, cids: $cids.")

            // Reports for another operation type are ignored and do not count toward completion.
            if (action != null && actionType == action) {
                val appCids = gwIdCidsMap[gwId]
                if (rets != null) {
                    // rets is read by position against the app's cid list for that gateway. It is
                    // used only if it has at least as many entries. For example, cids [c1,c2] and
                    // rets [0,3] give c1→0 and c2→3.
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
                        // A cid the gateway listed but gave no result for is recorded as success.
                        // A result already set from rets is never overwritten.
                        if (cids.contains(appCid) && cid2GidSidResult[appCid] == null) {
                            cid2GidSidResult[appCid] = ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type
                        }
                    }
                }

                // If gwIdCidsMap is empty, this count can never match, because a report must first
                // arrive and increment it to 1. The call then ends on the timeout.
                gwMount++
                if (gwMount == gwIdCidsMap.keys.size) {
                    timer.cancel()
                    unRegisterGWListener(extRepository)

                    if (resumed.compareAndSet(false, true) && continuation.isActive) {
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

/**
 * Removes the single gateway MQTT listener that the gateway monitor registered.
 */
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
    // The three maps link gateway → its cids, gateway → the triple sent to it, and cid → the
    // actions on that node. Results come back per cid and are mapped back to actions through
    // cid2SceneActionMap.
    val gwIdCidsMap = mutableMapOf<String, MutableList<String>>()
    val gwIdSceneInfoMap = mutableMapOf<String, StandardSceneInfo>()
    val cid2SceneActionMap = mutableMapOf<String, MutableList<SceneAction>>()

    // Actions whose device has no gateway id or node id are dropped here. They get no result in
    // either list.
    operateSceneActions.forEach {
        val gwId = extRepository.getDeviceCommunication(it.entityId)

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

                // The first action with info on a gateway sets the triple for the whole gateway.
                // Later actions' triples are not checked against it.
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
                // A gateway gets one add or clear command for all its cids. Gateways with no
                // recorded triple get no command, yet they are still waited on below.
                extRepository.addGidSid(cids, standardSceneInfo)
            } else if (actionType == SendGidSidType.ACTION_TYPE_DELETE.type) {
                extRepository.clearGidSid(cids, standardSceneInfo)
            }
        }
    }

    // The timeout is sized by the total action count, not the cid count.
    val monitorGWResult = monitorGWListener(actionType, gwIdCidsMap, extRepository, operateSceneActions.size, cid2GidSidResult)
    when (monitorGWResult) {
        0 -> {
            L.i("ValidateZigbeeScene", "monitor gateway normal end.")
        }
        -1 -> {
            L.i("ValidateZigbeeScene", "monitor gateway timeout end.")
        }
    }

    // Every cid with a result resolves all of its actions. The SUCCESS code goes to
    // successfulTask, and any other code goes to failedTask with that code's message.
    cid2GidSidResult.entries.forEach {
        if (it.value == ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type) {
            cid2SceneActionMap[it.key]?.forEach { action ->
                // 当删除设备包含gid, sid场景信息时，走到这里，可以清理该设备的gid, sid场景信息
                if (actionType == SendGidSidType.ACTION_TYPE_DELETE.type && action.containStandardSceneInfo()) {
                    action.extraProperty?.let { extraProperty ->
                        extraProperty.remove("gid")
                        extraProperty.remove("sid")
                        extraProperty.remove("gwId")
                    }
                    L.i("ValidateZigbeeScene", "devId: ${action.entityId}, action: ${action.actionDisplayNew} ACTION_TYPE_DELETE suc, clearStandardSceneInfo.")
                }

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
        // cids that never got a result, because of a timeout or a missing report, fail with
        // GWTIMEOUT. Cids present in the map from earlier entries are not re-checked here.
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
 * Maps a validation code to a string resource id. SUCCESS and any code not listed fall through to
 * the "add success" string.
 */
internal fun transferErrorCode(code: Int): Int {
    // This default is what successful results carry, since the SUCCESS code has no branch of its
    // own.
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
