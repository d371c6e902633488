/*
 * Backs the automation list screen: a relation-id StateFlow drives loaders for normal, invalid and
 * recommended automations, and each change of id cancels the running load through flatMapLatest.
 * Device and room filter choices live in MutableStateFlows that loadInitData and the update/reset
 * methods rewrite as whole copied lists. Those choices are combined with room tags into filter
 * rows. The chosen conditions, combined with the relation id, select which filtered automation
 * list is loaded. loadInitData reads normalAutomationList.value, so it does nothing until that
 * list has loaded.
 */
package com.calverex.smart.scene.home.automation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectV2ListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.home.manual.HomeRoomInfoChangeListener
import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import com.calverex.smart.scene.home.optimize.DeviceFilterViewType
import com.calverex.smart.scene.home.optimize.RoomBelongData
import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.home.optimize.filter.DeviceFilter
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import com.calverex.smart.scene.home.optimize.filter.mapToDeviceFilterData
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.home.SelectionsParams
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import com.calverex.smart.scene.model.constant.SceneType


/**
 * Hilt-injected ViewModel that also implements DeviceFilter and hands
 * SceneOperateViewModelDelegate and IRoomTagViewModelDelegate calls to the injected instances.
 * Members used here but not declared here, such as roomTagsInRelation, refreshAllRoomTags and
 * initRoomTagsChangeFlowCollector, come through those interfaces. Constructor parameters without
 * val are only read by property initializers.
 */
@HiltViewModel
class AutomationListViewModel @Inject constructor(
    loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadNormalAutomationSelectListUseCase: LoadNormalAutomationSelectListUseCase,
    private val loadNormalAutomationSelectV2ListUseCase: LoadNormalAutomationSelectV2ListUseCase,
    private val loadNormalAutomationListUseCaseFromRemote: LoadNormalAutomationListUseCaseFromRemote,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
    loadRecommendListUseCase: LoadRecommendListUseCase,
    sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    writeSceneListIsEmpty: WriteSceneListIsEmpty,
    roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel(), DeviceFilter,
    SceneOperateViewModelDelegate by sceneOperateViewModelDelegate,
    IRoomTagViewModelDelegate by roomTagViewModelDelegate {

    companion object {
        /**
         * Log tag shared by every log call in this class.
         */
        const val TAG: String = "AutomationListViewModel"
    }

    // 无论家庭还是房间，都通过 RelationUtil.getRelationId() 获取最新的Id
    internal val relationId = RelationUtil.relationId.stateIn(viewModelScope, whileViewSubscribed, RelationUtil.getRelationId())

    // 设备/分组 选择
    @Deprecated("obsolete")
    private val _selectedConditionsBean = MutableStateFlow<DeviceSearchConditionsBean?>(value = null)
    val selectedConditionsBean: StateFlow<DeviceSearchConditionsBean?> = _selectedConditionsBean

    /**
     * Combines the relation id with the old-style selection into SelectionsParams. The onEach step
     * clears the selection on every relation id it sees, the first one included, and a null
     * selection becomes empty lists and needUnboundRoom false.
     */
    @Deprecated("obsolete")
    private val combineSelectionsParams = combine(
        relationId.onEach {
            // relationId 变化时清空已选条件
            _selectedConditionsBean.emit(null)
            LogUtils.logDebugLong(it, "clear selected conditions when relationId: ", TAG)
        },
        _selectedConditionsBean,
        { relationId, selectedConditionsBean ->
            SelectionsParams(
                relationId = relationId,
                roomIds = selectedConditionsBean?.roomIds ?: emptyList(),
                categories = selectedConditionsBean?.categoryIds?.keys?.toList() ?: emptyList(),
                needUnboundRoom = selectedConditionsBean?.noRoomFilter ?: false,
            )
        }
    ).stateIn(
        viewModelScope, whileViewSubscribed,
        SelectionsParams(
            relationId = relationId.value,
            roomIds = emptyList(),
            categories = emptyList(),
            needUnboundRoom = false,
        )
    )

    /**
     * Null means the room choices are not loaded yet; roomFilterDatas passes that null on instead
     * of an empty list.
     */
    internal val _roomDataList = MutableStateFlow<List<RoomChooseItem>?>(null)
    val roomDataList: StateFlow<List<RoomChooseItem>?> = _roomDataList

    // ------ Start Device 筛选 相关
    private val _deviceDataList = MutableStateFlow<List<DeviceChooseItem>?>(null)
    /**
     * Null until loadInitData finishes; comprehensiveDeviceFilterDatas returns null while it stays
     * null.
     */
    override val deviceDataList: StateFlow<List<DeviceChooseItem>?> = _deviceDataList

    /**
     * Listeners keyed by a Long id; onCleared empties the map when the ViewModel goes away.
     */
    internal val listenerMap = mutableMapOf<Long, HomeRoomInfoChangeListener>()
    // ---------- End Filter 相关

    // ------ 手动场景列表
    val _manualList = MutableStateFlow<List<NormalScene>?>(null)
    val manualList: StateFlow<List<NormalScene>?> = _manualList

    // 初始化获取手动场景
    init {
        // Loads manual scenes once, with the relation id read at construction, so later relation
        // changes do not reload them. Non-success results are skipped, so the last good list
        // stays.
        viewModelScope.launch {
            loadNormalManualListUseCase.invoke(RelationUtil.getRelationId()).collect { result ->
                if (result is Result.Success) {
                    _manualList.emit(result.data)
                }
            }
        }

        viewModelScope.launch {
            relationId.collect {
                L.i(TAG, "当前home: $it")
            }
        }

        // Started before the refresh-trigger collector below, so tag changes are collected before
        // the first forced refresh can happen.
        initRoomTagsChangeFlowCollector()

        // 房间列表刷新时同步刷新房间标签
        viewModelScope.launch {
            // Every trigger refreshes the tags for whatever relationId.value is at that moment.
            RelationUtil.roomListRefreshTrigger
                .collect {
                    refreshAllRoomTags(relationId = relationId.value)
                }
        }
    }

    // 设备筛选项变化
    internal val _selectedConditionsBeanV2 = MutableStateFlow<SceneFilterCondition?>(value = null)
    val selectedConditionsBeanV2: StateFlow<SceneFilterCondition?> = _selectedConditionsBeanV2

    init {
        viewModelScope.launch {
            roomDataList.collect { roomDataList ->
                L.d(TAG, "get roomDataList: $roomDataList.")
            }
        }
        viewModelScope.launch {
            deviceDataList.collect { deviceDataList ->
                L.d(TAG, "get deviceDataList: $deviceDataList.")
            }
        }
    }

    // Each relation id gets its room listener, and the room and device choices make the filter condition.
    init {
        // Declaration order matters here. On viewModelScope's immediate main dispatcher, a
        // StateFlow collector can get its current value while the constructor is still running,
        // before the properties declared below exist.
        viewModelScope.launch { relationId.collect(RoomListRelationCollector(this@AutomationListViewModel)) }
        viewModelScope.launch { RelationUtil.roomListRefreshTrigger.collect(RoomListRefreshCollector(this@AutomationListViewModel)) }
        viewModelScope.launch { roomDataList.collect(NormalRoomSelectionCollector(this@AutomationListViewModel)) }
        viewModelScope.launch { deviceDataList.collect(NormalDeviceSelectionCollector(this@AutomationListViewModel)) }
    }

    /**
     * Remembers the last relation id seen by the V2 combine, so the first emission does not wipe
     * the selection. For example, if ids 5 then 7 arrive, 5 only records itself and 7 clears the
     * selection. When the flow restarts on the same id, the selection is kept.
     */
    private var lastRelationIdV2: Long? = null

    /**
     * A null condition maps to empty device and room sets; each change of id or condition yields a
     * new SelectionsParamsV2.
     */
    private val combineSelectionsParamsV2 = combine(
        relationId.onEach {
            // relationId 变化时清空已选条件
            val previous = lastRelationIdV2
            lastRelationIdV2 = it
            if (previous != null && previous != it) {
                _selectedConditionsBeanV2.emit(null)
                LogUtils.logDebugLong(it, "clear selected conditions v2 when relationId: ", TAG)
            }
        },
        _selectedConditionsBeanV2,
        { relationId, selectedConditionsBean ->
            SelectionsParamsV2(
                relationId = relationId,
                deviceIds = selectedConditionsBean?.checkedDeviceIds ?: emptySet(),
                roomIds = selectedConditionsBean?.checkedRoomIds ?: emptySet(),
            )
        }
    ).stateIn(
        viewModelScope, whileViewSubscribed,
        SelectionsParamsV2(
            relationId = relationId.value,
            deviceIds = emptySet(),
            roomIds = emptySet(),
        )
    )

    /**
     * flatMapLatest cancels the load for the old parameters when new ones arrive. Any non-success
     * result sets the value to null rather than keeping the previous list.
     */
    val combineSelectionNormalAutomationList: StateFlow<List<NormalScene>?> = combineSelectionsParamsV2.flatMapLatest {
        loadNormalAutomationSelectV2ListUseCase.invoke(it).map { result -> (result as? Result.Success)?.data }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    /**
     * Reloads automations for each relation id and records whether the list is empty. A failed
     * result counts as empty: null.isNullOrEmpty() is true, the same as for Success(emptyList()).
     */
    val normalAutomationList: StateFlow<List<NormalScene>?> = relationId
        .flatMapLatest {
            loadNormalAutomationListUseCase.invoke(it)
                .map { result ->
                    val scenes = (result as? Result.Success)?.data
                    // 记录场景列表是否为空
                    writeSceneListIsEmpty(SceneType.SCENE_TYPE_AUTOMATION to scenes.isNullOrEmpty())
                    scenes
                }
        }
        .stateIn(viewModelScope, whileViewSubscribed, null)

    /**
     * This collector subscribes for the life of the scope, so normalAutomationList.value, which
     * loadInitData reads, stays current whatever sharing policy stateIn was given.
     */
    init {
        viewModelScope.launch {
            normalAutomationList.collect {
                L.d(TAG, "get normalAutomationList: ${it?.size}.")
            }
        }
    }

    /**
     * For each room choice, takes the first tag whose rooms contain that room id. Group id, name
     * and index are null when no tag matches or the tags are null.
     */
    val roomFilterDatas: StateFlow<List<RoomFilterData>?> = combine(
        _roomDataList,
        roomTagsInRelation,
        { roomSelectItems, roomTags ->
            roomSelectItems?.map { item ->
                val relationItem: RoomTag? = roomTags?.find { roomTag -> roomTag.rooms.any { room -> room.roomId == item.roomId } }
                RoomFilterData(item.roomId, item.roomName, item.checked, relationItem?.roomGroupId, relationItem?.roomGroupName, relationItem?.index)
            }
        }
    ).stateIn(viewModelScope, whileViewSubscribed, null)

    /**
     * Builds a flat list of room header rows, each followed by its device rows.
     * allSceneRelatedDevIds is a work list: a device placed under a room is removed from it, so
     * each device appears under only one room. Without tags, local rooms go in descending
     * displayOrder; with tags, they go in tag order and then in the order of the rooms inside each
     * tag. Devices left over go last.
     */
    override val comprehensiveDeviceFilterDatas: StateFlow<List<ComprehensiveDeviceFilterData>?> = combine(
        _deviceDataList,
        roomTagsInRelation,
        { deviceDatas, roomTags ->
            L.d(TAG, "deviceDatas: $deviceDatas, roomTags: $roomTags")
            // A null device list gives null, not an empty list, so the UI can tell "not loaded"
            // from "no devices".
            deviceDatas ?: return@combine null
            val comprehensiveFilterDatas = mutableListOf<ComprehensiveDeviceFilterData>()
            val allSceneRelatedDevIds: MutableList<String> = deviceDatas.map { it.deviceId }.toMutableList()
            // If the family service or its room list is null, no room sections are built and every
            // device falls into the leftover group.
            val currentHomeRoomList = RelationUtil.toolBarFamilyService?.currentHomeRoomList
            if (roomTags.isNullOrEmpty()) {
                currentHomeRoomList?.sortedByDescending { it.displayOrder }?.forEach { room ->
                    makeComprehensiveDeviceFilterData(
                        room, allSceneRelatedDevIds, deviceDatas, comprehensiveFilterDatas
                    )
                }
            } else {
                roomTags.forEach { cloudRoom ->
                    cloudRoom.rooms.forEach { cloudRoomTagWithRooms ->
                        makeComprehensiveDeviceFilterData(
                            currentHomeRoomList?.find { localRoom -> localRoom.roomId == cloudRoomTagWithRooms.roomId },
                            allSceneRelatedDevIds, deviceDatas, comprehensiveFilterDatas, cloudRoom
                        )
                    }
                }
            }
            // 未归入任何房间的剩余设备
            if (allSceneRelatedDevIds.isNotEmpty()) {
                // The leftover header uses room id 0 and an empty name, since these devices match
                // no room that was walked.
                comprehensiveFilterDatas.add(
                    ComprehensiveDeviceFilterData(
                        viewType = DeviceFilterViewType.ROOM_DATA,
                        deviceData = null,
                        roomData = RoomBelongData(roomId = 0L, roomName = ""),
                    )
                )
                // Leftover rows keep the order of deviceDatas, because the work list was built
                // from it and only had items removed.
                allSceneRelatedDevIds.forEach { restDevId ->
                    deviceDatas.find { it.deviceId == restDevId }?.let { deviceDatasItem ->
                        ComprehensiveDeviceFilterData(
                            viewType = DeviceFilterViewType.DEVICE_DATA,
                            deviceData = deviceDatasItem.mapToDeviceFilterData(),
                            roomData = null,
                        ).let {
                            comprehensiveFilterDatas.add(it)
                        }
                    }
                }
            }
            comprehensiveFilterDatas
        }
    ).stateIn(viewModelScope, whileViewSubscribed, null)

    /**
     * Appends one room's header and device rows, but only if the room still holds a scene-related
     * device that has not been placed yet. It changes both the work list and the output list. For
     * example, with remaining [a,b,c] and room devices [c,x,a], it adds a header, then rows for a
     * and c sorted by name, and leaves [b].
     */
    private fun makeComprehensiveDeviceFilterData(
        localRoom: RoomBean?,
        allSceneRelatedDevIds: MutableList<String>,
        deviceDatas: List<DeviceChooseItem>,
        comprehensiveFilterDatas: MutableList<ComprehensiveDeviceFilterData>,
        cloudRoomTagWithRooms: RoomTag? = null,
    ) {
        val devListInRoom = localRoom?.deviceList
        // Null when the room or its device list is null, and the check below treats null as false.
        val roomHasNaturalContact = localRoom?.run {
            val allDevIdsInRoom = devListInRoom?.map { it.devId }
            // 该房间是否包含场景关联的设备
            allDevIdsInRoom?.any { curDevId -> allSceneRelatedDevIds.contains(curDevId) }
        }
        if (roomHasNaturalContact == true && localRoom != null) {
            comprehensiveFilterDatas.add(
                ComprehensiveDeviceFilterData(
                    viewType = DeviceFilterViewType.ROOM_DATA,
                    deviceData = null,
                    roomData = (when (cloudRoomTagWithRooms) {
                        // Without a tag, the header uses the local room's name and displayOrder.
                        // With a tag, it uses the tag's entry for this room and adds group fields,
                        // falling back to the local values when the tag does not list this room.
                        null -> RoomBelongData(
                            roomId = localRoom.roomId,
                            roomName = localRoom.name,
                            roomIndex = localRoom.displayOrder,
                        )

                        else -> cloudRoomTagWithRooms.rooms?.find { it.roomId == localRoom.roomId }?.run {
                            RoomBelongData(
                                roomId = roomId,
                                roomName = roomName,
                                roomIndex = index, // Item 内部的位置排序
                                roomGroupId = cloudRoomTagWithRooms.roomGroupId,
                                roomGroupName = cloudRoomTagWithRooms.roomGroupName,
                                roomGroupIndex = cloudRoomTagWithRooms.index, // 云房间组的排序
                            )
                        } ?: RoomBelongData(
                            roomId = localRoom.roomId,
                            roomName = localRoom.name,
                            roomIndex = localRoom.displayOrder,
                        )
                    })
                )
            )
            // The filter removes each matched id from the work list as a side effect. So a later
            // room, or a repeated devId in the same room, no longer matches that device.
            localRoom.deviceList?.filter {
                // 只保留场景关联的设备，并从剩余列表中移除
                allSceneRelatedDevIds.contains(it.devId).also { containNaturalRelated ->
                    L.d(TAG, "scene relate devId: ${it.devId} in room{${localRoom.roomId}? $containNaturalRelated")
                    if (containNaturalRelated) allSceneRelatedDevIds.remove(it.devId)
                }
            }?.sortedBy { it.name }?.forEach { inRoomDevice ->
                deviceDatas.find { it.deviceId == inRoomDevice.devId }?.let { deviceDatasItem ->
                    ComprehensiveDeviceFilterData(
                        viewType = DeviceFilterViewType.DEVICE_DATA,
                        deviceData = deviceDatasItem.mapToDeviceFilterData(),
                        roomData = null,
                    ).let {
                        comprehensiveFilterDatas.add(it)
                    }
                }
            }
        }
    }

    /**
     * 失效的自动化场景
     */
    val refreshInvalidAutomationCount = relationId
        .flatMapLatest {
            // Non-success results give null for the invalid-automation list.
            loadInvalidAutomationListUseCase.invoke(it).map { result -> (result as? Result.Success)?.data }
        }
        .stateIn(viewModelScope, whileViewSubscribed, null)

    /**
     * 推荐的自动化场景列表
     */
    val recommendAutomationList = relationId
        .flatMapLatest {
            // Non-success results give an empty list, so this flow never holds null.
            loadRecommendListUseCase.invoke(it).map { result -> (result as? Result.Success)?.data.orEmpty() }
        }.stateIn(viewModelScope, whileViewSubscribed, emptyList())

    /**
     * One-shot remote load using RelationUtil's current id directly, not the relationId StateFlow.
     */
    suspend fun loadAutomationList(): Result<List<NormalScene>> {
        return loadNormalAutomationListUseCaseFromRemote.invoke(RelationUtil.getRelationId())
    }

    /**
     * Builds device choices from the current home's devices that appear in at least one loaded
     * automation, sorted by name descending and checked when their id is in deviceIds. For
     * example, automations use {a,b}, the home has a, b and c, and deviceIds={b}: this emits b
     * (checked) and then a, and drops c. It returns without emitting while normalAutomationList is
     * still null.
     */
    override fun loadInitData(deviceIds: Set<String>) {
        viewModelScope.launch {
            val allDeviceIdsInAllScenes = normalAutomationList.value?.flatMap {
                it.deviceIds.orEmpty()
            }?.toSet()?.let {
                L.d(TAG, "all scene fold deviceIds.size: ${it.size}, deviceIds: ${it.joinToString(", ")}.")
                it
            } ?: return@launch
            // A missing service or home gives null here, and null is emitted, which puts the
            // device list back to "not loaded".
            val allDevOrdered = RelationUtil.toolBarFamilyService?.run {
                currentHomeBean?.deviceList?.sortedByDescending { it.name }
            }?.filter {
                allDeviceIdsInAllScenes.contains(it.devId)
            }
            L.i(
                TAG, "allDevOrdered size: ${allDevOrdered?.size}" +
                    ", sceneDeviceIds size: ${allDeviceIdsInAllScenes.size}"
            )

            // mapNotNull drops any null device beans from the home's list.
            val deviceDatas = allDevOrdered?.mapNotNull { bean ->
                bean?.let {
                    DeviceChooseItem(
                        deviceId = it.devId,
                        deviceIcon = it.iconUrl,
                        deviceName = it.name,
                        checked = deviceIds.contains(it.devId),
                    )
                }
            }
            L.i(TAG, "init deviceDataList: ${deviceDatas?.size} complete, emit deviceData.")
            _deviceDataList.emit(deviceDatas)
        }
    }

    /**
     * Empties listenerMap as the scope is cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        L.i(TAG, "onCleared, clear listenerMap.")
        listenerMap.clear()
    }

    /**
     * Room tag refresh forwarded to the delegate's full refresh.
     */
    override fun refreshRoomTags(relationId: Long) {
        refreshAllRoomTags(relationId)
    }

    /**
     * Copies the list and unchecks everything. It always emits, and a null list becomes an empty
     * one.
     */
    override fun resetDeviceFilter() {
        viewModelScope.launch {
            val list = _deviceDataList.value?.toMutableList() ?: mutableListOf()
            list.forEachIndexed { index, item ->
                if (item.checked) list[index] = item.copy(checked = false)
            }
            L.d(TAG, "resetDeviceFilter complete")
            _deviceDataList.emit(list)
        }
    }

    /**
     * Single choice. The current checked item is unchecked, then the target is checked. For
     * example, [a✓, b] with b tapped gives [a, b✓]. Tapping a when a is already checked unchecks
     * it and then checks it again, so it stays selected. An unknown deviceId emits nothing, so the
     * earlier choice stays.
     */
    override fun updateDeviceFilter(deviceId: String, position: Int) {
        viewModelScope.launch {
            val list = _deviceDataList.value?.toMutableList() ?: mutableListOf()
            // 单选：先取消当前已选中的设备
            val checkedItem = list.find { it.checked }
            val checkedIndex = if (checkedItem != null) list.indexOf(checkedItem) else -1
            if (checkedIndex >= 0) {
                list[checkedIndex] = checkedItem!!.copy(checked = !checkedItem.checked)
            }
            val targetItem = list.find { it.deviceId == deviceId }
            if (targetItem != null && !targetItem.checked) {
                val targetIndex = list.indexOf(targetItem)
                list[targetIndex] = targetItem.copy(checked = true)
                L.i(TAG, "updateDeviceFilter complete, $deviceId, $targetIndex")
                _deviceDataList.emit(list)
            }
        }
    }

    /**
     * Multiple choice: flips only the tapped room's checked flag. An unknown roomId emits nothing.
     */
    fun updateRoomFilter(roomId: Long, position: Int) {
        viewModelScope.launch {
            val list = _roomDataList.value?.toMutableList() ?: mutableListOf()
            list.find { it.roomId == roomId }?.let { item ->
                val index = list.indexOf(item)
                list[index] = item.copy(checked = !item.checked)
                L.i(TAG, "updateRoomFilter complete, $roomId, $index, checked: ${list[index].checked}")
                _roomDataList.emit(list)
            }
        }
    }

    /**
     * Feeds the old-style selection flow that combineSelectionsParams reads.
     */
    fun updateSelectionArgs(data: DeviceSearchConditionsBean?) {
        viewModelScope.launch {
            _selectedConditionsBean.emit(data)
        }
    }
}
