/*
 * Backs the room space page: it picks the rooms to show, loads the space panel of the selected
 * room and pushes the parsed layout models into the list that the page passes to fetch. A fetch or
 * refresh goes through updateMachine, which calls consumeUpdate. loadData then uses the in-memory
 * panel, asks the repository for it, or on failure falls back to memory or preferences; the cache,
 * success and failure paths each end refreshing and call consumeNext. Each loaded panel is parsed
 * in a coroutine into layout models and handed to lists, and its scene rules are stored per room
 * in scenes. One-shot scroll flags make the next list start at a target section for a moment
 * before the full list is restored.
 */
package com.calverex.smart.space.container.room

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.collection.LongSparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.api.data.RoomDevicesDataManager
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.home.sdk.bean.RoomInfoBean.SceneInRoom
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager
import com.calverex.smart.space.container.common.SpaceDataParser
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.toSceneInRoom
import com.calverex.smart.space.container.list.AsyncSimpleList
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * Registers itself on the given lifecycle in init and reports each fetched room to
 * onRoomSelectCallback.
 */
internal class SpacePageViewModel(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    defaultSelect: Long,
    private val repository: SpaceRepository,
    private val onRoomSelectCallback: SpaceRoomSelectCallback?
) : ViewModel(),
    ISpaceViewModel,
    DefaultLifecycleObserver {

    private val familyService: AbsFamilyService? by lazy {
        serviceOf()
    }

    /**
     * Built with consumeUpdate as its handler, so every requested update ends in consumeUpdate;
     * the load paths call consumeNext once they finish.
     */
    internal val updateMachine: UpdateMachine by lazy {
        UpdateMachine(::consumeUpdate)
    }

    private val spaceDataParser by lazy {
        SpaceDataParser()
    }

    val rooms by lazy {
        MutableLiveData<List<RoomUIBean>>()
    }

    /**
     * The first value is read from NetworkUtil on the application context; later values come from
     * onEventMainThread.
     */
    val networkAvailable: MutableLiveData<Boolean> by lazy {
        MutableLiveData(
            NetworkUtil.networkAvailable(context.applicationContext)
        )
    }

    val refreshing by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Every assignment, including the one in init, is forwarded to
     * RoomDevicesDataManager.roomSelected, even when the room is unchanged or null.
     */
    var currentRoom: IRoomUIBean? = null
        set(value) {
            field = value
            RoomDevicesDataManager.roomSelected(value)
        }

    /**
     * The list that updateLayouts writes to; it is replaced on each fetch and stays null until the
     * first fetch, so layouts produced before then are dropped.
     */
    private var currentList: AsyncSimpleList<ISpaceLayoutUIModel<*>>? = null

    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * The restore posted by handleScrollLogic that is still waiting; updateLayouts cancels it and
     * clears it.
     */
    private var pendingRestore: Runnable? = null

    private val cacheManager by lazy {
        SpaceDataCacheManager()
    }

    /**
     * Written under synchronized(lists) by the load paths, and read by loadData when a cached
     * panel may be used.
     */
    internal val lists: LongSparseArray<SpacePanelBean?> by lazy {
        LongSparseArray()
    }

    var scenes: LongSparseArray<ArrayList<SceneInRoom>?>

    /**
     * Read by the parser each time a panel is parsed; changing it through setSceneOpenStatus does
     * not reload anything by itself.
     */
    var sceneOpen = false
    /**
     * One-shot flags read by scrollToPosition; the standard flag wins if both are set, and
     * handleScrollLogic clears the one it acts on.
     */
    var mScrollToStandard: Boolean = false
    var mScrollToScene: Boolean = false

    init {
        // The current room comes from checkRooms, so an empty room list leaves currentRoom null
        // and getRoomId returns -1.
        checkRooms(defaultSelect)

        rooms.value?.takeIf { it.isNotEmpty() }?.get(0)?.let {
            currentRoom = it
        }

        lifecycleOwner.lifecycle.addObserver(this)
        // scenes has no initializer, so it must be assigned here before anything reads it.
        scenes = LongSparseArray()
    }

    override fun getRoomId(): Long {
        return currentRoom?.id ?: -1
    }

    override fun getSceneList(roomId: Long): ArrayList<SceneInRoom> {
        // When scenes.d returns null for the room, a new empty list is returned instead of null.
        return scenes.d(roomId, null) ?: arrayListOf()
    }

    private fun checkRooms(select: Long) {
        // The double-bang throws if AbsDeviceDataService is not available. With select -1 every
        // room except one whose id is -1 is kept; with select 7 only room 7 is kept, or none if no
        // room has that id.
        val familyInfo = serviceOf<AbsDeviceDataService>()!!.dataApi.dataContainer
        if (select == -1L) {
            rooms.value =
                familyInfo.rooms.filter { it.id != select }
        } else {
            rooms.value =
                familyInfo.rooms.filter { it.id == select }
        }
    }

    /**
     * firstLoad is only logged; when there is no current room nothing is loaded.
     */
    internal fun consumeUpdate(cache: Boolean, batch: Boolean, firstLoad: Boolean) {

        SpaceLogUtil.i("SpacePageViewModel>>>consumeUpdate:${currentRoom?.id} cache:${cache} batch:${batch} firstLoad:${firstLoad}")

        currentRoom?.let {
            loadData(it.id, cache, batch)
        }
    }

    internal fun endRefreshing() {
        refreshing.value = false
    }

    private fun loadData(roomId: Long, useCache: Boolean, batchLoad: Boolean) {
        SpaceLogUtil.i("SpacePageViewModel>>>loadData:${roomId} cache:${useCache} batch:${batchLoad}")

        // Any error thrown inside the block replaces the list with the empty-room layout for
        // roomId.
        viewModelScope.launchDataLoad({
            showEmptyUI(roomId)
            SpaceLogUtil.i("SpacePageViewModel>>>launchDataLoad>>>error:${it.message}")
        }) {
            val currentFamilyId = getCurrentFamilyId()
            // A missing or zero family id ends the load without a request, without ending
            // refreshing and without calling consumeNext.
            if (currentFamilyId == 0L || currentFamilyId == null) {
                SpaceLogUtil.i("SpacePageViewModel>>>currentFamilyId:${currentFamilyId} invalid no interface request")
                return@launchDataLoad
            }

            if (useCache) {
                SpaceLogUtil.i("SpacePageViewModel>>>use cache")
                // The cache path is taken only when lists.d returns a non-null panel; otherwise
                // the code falls through to a network request even when useCache is true.
                lists.d(roomId, null)?.let {
                    synchronized(lists) {
                        SpaceLogUtil.i("SpacePageViewModel>>> use cache: $roomId")
                        loadSuccess(roomId, it)
                    }
                    // refreshing is LiveData and is set with value, so these steps are switched to
                    // the main thread.
                    withContext(Dispatchers.Main) {
                        endRefreshing()
                        updateMachine.consumeNext()
                    }
                    return@launchDataLoad
                }
            }

            // Only one room id is sent, so only the first panel of the result is used.
            repository.getSpacePanel(
                currentFamilyId,
                arrayListOf(roomId.toString()),
                object :
                    Business.ResultListener<ArrayList<SpacePanelBean>> {

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        result: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        SpaceLogUtil.i("SpacePageViewModel>>>roomId:${roomId}>>>onSuccess")

                        // A response that fails or has no panels leaves the current list as it is,
                        // but refreshing still ends and the next update is still consumed.
                        if (bizResponse?.isSuccess == true && !result.isNullOrEmpty()) {
                            val spacePanel = result.first()
                            // The panel is saved to preferences before it is parsed, so readCache
                            // can return it after a later failure.
                            saveCache(roomId, spacePanel)
                            loadSuccess(roomId, spacePanel)

                            if (batchLoad) {
                                loadBatch()
                            }
                        }
                        endRefreshing()
                        updateMachine.consumeNext()
                    }

                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        result: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        SpaceLogUtil.i("SpacePageViewModel>>>roomId:${roomId}>>>onFailure")

                        synchronized(lists) {

                            // The in-memory panel is tried before preferences; a panel read from
                            // preferences is also handed to lists. If both are missing,
                            // loadSuccess gets null and the parser decides what to show.
                            val cache = lists.d(roomId, null) ?: run {
                                readCache(roomId)?.also {
                                    lists.g(roomId, it)
                                }
                            }
                            loadSuccess(roomId, cache)
                        }

                        endRefreshing()
                        updateMachine.consumeNext()
                    }
                })
        }
    }

    /**
     * Parsing and the layout update run in a coroutine, while the hand-off to lists and saveScenes
     * happen right away on the caller's thread, so they can finish before the new layouts are
     * shown.
     */
    internal fun loadSuccess(roomId: Long, spacePanelBean: SpacePanelBean?) {
        viewModelScope.launchDataLoad {
            val parseResult = spaceDataParser.parse(roomId, spacePanelBean, sceneOpen)
            SpaceLogUtil.i("SpacePageViewModel>>>save cache")
            withContext(Dispatchers.Main) {
                updateLayouts(parseResult)
            }

            // Runs after the layouts are pushed, so the ability cache follows what is on screen.
            updateEnvBasicCache(parseResult)
        }

        spacePanelBean?.let {
            synchronized(lists) {
                lists.g(roomId, spacePanelBean)
            }
            saveScenes(spacePanelBean)
        }
    }

    private fun saveScenes(spacePanelBean: SpacePanelBean?) {
        spacePanelBean?.let {
            // The room id is taken from the panel itself, falling back to -1, not from the roomId
            // passed to loadSuccess.
            val roomId = spacePanelBean.spacePanelInfo?.roomId ?: -1L
            // Rules that are missing become an empty list, so a room with no rules gets an empty
            // entry rather than none.
            val scenes = spacePanelBean.spacePanelRuleInfo?.map { scene ->
                scene.toSceneInRoom()
            }?.let { arrayList ->
                ArrayList(arrayList)
            } ?: arrayListOf()

            synchronized(this.scenes) {
                this.scenes.g(roomId, scenes)
            }

            SpaceLogUtil.i("SpacePageViewModel>>>save scenes>>>roomId:$roomId size:${scenes.size}")
        }
    }

    private fun updateEnvBasicCache(toUpdateLayoutUIModels: List<ISpaceLayoutUIModel<*>>) {
        // Each environment model with a spaceId first clears that space's cached abilities and
        // then adds its own; a model without a spaceId is skipped.
        toUpdateLayoutUIModels.filterIsInstance<SpacePageEnvBasicSpaceLayoutUIModel>()
            .mapNotNull { model ->
                model.spaceId?.let {
                    it to model.abilities
                }
            }.forEach {
                cacheManager.clearBySpaceId(it.first)
                cacheManager.addAbilities(it.first, it.second)
            }
    }

    /**
     * 网络状态变化时更新可用状态，恢复可用时刷新
     */
    fun onEventMainThread(eventModel: NetWorkStatusEventModel) {
        networkAvailable.value = eventModel.isAvailable

        if (eventModel.isAvailable) {
            refresh(false)
        }
    }

    override fun refresh(cache: Boolean) {
        // reset is called before requestUpdate, so the refresh starts from a cleared machine.
        updateMachine.reset()
        updateMachine.requestUpdate(cache)
    }

    override fun setSceneOpenStatus(open: Boolean) {
        sceneOpen = open
    }

    /**
     * With neither flag set the list is shown unchanged.
     */
    internal fun scrollToPosition(spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>) {
        if (mScrollToStandard) {
            handleScrollLogic(
                spaceLayouts = spaceLayouts,
                positionGetter = ::getFirstStandardPosition,
                onResetFlag = { mScrollToStandard = false },
            )
        } else if (mScrollToScene) {
            handleScrollLogic(
                spaceLayouts = spaceLayouts,
                positionGetter = ::getFirstScenePosition,
                onResetFlag = { mScrollToScene = false },
            )
        } else {
            updateLayouts(spaceLayouts)
        }
    }

    /**
     * Returns 0 when no scene model is present; for the models env, scene, switch it returns 1.
     */
    internal fun getFirstScenePosition(spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>): Int {
        val index =
            spaceLayouts.indexOfFirst { it is SpacePageSceneSpaceLayoutUIModel }
        return if (index == -1) {
            0
        } else {
            index
        }
    }

    /**
     * Returns the index of the first switch, door lock or enum list model, or 0 if there is none;
     * for the models env, scene, door lock it returns 2.
     */
    internal fun getFirstStandardPosition(spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>): Int {
        val targetClassList = listOf<KClass<*>>(
            SpacePageBooleanSwitchSpaceLayoutUIModel::class,
            SpacePageDoorLockSpaceLayoutUIModel::class,
            SpacePageEnumListSpaceLayoutUIModel::class
        )

        return spaceLayouts.withIndex()
            .filter { (_, layout) ->
                targetClassList.any { targetClass ->
                    targetClass.isInstance(layout)
                }
            }
            .map { it.index }
            .firstOrNull() ?: 0
    }

    private fun handleScrollLogic(
        spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>,
        positionGetter: (MutableList<ISpaceLayoutUIModel<*>>) -> Int,
        onResetFlag: () -> Unit
    ) {
        // Works on a copy, so the trimmed view and the delayed restore do not change when the
        // caller edits its list later.
        val spaceLayouts = spaceLayouts.toMutableList()
        val finalPosition = positionGetter(spaceLayouts)

        // An empty list gives position 0 with size 0 and returns here, leaving the flag set for
        // the next list.
        if (finalPosition < 0 || finalPosition >= spaceLayouts.size) return

        // 先只展示目标位置之后的布局，延迟后恢复完整列表
        updateLayouts(spaceLayouts.subList(finalPosition, spaceLayouts.size).toMutableList())
        onResetFlag()

        // After 1000 ms the full list comes back unless a newer list is shown first. The flag is
        // cleared right away, so the trimmed view is shown once per flag.
        val runnable = Runnable { updateLayouts(spaceLayouts) }
        pendingRestore = runnable
        // scrollHandler uses the main looper, so the restore runs on the main thread.
        scrollHandler.postDelayed(runnable, 1000)
    }

    private fun getCurrentFamilyId(): Long? {
        return familyService?.currentHomeId
    }

    private fun showEmptyUI(roomId: Long) {
        // isAdmin is read from the parser, so it reflects the last panel that was parsed.
        updateLayouts(
            arrayListOf(
                SpacePageEmptySpaceLayoutUIModel(
                    isAdmin = spaceDataParser.isAdmin,
                    roomId = roomId
                )
            )
        )
    }

    private fun roomChanged() {
        synchronized(scenes) {
            scenes.a()
        }
    }

    fun fetch(
        room: IRoomUIBean,
        cache: Boolean,
        batch: Boolean,
        list: AsyncSimpleList<ISpaceLayoutUIModel<*>>
    ) {
        // On a room change the machine is reset and roomChanged runs before currentRoom is
        // switched and the new update is requested.
        if (currentRoom == null || currentRoom?.id != room.id) {
            updateMachine.reset()
            roomChanged()
        }

        currentRoom = room
        onRoomSelectCallback?.onRoomSelected(room)
        this.currentList = list

        // The list is set before the request, so the layouts from this load go to the list passed
        // in here.
        updateMachine.requestUpdate(cache, batch)
    }

    private fun updateLayouts(spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>) {
        // A newer list cancels the delayed restore, so the restore cannot overwrite it.
        pendingRestore?.let { scrollHandler.removeCallbacks(it) }
        pendingRestore = null
        currentList?.update(spaceLayouts)
    }

    internal fun loadBatch() {
        // Only runs when RoomDevicesDataManager.isTab() is true; it asks the common logic service
        // to run the home_data block with a load action that uses the cache.
        if (!RoomDevicesDataManager.isTab()) return

        SpaceLogUtil.i("SpacePageViewModel => start load batch")
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "home_data",
            Bundle().apply {
                putString("action", "load")
                putBoolean("useCache", true)
            }
        )
    }

    internal fun readCache(roomId: Long): SpacePanelBean? {
        // Keys are built from the room id, for example room 42 uses space_data_list_42, the same
        // key saveCache writes.
        val cache = PreferencesUtil.getString(
            "space_data_list_$roomId"
        )

        val panel = cache?.let {
            // An empty string is treated as no cache, and a value that fastjson cannot parse also
            // gives null instead of throwing.
            if (it.length <= 0) null else it
        }?.let {
            try {
                JSON.parseObject(it, SpacePanelBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
        return panel
    }

    internal fun saveCache(roomId: Long, data: SpacePanelBean?) {
        // Overwrites the preferences entry for the room each time a request succeeds.
        val cache = JSON.toJSONString(data)
        SpaceLogUtil.i("$TAG saveCache")
        PreferencesUtil.set(
            "space_data_list_$roomId",
            cache
        )
    }

    companion object {
        const val TAG = "SpacePageViewModel"
    }
}
