/*
 * Builds the device-choice lists for scene editing, as per-room maps of DeviceChooseItem and
 * per-room category lists. Each loader gets device ids from a use case or service and turns them
 * into a room map through parseDeviceList. The action and condition loaders then pass that map
 * through filterDevice and the plug-in choose container before emitting to roomDeviceListMap. The
 * init collector mirrors every successful emission into the per-room flows in roomDevListMap. The
 * position-based accessors index map values in insertion order, and getInfraredUi reads the
 * deviceExt that loadActionDeviceList stores.
 */
package com.calverex.smart.scene.device.choose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCaseArgument
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.device.aircaft.SceneDevicePlugUtil
import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData
import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceData
import com.calverex.smart.scene.edit.plug.api.device.bean.SceneRoomData
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseContainer
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseV1Container
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.model.device.CategoryChooseItem
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.scene.model.device.InfraredUiData
import com.calverex.smart.scene.model.device.IrPanelExtBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.sdk.bean.UiInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 设备选择的view model
 */
@HiltViewModel
class DeviceChooseViewModel @Inject constructor(
    private val loadConditionDeviceListUseCase: LoadConditionDeviceListUseCase,
    private val loadStatusConditionDeviceListUseCase : LoadStatusConditionDeviceListUseCase,
    private val loadLockDeviceListUseCase: LoadLockDeviceListUseCase,
    private val loadFaceDeviceListUseCase: LoadFaceDeviceListUseCase,
    private val loadActionDeviceListUseCase: LoadActionDeviceListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadDevOptionalListUnderGroupUseCase: LoadDevOptionalListUnderGroupUseCase,
    private val sceneService: ISceneService
) : ViewModel() {

    companion object {
        /**
         * Log tag used when loading the category list fails in loadDeviceCategories.
         */
        const val TAG = "EditScene"
    }

    /**
     * Starts as Loading and becomes Success once a loader emits; loadActionDeviceList can set it
     * back to Loading when the action device group is null.
     */
    private val _roomDeviceListMap : MutableStateFlow<Result<Map<RoomData, List<DeviceChooseItem>>>> = MutableStateFlow(
        Result.Loading)
    val roomDeviceListMap: StateFlow<Result<Map<RoomData, List<DeviceChooseItem>>>> = _roomDeviceListMap

    // 根据房间和类别获取
    private val _roomDeviceCategoryListMap : MutableStateFlow<Result<Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>>>> = MutableStateFlow(
        Result.Loading)
    /**
     * Each room maps to its own MutableStateFlow, so selection changes replace one room's list
     * without emitting a new map.
     */
    val roomDeviceCategoryListMap: StateFlow<Result<Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>>>> = _roomDeviceCategoryListMap

    // 记录所有房间的设备列表
    private var roomDevListMap : Map<RoomData, MutableStateFlow<List<DeviceChooseItem>>> = LinkedHashMap()

    /**
     * This collector starts at construction, so it sees every later emission of roomDeviceListMap,
     * including those from the loaders below.
     */
    init {
        // 设备列表更新后同步每个房间的设备列表流
        viewModelScope.launch {
            // Loading emissions have no data and are skipped, leaving the current per-room flows
            // untouched.
            roomDeviceListMap.collect { deviceListResult ->
                val deviceListMap = deviceListResult.data ?: return@collect
                // Each emission updates the existing per-room flow of a room, so flows handed out
                // earlier by loadRoomDeviceListStateFlow receive the new lists.
                roomDevListMap = deviceListMap.mapValues { entry ->
                    roomDevListMap[entry.key]?.apply { value = entry.value } ?: MutableStateFlow(entry.value)
                }
            }
        }
    }

    /**
     * Per-device extension maps from the action device group, keyed by device id; it stays null
     * until loadActionDeviceList has run, and getInfraredUi returns null until then.
     */
    private var deviceExt: Map<String, Map<String, String>>? = null

    // 其它品类设备列表Map
    private var withoutGatewayCategoryDeviceIds : Map<String?, List<String>> = LinkedHashMap()
    // 家庭一级品类列表
    private var firstLevelCategoryList: List<SearchConditionBean.DeviceCategoryConditionBean>? = ArrayList()

    /**
     * Resolved once at construction from the plug-in API; the cast throws ClassCastException if
     * that result is not an IDeviceChooseContainer.
     */
    private val deviceChooseContainer: IDeviceChooseContainer = SceneDevicePlugUtil.mPlugSceneDeviceApi.deviceChooseContainer.result as IDeviceChooseContainer

    /**
     * 当前首页页面选择的状态过滤
     * @param roomDeviceMap 所有设备列表Map
     * @param deviceChooseContainer 设备选择容器
     * @param isCondition 是否为条件设备
     * @param bizType 业务类型
     * @param isNeedThirdOptions 是否需要容器过滤
     */
    private suspend fun filterDevice(
        roomDeviceMap: Map<RoomData, List<DeviceChooseItem>>,
        deviceChooseContainer: IDeviceChooseContainer,
        isCondition: Boolean,
        bizType: Int = 128,
        isNeedThirdOptions: Boolean = true
    ) {
        // 数据转化
        val thirdChooseList = roomDeviceMap.map {
            // The room id becomes the container's spaceId, which is the key used later to match
            // returned rooms back to the input map.
            val roomData = SceneRoomData(spaceId = it.key.roomId, title = it.key.roomName)
            // Only the id and the group flag are given to the container; names and icons are
            // recovered from the input items afterwards.
            val deviceData = it.value.map { item ->
                SceneDeviceData(
                    identifier = item.deviceId.orEmpty(), isGroup = DeviceType.GROUP_DEVICE == item.type
                )
            }
            SceneDeviceChoosePageData(roomData, deviceData)
        }
        // 选择设备状态过滤

        val returnList = if(isNeedThirdOptions){
            // Both branches pass bizType only when the container also implements
            // IDeviceChooseV1Container; other containers get only the list.
            if(isCondition){
                // 选择后结果
                if (deviceChooseContainer is IDeviceChooseV1Container) {
                    deviceChooseContainer.deviceConditionChooseOptions(
                        thirdChooseList,
                        bizType
                    )
                } else {
                    deviceChooseContainer.deviceConditionChooseOptions(
                        thirdChooseList
                    )
                }
            }else{
                // 选择后结果
                if (deviceChooseContainer is IDeviceChooseV1Container) {
                    deviceChooseContainer.deviceActionChooseOptions(
                        thirdChooseList,
                        bizType
                    )
                } else {
                    deviceChooseContainer.deviceActionChooseOptions(
                        thirdChooseList
                    )
                }
            }
        }else{
            // Without container filtering the converted list comes back unchanged, so the mapping
            // below only rebuilds the same rooms and items.
            thirdChooseList
        }
        // 展示数据页面房间列表匹配和过滤

        val returnRoomDeviceMap = returnList?.filterNotNull()?.associate {
            // A room is identified by spaceId and title from the container's result, so a room the
            // container renames keeps its id but shows the new title.
            val roomData = RoomData(it.sceneRoomData.spaceId, it.sceneRoomData.title)
            val roomDeviceMatchList = roomDeviceMap.filter { entry -> entry.key.roomId == it.sceneRoomData.spaceId }
            // Each returned identifier is looked up in the original room's items, and ones with no
            // match are dropped; for example, input room 5 holds a and b, the container returns
            // [b, x], and room 5 gets [b]. A room absent from the input gets an empty list.
            val deviceList = roomDeviceMatchList.values.firstOrNull()?.let { dl ->
                it.sceneDeviceData?.map {sceneData ->
                    dl.find { device -> device.deviceId == sceneData?.identifier }
                } ?: emptyList()
            } ?: emptyList()
            roomData to deviceList.filterNotNull()
        }
        // A null result from the container emits nothing, so the flow keeps its previous value.
        if(returnRoomDeviceMap != null) _roomDeviceListMap.emit(Result.Success(returnRoomDeviceMap))
    }


    /**
     * 获取一级品类列表
     */
    private suspend fun getCategoryList(wholeHouseService: AbsWholeHouseService): List<CategoryChooseItem> = suspendCoroutine { cont ->
        val cb = object: IThingResultCallback<List<SearchConditionBean.DeviceCategoryConditionBean>> {
            override fun onSuccess(data: List<SearchConditionBean.DeviceCategoryConditionBean>?) {
                // Stores the raw first-level categories as a side effect before the mapped list is
                // returned.
                firstLevelCategoryList = data
                val list = data.orEmpty().map {
                    // Every category starts unselected; choice is toggled later through
                    // updateRoomDeviceCategoryChoose.
                    CategoryChooseItem(
                        categoryName = it.categoryName,
                        categoryId = it.categoryId,
                        choose = false
                    )
                }
                cont.resume(list)
            }

            override fun onError(code: String?, error: String?) {
                // Code and message are joined into the exception text, which loadDeviceCategories
                // catches and logs.
                cont.resumeWithException(RuntimeException("$code:$error"))
            }
        }
        wholeHouseService.cloudRepo.getAllSearchConditions(
            RelationUtil.getRelationId(),
            cb
        )
    }

    /**
     * 加载执行的设备列表
     */
    fun loadActionDeviceList(
        zigbeeDevId: String?,
        bizType: Int = 128
    ) {
        viewModelScope.launch {
            // The group of optional action devices is fetched once per call, before the edit-scene
            // flow is collected.
            val scopeResult = loadActionDeviceListUseCase(RelationUtil.getRelationId())
            val actionDeviceGroup: ActionDeviceGroupId? = scopeResult.data
            deviceExt = actionDeviceGroup?.exts
            // Each emission of the edit-scene flow rebuilds and refilters the list, so changes to
            // the scene being edited refresh the choices.
            loadEditSceneUseCase(Unit).collect {
                when(val deviceGroup = actionDeviceGroup) {
                    // A failed or empty group result emits Loading rather than an empty map.
                    null -> _roomDeviceListMap.emit(Result.Loading)
                    else -> {
                        // 网关场景下不展示网关本身
                        val normalDeviceList = deviceGroup.devOptionList.filter { deviceId -> deviceId != zigbeeDevId }
                        // Example: with devOptionList [gw, a, b] and zigbeeDevId gw, only a and b
                        // are parsed; a null zigbeeDevId keeps every id.
                        filterDevice(
                            roomDeviceMap = parseDeviceList(deviceIdList = normalDeviceList, deviceChooseType = DeviceChooseType.DEVICE_CHOOSE_ACTION),
                            deviceChooseContainer = deviceChooseContainer,
                            isCondition = false,
                            bizType = bizType
                        )
                    }
                }
            }
        }
    }

    /**
     * 加载条件设备列表
     */
    fun loadConditionDeviceList(
        conditionType : Int = 1,
        conditionGenre : Int = CONDITION_STYLE_TRIGGER,
        bizType: Int = 128
    ) {
        viewModelScope.launch {
            // Every emission from the condition use case is parsed and filtered again, so the list
            // follows changes in the condition source.
            loadConditionDeviceListUseCase(
                LoadConditionDeviceListUseCaseArgument(
                    conditionType = conditionType,
                    conditionGenre = conditionGenre
                )
            ).collect { scopeResult ->
                val deviceList = scopeResult.data ?: emptyList()
                // Missing data becomes an empty id list, which still emits rooms, each with an
                // empty device list.
                val deviceChooseList = parseDeviceList(
                    deviceIdList = deviceList, deviceChooseType = DeviceChooseType.DEVICE_CHOOSE_CONDITION
                )
                filterDevice(
                    roomDeviceMap = deviceChooseList,
                    deviceChooseContainer = deviceChooseContainer,
                    isCondition = true,
                    bizType = bizType
                )
            }
        }
    }


    /**
     * 加载各房间的设备品类
     */
    fun loadDeviceCategories() {
        viewModelScope.launch {
            val wholeHouseService = MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
            // Without the whole-house service or its support, no value is emitted and the category
            // flow stays Loading.
            if (wholeHouseService == null || !wholeHouseService.isSupportWholeHouse) {
                return@launch
            }
            // A failed category request falls back to an empty list, so rooms are still emitted,
            // with whatever RelationUtil builds from no categories.
            val categoryData = try {
                getCategoryList(wholeHouseService)
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
                listOf()
            }
            val homeCategoryDeviceList = RelationUtil.getHomeRoomsDeviceCategory(categoryData)
            _roomDeviceCategoryListMap.emit(Result.Success(homeCategoryDeviceList))
        }
    }

    /**
     * 加载群组下可选的执行设备列表
     */
    fun loadGroupDeviceList() {
        viewModelScope.launch {
            val scopeResult = loadDevOptionalListUnderGroupUseCase(Unit)
            val deviceIdList: List<String> = scopeResult.data ?: emptyList()
            // Ids are grouped by product category; devices that DeviceUtil cannot resolve fall
            // under the null key.
            withoutGatewayCategoryDeviceIds = deviceIdList.groupBy {
                DeviceUtil.getDevice(it)?.productBean?.category
            }
            // Group devices skip filterDevice and the container entirely, and are emitted as
            // parsed.
            val listMap = parseDeviceList(deviceIdList, DeviceChooseType.DEVICE_CHOOSE_ACTION)
            _roomDeviceListMap.emit(Result.Success(listMap))
        }
    }

    /**
     * 根据房间位置获取
     * @param roomPosition 房间位置
     * @param operateSceneSchemeEnum 场景类型
     */
    fun loadRoomDeviceCategoriesStateFlow(roomPosition: Int, operateSceneSchemeEnum: OperateSceneSchemeEnum
    = OperateSceneSchemeEnum.SCHEMA_NORMAL
    ) : MutableStateFlow<List<CategoryChooseItem>>? {
        // An out-of-range position, or a category map that is still Loading, returns null.
        val stateFlow = (_roomDeviceCategoryListMap.value.data?.values?.elementAtOrElse(roomPosition) {
            null
        })
        if (stateFlow != null) {
            // The narrowing runs asynchronously, so a collector may first see the unfiltered list
            // before the filtered one replaces it.
            viewModelScope.launch {
                // 普通场景只保留房间内有设备的品类
                val deviceList = roomDeviceListMap.value.data?.values?.elementAtOrNull(roomPosition) ?: return@launch
                // Categories come from the devices at the same position in roomDeviceListMap, so
                // the room at that index in both maps is assumed to be the same.
                val deviceCategories = deviceList.mapNotNull { DeviceUtil.getDevice(it.deviceId.orEmpty())?.productBean?.category }
                // Only the normal schema narrows: with categories [dj, cz] and room devices of
                // category dj, the flow becomes [dj]. Other schemas keep every category. The
                // result is written back into the shared flow.
                stateFlow.value = stateFlow.value.filter { category ->
                    operateSceneSchemeEnum != OperateSceneSchemeEnum.SCHEMA_NORMAL || category.categoryId in deviceCategories
                }
            }
        }
        return stateFlow
    }

    @Deprecated(message = "unused", replaceWith = ReplaceWith(expression = "loadNewRoomDeviceList(position: Int)"))
    fun loadRoomDeviceList(position: Int): List<DeviceChooseItem> {
        // Falls back to an empty list when the position is out of range or no Success has been
        // emitted yet.
        val itemList = _roomDeviceListMap.value.data?.values?.elementAtOrElse(position) {
            emptyList()
        }
        return itemList ?: emptyList()
    }

    fun loadRoomDeviceListStateFlow(position: Int): MutableStateFlow<List<DeviceChooseItem>>? {
        // Returns the mirrored flow kept by the init collector, so it keeps updating on later
        // loads; it is null before the first Success or for a position outside the room count.
        return roomDevListMap.values.elementAtOrElse(position) {
            null
        }
    }

    fun updateRoomDeviceCategoryChoose(
        roomPosition: Int,
        categoryId: String
    ) {
        viewModelScope.launch {
            _roomDeviceCategoryListMap.value.data
                ?.values
                ?.elementAtOrElse(roomPosition) {
                    // An out-of-range position gets a throwaway empty flow, so the update below
                    // changes nothing visible.
                    MutableStateFlow(
                        emptyList()
                    )
                }
                ?.update { categoryChooseList ->
                    val target = categoryChooseList.find { it.categoryId == categoryId } ?: return@update categoryChooseList
                    // Example: [A unselected, B unselected] with categoryId A becomes [A selected,
                    // B unselected]; calling again flips A back. An unknown categoryId leaves the
                    // list unchanged.
                    categoryChooseList.map { category ->
                        mapReplaceChooseStatus(category, target)
                    }

                }
        }


    }

    /**
     * 获取设备选择容器
     */

    fun getDeviceChooseContainer() = this.deviceChooseContainer

    fun getInfraredUi(deviceId: String): IrPanelExtBean? {
        // Returns null when no action device list has been loaded or the device has no extension
        // entry.
        val deviceExt = this.deviceExt ?: return null
        val infraredExts = deviceExt[deviceId] ?: return null
        val infraredExt = IrPanelExtBean()
        // A missing i18nTime becomes 0; a value that is not numeric makes toLong throw.
        infraredExt.i18nTime = infraredExts["i18nTime"]?.toLong() ?: 0
        infraredExt.pid = infraredExts["pid"]
        val uiid = infraredExts["uiid"] ?: ""
        // Missing keys pass an empty string to the parser; uiid is built from id, "_" and
        // android_online only when parsing yields an object.
        val infraredUiData = JSON.parseObject(uiid, InfraredUiData::class.java)
        infraredExt.uiid = infraredUiData?.let { LoginUtils.concatThree(it.id, "_", it.android_online) }
        val uiInfo = infraredExts["uiInfo"] ?: ""
        infraredExt.uiInfo = JSON.parseObject(uiInfo, UiInfo::class.java)
        val androidUiInfo = infraredExts["androidUiInfo"] ?: ""
        // uiInfo and androidUiInfo are parsed separately, each from its own key, into the same
        // UiInfo type.
        infraredExt.androidUiInfo = JSON.parseObject(androidUiInfo, UiInfo::class.java)
        return infraredExt

    }

    // ============================= 校验相关

    fun isGroupEmpty(groupId: Long) = DeviceUtil.getGroupDevices(groupId).isNullOrEmpty()

    /**
     * 切换与目标品类相同的品类的选中状态
     */
    private fun mapReplaceChooseStatus(chooseItem: CategoryChooseItem, item: CategoryChooseItem): CategoryChooseItem {
        // Uses equality, so every item equal to the target is toggled, not only the first match by
        // categoryId.
        return when (chooseItem) {
            item -> {
                item.copy(choose = !item.choose)
            }
            else -> chooseItem
        }
    }

    // ============================== 工具方法

    /**
     * 设备列表原始数据转成选择数据
     */
    private fun parseDeviceList(deviceIdList: List<String>, deviceChooseType: DeviceChooseType): Map<RoomData, List<DeviceChooseItem>> {
        // Ids that DeviceUtil cannot resolve are dropped, and the rest are sorted newest first by
        // time; for example, a at time 200 and b at time 100 give [a, b].
        val normalDeviceUiList = deviceIdList.mapNotNull {
            DeviceUtil.getDevice(it)
        }.sortedByDescending { it.time }.map {
            DeviceChooseItem(
                deviceType = deviceChooseType,
                deviceName = it.name ?: "",
                deviceId = it.devId ?: "",
                iconUrl = it.iconUrl ?: "",
                type = DeviceType.COMMON_DEVICE
            )
        }
        val roomDeviceMap = mutableMapOf<RoomData, List<DeviceChooseItem>>()
        // Ordinary rooms keep RelationUtil's own items, restricted to ids present in deviceIdList,
        // and keep that room order.
        val homeRoomDeviceMap = RelationUtil.getHomeDeviceRooms(deviceChooseType).mapValues { deviceEntry ->
            val deviceList = deviceEntry.value
            val newDeviceList = deviceList.filter {
                it.deviceId in deviceIdList
            }
            newDeviceList
        }.toMutableMap()
        // 分组房间处理
        val groupRoomData = homeRoomDeviceMap.keys.find { it.roomId == -1L }

        // The room with id -1 gets the sorted list of all resolved ids instead of its own items;
        // if no such room exists, that sorted list is discarded.
        groupRoomData?.apply {
            homeRoomDeviceMap[this] = normalDeviceUiList
        }
        // The copy keeps the iteration order of homeRoomDeviceMap, which the position-based
        // accessors depend on.
        roomDeviceMap.putAll(homeRoomDeviceMap)
        return roomDeviceMap
    }




}
