/*
 * Supplies the manual-scene tab: it turns the current relation id from RelationUtil into the full
 * manual list, a filtered list, the invalid and recommended lists, and the room and device filter
 * panels. Room and device choices live in two MutableStateFlows, and init collectors fold their
 * checked items into one SceneFilterCondition. That condition combines with the relation id into
 * SelectionsParamsV2, and flatMapLatest runs the filtered query from it. Each new full list
 * rebuilds the device choices through loadInitData, keeping checked devices, and the device panel
 * groups them under rooms ordered by room tags or by local display order.
 */
package com.calverex.smart.scene.home.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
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
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.home.SelectionsParams
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.calverex.smart.scene.model.constant.SceneType


/**
 * Scene operations and room tag state are supplied by the two injected delegates through Kotlin
 * delegation, so members used here but not declared here, such as roomTagsInRelation,
 * initRoomTagsChangeFlowCollector and refreshAllRoomTags, are inherited; DeviceFilter is
 * implemented on this class's own device flows. Property initializers and init blocks run in
 * textual order, so each init block sits below the flows it reads.
 */
@HiltViewModel
class ManualListViewModel @Inject constructor(
    loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalManualSelectListUseCase: LoadNormalManualSelectListUseCase,
    private val loadNormalManualSelectV2ListUseCase: LoadNormalManualSelectV2ListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    loadRecommendListUseCase: LoadRecommendListUseCase,
    writeSceneListIsEmpty: WriteSceneListIsEmpty,

    roomTagViewModelDelegate: IRoomTagViewModelDelegate

) : ViewModel(), DeviceFilter, SceneOperateViewModelDelegate by sceneOperateViewModelDelegate,
    IRoomTagViewModelDelegate by roomTagViewModelDelegate {

    /*region Section of Flow definition & initialization*/
    companion object {
        const val TAG = "ManualListViewModel"
    }

    // ////////// Section of Flow definition & initialization: SelectionsParams& selectedConditionsBean

    /**
     * 查询手动场景的参数.
     */
    private val relationId: StateFlow<Long> = RelationUtil.relationId
        .stateIn(viewModelScope, whileViewSubscribed, RelationUtil.getRelationId())

    /**
     * 查询手动场景的条件筛选参数.
     */
    @Deprecated("obsolete")
    private val _selectedConditionsBean: MutableStateFlow<DeviceSearchConditionsBean?> = MutableStateFlow(null)

    /**
     * 查询手动场景的条件筛选参数，只读.
     */
    val selectedConditionsBean: StateFlow<DeviceSearchConditionsBean?> = _selectedConditionsBean

    /**
     * 查询手动场景的参数.
     */
    @Deprecated("obsolete")
    private val combineSelectionsParams = combine(
        relationId
            .onEach {
                // relationId 变化时清空筛选条件.
                _selectedConditionsBean.emit(null)
                // Unlike the V2 flow below, no previous id is kept, so this reset runs for every
                // relationId value the flow receives, including the first one.
                LogUtils.logDebugLong(it, "clear selected conditions when relationId: ", TAG)
            },
        selectedConditionsBean
    ) { relationId, conditions ->
        SelectionsParams(
            relationId,
            conditions?.roomIds.orEmpty(),
            conditions?.categoryIds?.keys?.toList().orEmpty(),
            conditions != null
        )
    }.stateIn(
        viewModelScope,
        whileViewSubscribed,
        SelectionsParams(relationId.value, emptyList(), emptyList(), false)
    )

    // ////////// Section of Flow definition & initialization: RoomList & DeviceList

    /**
     * 筛选中房间.
     */
    private val _roomDataList: MutableStateFlow<List<RoomChooseItem>?> = MutableStateFlow(null)
    /**
     * Stays null until the first rebuild; each item's checked flag is turned into checkedRoomIds
     * by the second init block and shown through roomFilterDatas.
     */
    val roomDataList: StateFlow<List<RoomChooseItem>?> = _roomDataList

    /**
     * 筛选中设备，排序 后
     */
    private val _deviceDataList = MutableStateFlow<List<DeviceChooseItem>?>(null)
    /**
     * Null until loadInitData emits; ordered by the home device list's displayOrder, highest
     * first.
     */
    override val deviceDataList: StateFlow<List<DeviceChooseItem>?> = _deviceDataList
    /**
     * Keyed by relation id, so returning to an id already seen reuses its listener instead of
     * creating a second one.
     */
    private val listenerMap = mutableMapOf<Long, HomeRoomInfoChangeListener>()

    init {
        viewModelScope.launch {
            relationId.collect { relationId ->
                // 每个 relationId 只保留一个房间信息变化监听.
                listenerMap.getOrPut(relationId) {
                    // The listener gets the relationId flow and the room list it writes to;
                    // keeping it in listenerMap holds it until onCleared.
                    HomeRoomInfoChangeListener(viewModelScope, this@ManualListViewModel.relationId, _roomDataList)
                }
            }
        }
        // Provided by the room tag delegate; it is started here so roomTagsInRelation can feed the
        // two filter panels below.
        initRoomTagsChangeFlowCollector()
        viewModelScope.launch {
            RelationUtil.roomListRefreshTrigger.collect {
                // 房间列表变化时重建房间筛选列表，保留已勾选的房间.
                val checkedRoomIds = _roomDataList.value.orEmpty().filter { it.checked }.map { it.roomId }
                // If the family service is null the list becomes null, which also makes
                // roomFilterDatas emit null.
                val rooms = RelationUtil.toolBarFamilyService?.currentHomeRoomList?.map { room ->
                    RoomChooseItem(room.roomId, room.name, checkedRoomIds.contains(room.roomId))
                }
                // Example: rooms 1 and 2 with room 2 checked, then a refresh returns rooms 2 and
                // 3, giving room 2 checked, room 3 unchecked and room 1 dropped.
                _roomDataList.emit(rooms)
            }
        }
    }

    // ////////// Section of Flow definition & initialization: combineSelectionsParamsV2/SelectionsParamsV2

    /**
     * 条件筛选参数 V2.
     */
    private val _selectedConditionsBeanV2: MutableStateFlow<SceneFilterCondition?> = MutableStateFlow(null)
    /**
     * Read-only view of the V2 condition; it is rebuilt from the room and device lists each time
     * either of them changes.
     */
    val selectedConditionsBeanV2: StateFlow<SceneFilterCondition?> = _selectedConditionsBeanV2

    init {
        viewModelScope.launch {
            roomDataList.collect { rooms ->
                val checkedRoomIds = rooms.orEmpty().filter { it.checked }.map { it.roomId }
                // A null condition, after a relation change or at start, is rebuilt from empty
                // sets so the other half of the condition is not lost.
                val condition = _selectedConditionsBeanV2.value ?: SceneFilterCondition(emptySet(), emptySet())
                // Room ids are Long here but stored as strings in the condition, so 12L becomes
                // "12".
                _selectedConditionsBeanV2.emit(condition.copy(checkedRoomIds = checkedRoomIds.map { it.toString() }.toSet()))
            }
        }
        viewModelScope.launch {
            deviceDataList.collect { devices ->
                val checkedDeviceIds = devices.orEmpty().filter { it.checked }.map { it.deviceId }
                val condition = _selectedConditionsBeanV2.value ?: SceneFilterCondition(emptySet(), emptySet())
                // Only device ids change; room ids already in the condition are kept by copy.
                _selectedConditionsBeanV2.emit(condition.copy(checkedDeviceIds = checkedDeviceIds.toSet()))
            }
        }
    }

    /**
     * Remembers the last relation id this flow saw; it survives resubscription, so replaying the
     * same id does not clear the filter.
     */
    private var lastRelationIdV2: Long? = null

    /**
     * 查询手动场景的参数 V2.
     */
    private val combineSelectionsParamsV2 = combine(
        relationId
            .onEach {
                // relationId 变化时清空 筛选条件参数.
                val previous = lastRelationIdV2
                lastRelationIdV2 = it
                // Example: the first id 10 only records itself; a later 20 differs from 10 and
                // clears the condition; a replayed 20 after resubscribing matches and clears
                // nothing.
                if (previous != null && previous != it) {
                    _selectedConditionsBeanV2.emit(null)
                    LogUtils.logDebugLong(it, "clear selected conditions v2 when relationId: ", TAG)
                }
            },
        selectedConditionsBeanV2
    ) { relationId, selectedCondition ->
        SelectionsParamsV2(
            relationId,
            selectedCondition?.checkedDeviceIds.orEmpty(),
            selectedCondition?.checkedRoomIds.orEmpty()
        )
    }.stateIn(
        viewModelScope,
        whileViewSubscribed,
        SelectionsParamsV2(relationId.value, emptySet(), emptySet())
    )

    /**
     * 经过 条件筛选后，符合的场景.
     */
    val combineSelectionNormalManualList: StateFlow<List<NormalScene>?> = combineSelectionsParamsV2.
    flatMapLatest { params ->
        loadNormalManualSelectV2ListUseCase(params).map { result ->
            when (result) {
                is Result.Success -> result.data
                else -> null
            }
        }
    }
        .stateIn(viewModelScope, whileViewSubscribed, null)

    // ////////// Section of Flow definition & initialization: normalManualListFlow

    /**
     * 手动场景 的主数据列表.
     */
    val normalManualList = relationId.
    flatMapLatest { relationId ->
        loadNormalManualListUseCase(relationId).map { result ->
            val scenes = when (result) {
                is Result.Success -> result.data
                else -> null
            }
            // The emptiness flag is true for a failed load as well as for an empty list, since
            // both leave scenes null or empty.
            writeSceneListIsEmpty(SceneType.SCENE_TYPE_MANUAL to scenes.isNullOrEmpty())
            scenes
        }
    }.stateIn(
        viewModelScope, whileViewSubscribed, null
    )

    /**
     * This collector is a subscriber of normalManualList for the life of viewModelScope, so its
     * value stays current for loadInitData.
     */
    init {
        viewModelScope.launch {
            normalManualList.collect { scenes ->
                scenes ?: return@collect
                // 场景列表变化时重建设备筛选列表，保留已勾选的设备.
                val checkedDeviceIds = _deviceDataList.value.orEmpty().filter { it.checked }.map { it.deviceId }.toSet()
                // Passing the checked ids keeps the user's device choice when the scene list
                // changes; devices no longer in any scene drop out.
                loadInitData(checkedDeviceIds)
            }
        }
    }

    /**
     * 房间筛选列表，结合 RoomTag 分组.
     */
    val roomFilterDatas = combine(
        roomDataList,
        roomTagsInRelation
    ) { roomsList, roomTags ->
        roomsList ?: return@combine null
        // Without room tags the rooms keep their own order and carry no group data.
        if (roomTags.isNullOrEmpty()) {
            roomsList.map { room -> RoomFilterData(room.roomId, room.roomName, room.checked) }
        } else {
            // With tags, order follows each tag and then its rooms; rooms in no tag are left out,
            // and tag rooms missing from roomsList are skipped by mapNotNull.
            roomTags.flatMap { tag ->
                tag.rooms.mapNotNull { tagRoom ->
                    roomsList.find { it.roomId == tagRoom.roomId }?.let { room ->
                        RoomFilterData(room.roomId, room.roomName, room.checked, tag.roomGroupId, tag.roomGroupName, tag.index)
                    }
                }
            }
        }
    }.stateIn(
        viewModelScope,
        whileViewSubscribed,
        null
    )

    /**
     * 设备筛选列表，按房间分组，房间后跟随其中与场景关联的设备.
     */
    override val comprehensiveDeviceFilterDatas = combine(
        deviceDataList,
        roomTagsInRelation
    ) { deviceDatas, roomTags ->
        L.d(TAG, "deviceDatas: $deviceDatas, roomTags: $roomTags")
        // Returns null until the device data is ready.
        deviceDatas ?: return@combine null

        // Built as a flat list of room-header rows, each followed by its device rows.
        val ret = mutableListOf<ComprehensiveDeviceFilterData>()

        // Mutable on purpose: makeComprehensiveDeviceFilterData removes each device as it places
        // it, so each device appears under at most one room and the rest are left for the trailing
        // group.
        val allSceneRelatedDevIds: MutableList<String> = deviceDatas.map {
            it.deviceId
        }.toMutableList()

        /**
         * 本地room.
         */
        val localRooms: List<RoomBean>? = RelationUtil.toolBarFamilyService?.currentHomeRoomList

        // Room tags take precedence; local room order is used only when there are no tags.
        if (!roomTags.isNullOrEmpty()) {
            roomTags.forEach { cloudTag ->
                cloudTag.rooms.forEach { eachRoomInTag ->
                    // 云端 room tag 与 本地排序 的交集.
                    val localRoom = localRooms?.find {
                        it.roomId == eachRoomInTag.roomId
                    }
                    makeComprehensiveDeviceFilterData(
                        localRoom,
                        allSceneRelatedDevIds,
                        deviceDatas,
                        ret,
                        cloudTag
                    )
                }
            }
        } else {
            // 本地 room排序.
            localRooms?.sortedByDescending { it.displayOrder }
                ?.forEach { localRoom ->
                    makeComprehensiveDeviceFilterData(
                        localRoom,
                        allSceneRelatedDevIds,
                        deviceDatas,
                        ret
                    )
                }
        }

        // Example: scene devices A, B and C where only room R holds A and C gives R, A, C, then a
        // header with id 0 and empty name, then B.
        if (allSceneRelatedDevIds.isNotEmpty()) {
            // 所有其他房间放排后面.
            ret.add(ComprehensiveDeviceFilterData(DeviceFilterViewType.ROOM_DATA, null,
                RoomBelongData(0, "")
            ))
            // Leftover devices follow deviceDatas order, which is the home list's descending
            // displayOrder.
            allSceneRelatedDevIds.forEach {
                deviceDatas.find { ii ->
                    ii.deviceId == it
                }?.let { deviceItem ->
                    ret.add(ComprehensiveDeviceFilterData(DeviceFilterViewType.DEVICE_DATA,
                        deviceItem.mapToDeviceFilterData(), null))
                }
            }
        }

        // An empty list here means device data was ready but produced no rows, which differs from
        // null meaning not ready yet.
        ret
    }.stateIn(
        viewModelScope,
        whileViewSubscribed,
        null
    )

    /**
     * Reloads for each relation id; a failed load emits null, and flatMapLatest cancels the load
     * for an earlier id.
     */
    val refreshInvalidManualCount = relationId
        .flatMapLatest { relationId ->
            loadInvalidManualListUseCase(relationId).map { result ->
                when (result) {
                    is Result.Success -> result.data
                    else -> null
                }
            }
        }.stateIn(
            viewModelScope,
            whileViewSubscribed,
            null
        )

    /** Requests to show the add-scene guide panel; the scene tab emits none. */
    val showAddGuidePanelFlow: Flow<Unit> = emptyFlow()

    /**
     * A failed load emits an empty list, so this flow, unlike the others here, never holds null.
     */
    val recommendManualList: StateFlow<List<RecommendScene>> = relationId
        .flatMapLatest { relationId ->
            loadRecommendListUseCase(relationId).map { result ->
                when (result) {
                    is Result.Success -> result.data
                    else -> emptyList()
                }
            }
        }.stateIn(
            viewModelScope,
            whileViewSubscribed,
            emptyList()
        )
    /*endregion Section of Flow definition & initialization*/

    /**
     * 房间内有与场景关联的设备时，加入房间及其关联设备，已加入的设备从 allSceneRelatedDevIds 中移除.
     */
    private fun makeComprehensiveDeviceFilterData(
        localRoom: RoomBean?,
        allSceneRelatedDevIds: MutableList<String>,
        deviceDatas: List<DeviceChooseItem>,
        result: MutableList<ComprehensiveDeviceFilterData>,
        cloudRoomTagWithRooms: RoomTag? = null
    ) {
        // A room is added only if at least one of its devices is still unplaced, so a room whose
        // scene devices were all placed earlier gets no header.
        if (localRoom != null &&
            localRoom.deviceList?.map { it.devId }?.any { allSceneRelatedDevIds.contains(it) } == true
        ) {
            // In the tag path the tag's own room entry supplies the name and index, together with
            // the group id, name and index.
            val roomBelongData = if (cloudRoomTagWithRooms != null) {
                val cloudRoom = cloudRoomTagWithRooms.rooms?.find { it.roomId == localRoom.roomId }
                if (cloudRoom != null) {
                    RoomBelongData(
                        cloudRoom.roomId,
                        cloudRoom.roomName,
                        cloudRoom.index,
                        cloudRoomTagWithRooms.roomGroupId,
                        cloudRoomTagWithRooms.roomGroupName,
                        cloudRoomTagWithRooms.index
                    )
                } else {
                    // Falls back to local room data when the tag holds no entry for this room id.
                    RoomBelongData(localRoom.roomId, localRoom.name, localRoom.displayOrder)
                }
            } else {
                RoomBelongData(localRoom.roomId, localRoom.name, localRoom.displayOrder)
            }
            // The header is added before the devices, so the panel shows the room first and then
            // its members.
            result.add(ComprehensiveDeviceFilterData(DeviceFilterViewType.ROOM_DATA, null, roomBelongData))

            // The filter both selects this room's scene devices and claims them, so later rooms
            // and the trailing group skip them.
            localRoom.deviceList?.filter { bean ->
                val contains = allSceneRelatedDevIds.contains(bean.devId)
                L.d(
                    TAG,
                    CommonUtils.newBuilderWithLong(localRoom.roomId, "scene relate devId: ", bean.devId, " in room{")
                        .append("? ").append(contains).toString()
                )
                if (contains) {
                    // If a room lists the same devId twice, the second copy fails contains after
                    // this removal and is not added again.
                    allSceneRelatedDevIds.remove(bean.devId)
                }
                contains
            }?.sortedBy { it.displayOrder }
                ?.forEach { bean ->
                    deviceDatas.find { it.deviceId == bean.devId }?.let { deviceItem ->
                        result.add(
                            ComprehensiveDeviceFilterData(
                                DeviceFilterViewType.DEVICE_DATA,
                                deviceItem.mapToDeviceFilterData(),
                                null
                            )
                        )
                    }
                }
        }
    }

    // ////////// Public methods.

    suspend fun loadManualList(): Result<List<NormalScene>> {
        // Reads RelationUtil.getRelationId() directly instead of the relationId flow, so it
        // needs no subscriber to be current.
        return loadNormalManualListUseCaseFromRemote.invoke(RelationUtil.getRelationId())
    }

    /**
     * Rebuilds the device choice list from the current full scene list and marks as checked each
     * device whose id is in deviceIds.
     */
    override fun loadInitData(deviceIds: Set<String>) {
        viewModelScope.launch {
            // Does nothing while the full list is still null; the init collector calls again once
            // it arrives.
            normalManualList.value?.let { scenes ->
                val sceneDeviceIds = LinkedHashSet<String>()
                scenes.forEach { scene ->
                    scene.deviceIds?.let { sceneDeviceIds.addAll(it) }
                }
                L.d(
                    TAG,
                    CommonUtils.buildString(
                        sceneDeviceIds.size,
                        "all scene fold deviceIds.size: ",
                        ", deviceIds: ",
                        sceneDeviceIds.joinToString(", "),
                        "."
                    )
                )
                // Order comes from the home device list sorted by displayOrder, highest first, not
                // from scene order; the LinkedHashSet only removes duplicate ids.
                val allDevOrdered = RelationUtil.toolBarFamilyService?.currentHomeBean?.deviceList
                    ?.sortedByDescending { it.displayOrder }
                    ?.filter { sceneDeviceIds.contains(it.devId) }
                L.i(TAG, "allDevOrdered size: ${allDevOrdered?.size}, sceneDeviceIds size: ${sceneDeviceIds.size}")
                // mapNotNull with a null check drops null entries in the home device list.
                val newDeviceDataList = allDevOrdered?.mapNotNull { bean ->
                    bean?.let {
                        DeviceChooseItem(it.devId, it.iconUrl, it.name, deviceIds.contains(it.devId))
                    }
                }
                L.i(TAG, "init deviceDataList: ${newDeviceDataList?.size} complete, emit deviceData.")
                // Emits null when the family service or home is missing, which also turns
                // comprehensiveDeviceFilterDatas back to null.
                _deviceDataList.emit(newDeviceDataList)
            }
        }
    }

    /**
     * Delegates to the room tag delegate, which refreshes tags for the given relation.
     */
    override fun refreshRoomTags(relationId: Long) {
        refreshAllRoomTags(relationId)
    }

    // 清空设备筛选条件

    override fun resetDeviceFilter() {
        viewModelScope.launch {
            // Works on a copy, so the StateFlow only sees the finished list; a null list becomes
            // an empty one here.
            val deviceDataList = this@ManualListViewModel.deviceDataList.value?.toMutableList() ?: mutableListOf()
            deviceDataList.forEachIndexed { index, deviceChooseItem ->
                if (deviceChooseItem.checked)
                    deviceDataList[index] = deviceChooseItem.copy(checked = false)
            }
            L.d(
                TAG, "resetDeviceFilter complete"
            )
            // Emitting clears checkedDeviceIds in the V2 condition through the init collector,
            // which reruns the filtered query.
            _deviceDataList.emit(deviceDataList)
        }
    }

    // 设备筛选

    override fun updateDeviceFilter(deviceId: String, position: Int) {
        // Single choice: the checked device is unchecked first and then the tapped one is checked.
        viewModelScope.launch {
            val list: MutableList<DeviceChooseItem> = deviceDataList.value?.toMutableList() ?: mutableListOf()
            // Only the first checked item is found, which is enough while this method keeps at
            // most one checked.
            val oldCheckedBean: DeviceChooseItem? = list.find { it.checked }

            // OldCheckedIndex action.
            val oldCheckedIndex = if (oldCheckedBean != null) list.indexOf(oldCheckedBean) else -1
            if (oldCheckedIndex >= 0 && oldCheckedBean != null)
                // Example: in A checked and B unchecked, tapping A unchecks A here and rechecks it
                // below, so tapping the checked device keeps it checked.
                list[oldCheckedIndex] = oldCheckedBean.copy(checked = !oldCheckedBean.checked)

            // New action
            val newCheckedBean: DeviceChooseItem? = list.find { it.deviceId == deviceId }
            val newCheckedStatus: Boolean? = newCheckedBean?.checked
            if (newCheckedBean != null) {
                // Only an unchecked target is checked and emitted; if deviceId is not in the list,
                // the copy is dropped and nothing changes.
                if (newCheckedStatus == false) {
                    val newCheckedIndex = list.indexOf(newCheckedBean)
                    list[newCheckedIndex] = newCheckedBean.copy(checked = true)

                    L.i(TAG, "updateDeviceFilter complete, $deviceId, $newCheckedIndex")
                    // The emitted list is the local copy, so both changes reach collectors in one
                    // emission.
                    _deviceDataList.emit(list)
                }
            }

        }
    }

    // 房间筛选
    fun updateRoomFilter(roomId: Long, position: Int) {
        // Rooms allow several choices: each tap toggles only the tapped room.
        viewModelScope.launch {
            val roomDataList = this@ManualListViewModel.roomDataList.value?.toMutableList() ?: mutableListOf()
            // Unknown room ids end the coroutine without emitting.
            val oldCheckedItem = roomDataList.find { it.roomId == roomId } ?: return@launch
            val index = roomDataList.indexOf(oldCheckedItem)
            roomDataList[index] = oldCheckedItem.copy(checked = !oldCheckedItem.checked)

            L.i(
                TAG, "updateRoomFilter complete, $roomId, $index, checked: ${roomDataList[index].checked}"
            )

            // Emitting updates checkedRoomIds in the V2 condition and the room panel through
            // roomFilterDatas.
            _roomDataList.emit(roomDataList)
        }
    }

    // 更新筛选条件
    fun updateSelectionArgs(data: DeviceSearchConditionsBean?) {
        // Feeds only the older SelectionsParams flow; the V2 query does not read these conditions.
        viewModelScope.launch {
            _selectedConditionsBean.emit(data)
        }
    }

    /**
     * viewModelScope is cancelled by ViewModel on clear, which stops the collectors started in the
     * init blocks.
     */
    override fun onCleared() {
        super.onCleared()
        L.i(
            TAG, "onCleared, clear listenerMap."
        )
        // Drops the references to the per-relation room listeners kept since init.
        listenerMap.clear()
    }
}
