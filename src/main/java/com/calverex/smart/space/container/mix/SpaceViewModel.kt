/*
 * Drives the room page for the room in defaultSelect: it loads that room's space panel, turns it
 * into layout models and pushes them into the list set by fetch. fetch or refresh resets
 * updateMachine and requests an update, and updateMachine calls consumeUpdate, which runs
 * loadData. loadData either reuses the panel held in lists or asks the repository, whose
 * LoadDataResultListener calls loadSuccess and then updateMachine.consumeNext. loadSuccess shows
 * the parsed cards on the main thread, optionally trimmed to a card group, and stores the panel,
 * its scenes and its panel id.
 */
package com.calverex.smart.space.container.mix

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.collection.LongSparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager
import com.calverex.smart.space.container.common.SpaceDataParser
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.toSceneInRoom
import com.calverex.smart.space.container.list.AsyncSimpleList
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.UpdateMachine
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageLoadingSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class SpaceViewModel(fragment: SpaceFragment, val defaultSelect: Long, private val repository: SpaceRepository) :
        ViewModel(), ISpaceViewModel, DefaultLifecycleObserver {

    companion object {

        const val TAG = "SpaceViewModel"

    }

    /**
     * Held weakly, so once the fragment is collected currentFragment returns null and the
     * callbacks that check it do nothing.
     */
    private val mFragment: WeakReference<SpaceFragment> = WeakReference(fragment)

    private val currentFragment: SpaceFragment?
        get() = mFragment.get()

    /**
     * Scoped to the activity through ViewModelProvider, so it is shared with other pages; the
     * listener clears its refreshing flag after each response.
     */
    internal val roomPagesViewModel: MixRoomPagesViewModel = ViewModelProvider(fragment.requireActivity())[MixRoomPagesViewModel::class.java]

    /**
     * Scene lists keyed by room id. saveScenes fills them and roomChanged empties them, both while
     * holding a lock on this array.
     */
    var scenes: LongSparseArray<ArrayList<RoomInfoBean.SceneInRoom>> = LongSparseArray()

    /**
     * One-shot scroll requests read by scrollToPosition. Each is cleared as soon as its trimmed
     * list is shown, and mScrollToStandard wins when both are set.
     */
    var mScrollToStandard = false
    var mScrollToScene = false
    var sceneOpen = false

    private val familyService: AbsFamilyService? by lazy {
        serviceOf(AbsFamilyService::class)
    }

    private val currentFamilyId: Long?
        get() = familyService?.getCurrentHomeId()

    /**
     * Built with consumeUpdate as its callback, so each update it releases ends in loadData for
     * defaultSelect.
     */
    internal val updateMachine: UpdateMachine by lazy {
        UpdateMachine(::consumeUpdate)
    }

    var hasDataChanged = false

    private val spaceDataParser: SpaceDataParser by lazy {
        SpaceDataParser()
    }

    private var job: Job? = null

    /**
     * Target of updateLayouts. It stays null until fetch passes a list, and updates are dropped
     * while it is null.
     */
    private var currentList: AsyncSimpleList<ISpaceLayoutUIModel<*>>? = null

    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Delayed full-list restore posted by handleScrollLogic, kept so updateLayouts can cancel it
     * when a newer list arrives.
     */
    private var pendingRestore: Runnable? = null

    /**
     * Stays -1 until a loaded panel supplies its id; loadSuccess also writes -1 when the panel has
     * no info.
     */
    private var mSpacePanelId: Long = -1

    fun setSpacePanelId(spacePanelId: Long) {
        mSpacePanelId = spacePanelId
        SpaceLogUtil.i("SpaceViewModel>>>set spacePanelId:$spacePanelId")
    }

    fun getSpacePanelId() : Long {
        return mSpacePanelId
    }

    /**
     * Runs only if the fragment is still reachable. It registers the room refresh logic, a refresh
     * when home_family_info_complete fires, and the view-lifecycle observers.
     */
    init {
        currentFragment?.let { spaceFragment ->
            serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
                service.addLogic(RoomDevicesRefreshBlock(spaceFragment, this))
                service.addDataObserver("home_family_info_complete", true) {
                    SpaceLogUtil.i("SpaceViewModel HOME_FAMILY_INFO_COMPLETE->refreshRoomlist")
                    spaceFragment.refresh(false, true)
                }
            }
            // Register on the event bus only while the fragment's view is alive
            spaceFragment.viewLifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
                override fun onCreate(owner: LifecycleOwner) {
                    SpaceLogUtil.i("SpaceViewModel>>>onCreate")
                    ThingSdk.getEventBus().register(this@SpaceViewModel)
                }

                // Cancelling job here stops a load still running when the view goes away; a later
                // fetch starts a new one.
                override fun onDestroy(owner: LifecycleOwner) {
                    SpaceLogUtil.i("SpaceViewModel>>>onDestroy")
                    ThingSdk.getEventBus().unregister(this@SpaceViewModel)
                    job?.cancel()
                    job = null
                }
            })
            // New or changed scenes come back through sceneAdded and sceneChanged.
            spaceFragment.viewLifecycleOwner.lifecycle.addObserver(SceneObserver(::sceneAdded, ::sceneChanged))
        }
    }

    private val cacheManager: SpaceDataCacheManager by lazy {
        SpaceDataCacheManager()
    }

    /**
     * Last panel seen per room id. Readers and writers lock on it because the network listener
     * also writes to it.
     */
    internal val lists: LongSparseArray<SpacePanelBean> by lazy {
        LongSparseArray()
    }

    /**
     * Clears the previous room's scenes so getSceneList cannot return stale entries. It also sets
     * the list before requestUpdate, so the loading or result layouts have a target.
     */
    fun fetch(cache: Boolean, batch: Boolean, firstLoad: Boolean, list: AsyncSimpleList<ISpaceLayoutUIModel<*>>?) {
        updateMachine.reset()
        roomChanged()
        currentList = list
        updateMachine.requestUpdate(cache, batch, firstLoad)
    }

    override val roomId: Long
        get() = defaultSelect

    override fun getSceneList(roomId: Long): ArrayList<RoomInfoBean.SceneInRoom> {
        // Returns a fresh empty list for rooms with no saved scenes, so callers never get null.
        return scenes[roomId] ?: ArrayList()
    }

    /**
     * 设备状态发生变化
     */
    fun notifyDevicesChanged() {
        currentFragment?.refresh(true)
    }

    internal fun consumeUpdate(cache: Boolean, batch: Boolean, firstLoad: Boolean) {
        SpaceLogUtil.i("SpaceViewModel>>>consumeUpdate:${defaultSelect} cache:$cache batch:$batch firstLoad:$firstLoad")
        loadData(defaultSelect, cache, batch, firstLoad)
    }

    public fun onEventMainThread(refreshEvent: RoomDeviceRefreshEvent) {
        SpaceLogUtil.i("SpaceViewModel>>>RoomDeviceRefreshEvent, refresh room")
        currentFragment?.refresh(false)
    }

    /**
     * Unlike fetch, keeps the current list and scenes and passes only the cache flag.
     */
    override fun refresh(cache: Boolean) {
        updateMachine.reset()
        updateMachine.requestUpdate(cache)
    }

    override fun setSceneOpenStatus(open: Boolean) {
        sceneOpen = open
    }

    public fun onEventMainThread(event: HomeOnlyCardRefreshEvent) {
        SpaceLogUtil.i("SpaceViewModel>>>HomeOnlyCardRefreshEvent, refresh room")
        // Uses its own Handler, so updateLayouts does not cancel it. With delayTime 500 the room
        // refreshes half a second later, if the fragment still exists.
        Handler(Looper.getMainLooper()).postDelayed({
            currentFragment?.refresh(false)
        }, event.delayTime.toLong())
    }

    /**
     * Checks run in this order. With no valid family (null or 0), no request is made and the
     * layout does not change. With cache set, a panel already in lists is shown and the network is
     * skipped. Otherwise the loading card appears only on first load, and the request asks for
     * this one room by its id as a string.
     */
    private fun loadData(roomId: Long, cache: Boolean, batch: Boolean, firstLoad: Boolean) {
        SpaceLogUtil.i("SpaceViewModel>>>loadData:$roomId cache:$cache batch:$batch firstLoad:$firstLoad")
        // The first lambda handles a failed load by showing the empty layout. job keeps the
        // launched work so the view's onDestroy can cancel it.
        job = viewModelScope.launchDataLoad({
            showEmptyUI(roomId)
            SpaceLogUtil.i("SpaceViewModel>>>launchDataLoad>>>error:${it.message}")
        }) {
            val familyId = currentFamilyId
            if (familyId == null || familyId == 0L) {
                SpaceLogUtil.i("SpaceViewModel>>>currentFamilyId:$familyId invalid no interface request")
                return@launchDataLoad
            }
            if (cache) {
                SpaceLogUtil.i("SpaceViewModel>>>use cache")
                val bean = lists[roomId]
                if (bean != null) {
                    synchronized(lists) {
                        SpaceLogUtil.i("SpaceViewModel>>> use cache: $roomId")
                        loadSuccess(roomId, bean)
                    }
                    return@launchDataLoad
                }
            }
            if (firstLoad) {
                showLoadingUI(roomId)
            }

            val list = arrayListOf(roomId.toString())
            repository.getSpacePanel(familyId, list, LoadDataResultListener(roomId, this, batch))
        }

    }

    /**
     * Asks the home common logic service to run the home_data block with a load action that allows
     * cached data; nothing happens if the service is missing.
     */
    internal fun loadBatch() {
        SpaceLogUtil.i("SpaceViewModel => start load batch")
        serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
            val bundle = Bundle().apply {
                putString("action", "load")
                putBoolean("useCache", true)
            }
            service.executeBlock("home_data", bundle)
        }
    }

    private fun showLoadingUI(roomId: Long) {
        updateLayouts(arrayListOf<ISpaceLayoutUIModel<*>>(SpacePageLoadingSpaceLayoutUIModel(roomId)))
    }

    private fun showEmptyUI(roomId: Long) {
        updateLayouts(arrayListOf<ISpaceLayoutUIModel<*>>(SpacePageEmptySpaceLayoutUIModel(spaceDataParser.isAdmin(), roomId)))
    }

    /**
     * Reads the preferences entry written by saveCache, e.g. key space_data_list_42 for room 42. A
     * missing or empty entry, or JSON that fails to parse, gives null.
     */
    internal fun readCache(roomId: Long): SpacePanelBean? {
        val cache = PreferencesUtil.getString("space_data_list_$roomId")
        return cache?.takeIf { it.length > 0 }?.run {
            try {
                JSON.parseObject(this, SpacePanelBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    internal fun saveCache(roomId: Long, data: SpacePanelBean) {
        val str = JSON.toJSONString(data)
        SpaceLogUtil.i("SpaceViewModel saveCache")
        PreferencesUtil.set("space_data_list_$roomId", str)
    }

    /**
     * Scenes are keyed by the room id inside the panel rather than the requested one, and by -1
     * when the panel has no info. A panel without rules stores an empty list.
     */
    private fun saveScenes(spacePanelBean: SpacePanelBean?) {
        spacePanelBean?.run {
            val key = spacePanelInfo?.roomId?: -1L
            val sceneList = spacePanelRuleInfo?.map {
                it.toSceneInRoom()
            }?.let {
                ArrayList(it)
            }?: ArrayList()
            synchronized(scenes){
                scenes.put(key, sceneList)
            }
            SpaceLogUtil.i("SpaceViewModel>>>save scenes>>>roomId:${key} size:${sceneList.size}")
        }
    }

    /**
     * The launched block parses the panel, shows the result on the main thread, then refreshes the
     * env-basic ability cache, stopping early if the fragment is gone. The code after it runs at
     * once in the caller and stores a non-null panel in lists, along with its scenes and its panel
     * id. A null panel is still parsed, but nothing is stored.
     */
    internal fun loadSuccess(roomId: Long, spacePanelBean: SpacePanelBean?) {
        viewModelScope.launchDataLoad {
            if (currentFragment == null) {
                return@launchDataLoad
            }

            val toUpdateLayoutUIModels: MutableList<ISpaceLayoutUIModel<*>> = spaceDataParser.parse(roomId, spacePanelBean, sceneOpen)
            SpaceLogUtil.i("SpaceViewModel>>>save cache")
            withContext(Dispatchers.Main) {
                scrollToPosition(toUpdateLayoutUIModels)
            }
            updateEnvBasicCache(toUpdateLayoutUIModels)
        }
        spacePanelBean?.run {
            synchronized(lists) {
                lists.put(roomId, this)
            }
            saveScenes(this)
            setSpacePanelId(spacePanelInfo?.spacePanelId ?: -1L)
        }
    }

    private fun roomChanged() {
        synchronized(scenes){
            scenes.clear()
        }
    }

    /**
     * Cancelling the pending restore first keeps an older delayed full list from replacing the one
     * shown now.
     */
    private fun updateLayouts(spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>) {
        pendingRestore?.let { scrollHandler.removeCallbacks(it) }
        pendingRestore = null
        currentList?.update(spaceLayouts)
    }

    /**
     * Standard cards take precedence over scenes; with neither flag set, the list is shown as is.
     */
    private fun scrollToPosition(spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>) {
        if (mScrollToStandard) {
            handleScrollLogic(spaceLayouts, ::getFirstStandardPosition) {
                mScrollToStandard = false
            }
        } else if (mScrollToScene) {
            handleScrollLogic(spaceLayouts, ::getFirstScenePosition) {
                mScrollToScene = false
            }
        } else {
            updateLayouts(spaceLayouts)
        }
    }

    /**
     * Index of the first scene card, or 0 when there is none, which shows the whole list.
     */
    private fun getFirstScenePosition(spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>): Int {
        var startPosition = spaceLayouts.indexOfFirst {
            it is SpacePageSceneSpaceLayoutUIModel
        }
        if (startPosition == -1) {
            startPosition = 0
        }
        return startPosition
    }

    /**
     * Index of the first switch, door lock or enum list card. For scene, env basic, door lock,
     * switch it returns 2, and it returns 0 when none match.
     */
    private fun getFirstStandardPosition(spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>): Int {
        val filterJavaClasses =
            listOf<KClass<*>>(
                SpacePageBooleanSwitchSpaceLayoutUIModel::class,
                SpacePageDoorLockSpaceLayoutUIModel::class,
                SpacePageEnumListSpaceLayoutUIModel::class
            )
        val position = spaceLayouts.mapIndexedNotNull { index, iSpaceLayoutUIModel ->
            if (filterJavaClasses.any { it.isInstance(iSpaceLayoutUIModel) }) {
                index
            } else {
                null
            }
        }.firstOrNull() ?: 0
        return position
    }

    /**
     * Shows the list starting at the position given by [positionGetter], calls [onResetFlag],
     * then restores the full list after a delay unless a newer list is shown first.
     */
    private fun handleScrollLogic(
        spaceLayouts: MutableList<ISpaceLayoutUIModel<*>>,
        positionGetter: (MutableList<ISpaceLayoutUIModel<*>>) -> Int,
        onResetFlag: () -> Unit ) {
        // Copied so the delayed restore keeps the full list. For an empty list both getters give
        // 0, which equals the size, so the method returns here without showing anything and the
        // flag stays set.
        val spaceLayouts = spaceLayouts.toMutableList()
        val position = positionGetter.invoke(spaceLayouts)
        if (position < 0|| position >= spaceLayouts.size) return
        // For 10 cards with the target at index 3, cards 3 to 9 are shown first. After 1000 ms all
        // 10 are shown again. The flag is cleared right away.
        updateLayouts(spaceLayouts.subList(position, spaceLayouts.size).toMutableList())
        onResetFlag()
        val runnable = Runnable {
            updateLayouts(spaceLayouts)
        }
        pendingRestore = runnable
        scrollHandler.postDelayed(runnable, 1000L)
    }

    /**
     * Each env-basic card with a space id replaces that space's cached abilities, and cards
     * without one are skipped. Because the cache is cleared before each add, when two cards share
     * a space id the later card's abilities replace the earlier's.
     */
    private fun updateEnvBasicCache(toUpdateLayoutUIModels: List<ISpaceLayoutUIModel<*>>) {
        val envBasicSpaceLayoutUIModels = toUpdateLayoutUIModels.filterIsInstance<SpacePageEnvBasicSpaceLayoutUIModel>()
        val abilities = envBasicSpaceLayoutUIModels.mapNotNull {
            val spaceId = it.spaceId
            if (spaceId != null) {
                spaceId to it.abilities
            } else {
                null
            }
        }
        abilities.forEach {
            cacheManager.clearBySpaceId(it.first)
            cacheManager.addAbilities(it.first, it.second)
        }
    }

    /**
     * False when the fragment has been collected, is detached or has no context.
     */
    internal fun isFragmentAlive() : Boolean{
        return currentFragment?.run {
            !isDetached && context != null
        } ?: false
    }

    /**
     * Both scene callbacks mark hasDataChanged and ask the fragment for a refresh with both flags
     * false.
     */
    private fun sceneAdded(sceneId: String){
        SpaceLogUtil.i("SpaceViewModel => scene $sceneId added, refresh room")
        hasDataChanged = true
        currentFragment?.refresh(false, false)
    }

    private fun sceneChanged(sceneId: String){
        SpaceLogUtil.i("SpaceViewModel => scene $sceneId changed, refresh room")
        hasDataChanged = true
        currentFragment?.refresh(false, false)
    }
}
