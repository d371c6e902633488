/*
 * Backs the scene home tab screen by holding, as flows the view observes, the selected tab, the
 * swipe-refresh flag, the guide banners, the current relation id and name, and the red dot for new
 * scene run logs. Most actions launch in viewModelScope and call an injected use case with
 * RelationUtil.getRelationId() read at call time, not a cached id. The tab choice is kept twice,
 * as a SceneType and as its Int type, and loadTabIndex writes both. Room-tag refreshes go through
 * the injected IRoomTagViewModelDelegate. Each register and load method starts a new collector per
 * call, so calling one twice makes it react twice.
 */
package com.calverex.smart.scene.home.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Hilt builds this with constructor-injected use cases, but loadGuideBannerSceneUseCase is
 * field-injected after the constructor runs, so property initializers must not touch it.
 */
@HiltViewModel
internal class SceneHomeViewModel @Inject constructor(
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
    private val switchDbAutomationUseCase: SwitchDbAutomationUseCase,
    private val deleteDbSceneUseCase: DeleteDbSceneUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val loadSceneTabUseCase: LoadSceneTabUseCase,
    private val loadGuideShownConfig: LoadGuideShownConfig,
    private val writeGuideShownConfig: WriteGuideShownConfig,
    private val loadIsSceneListEmpty: LoadIsSceneListEmpty,
    loadSceneTabIconMore: LoadSceneTabIconMore,
    private val sceneService: ISceneService,
    internal val checkHasNewSceneLogUsecase: CheckHasNewSceneLogUseCase,//是否有新的场景执行日志
    roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel(), IRoomTagViewModelDelegate by roomTagViewModelDelegate {

    companion object {
        private const val TAG = "SceneHomeViewModel"
    }

    /**
     * Holds the red-dot check still in flight; checkHasNewSceneLogRedDot skips starting another
     * while this one is not completed, and onCleared drops the reference.
     */
    private var checkHasNewLogJob: Deferred<Result<Boolean?>>? = null

    @Inject
    lateinit var loadGuideBannerSceneUseCase: LoadGuideBannerSceneUseCase

    /**
     * Stays null until loadGuideBanner finds the guide not yet shown and loads banners.
     */
    private val _guideBannerList = MutableStateFlow<BannerList?>(null)
    val guideBannerList: StateFlow<BannerList?> = _guideBannerList

    /**
     * True only while onSwipeRefresh is running its chain of refreshes.
     */
    private val _swipeRefreshing = MutableStateFlow(false)

    /**
     * The plug result is cast at construction, so a null or differently typed result throws and
     * the ViewModel cannot be created.
     */
    private val tabContainer =
        SceneHomePlugUtil.mPlugSceneHomeApi.sceneTabContainer.result as ISceneTabContainer

    val maxRefreshFinalDragOffset = 300


    /**
     * Seeded with the first key of the homeTabs map; the !! throws if that map is null and [0]
     * throws if it is empty. The Boolean half is false on every write in this class.
     */
    @Deprecated("use initialTabIndexV2")
    private val initialTabIndex = MutableStateFlow(
        Pair(
            ((tabContainer.homeTabs(SceneViewPagerFragment.homeTabConfig))?.entries?.map { it.key }!!)[0],
            false
        )
    )

    /**
     * Same seeding as the legacy index, taken from the first Int key of the homeTabsV2 map.
     */
    private val initialTabIndexV2 = MutableStateFlow(
        Pair(
            ((tabContainer.homeTabsV2(SceneViewPagerFragment.homeTabConfigV2))?.entries?.map { it.key }!!)[0],
            false
        )
    )

    /**
     * Refers to the same MutableStateFlow as initialTabIndex, so writes through it change the
     * seeded flow; tabIndex exposes only the SceneType half.
     */
    @Deprecated("use initialTabIndexV2")
    private val _tabIndex = initialTabIndex
    val tabIndex: Flow<SceneType> = _tabIndex.map { it.first }

    /**
     * Pair equality lets StateFlow drop repeats: writing Pair(2, false) while it already holds
     * Pair(2, false) emits nothing new to tabIndexV2.
     */
    private val _tabIndexV2 = initialTabIndexV2
    val tabIndexV2: Flow<Int> = _tabIndexV2.map { it.first }


    /**
     * CONFLATED keeps only the latest unread value, and receiveAsFlow hands each value to just one
     * collector.
     */
    private val _showGoogleComment = Channel<Boolean>(Channel.CONFLATED)
    val showGoogleComment: Flow<Boolean> = _showGoogleComment.receiveAsFlow()

    /**
     * The use case is invoked once, when the ViewModel is built.
     */
    val refreshTabMoreIcon = loadSceneTabIconMore(Unit)

    /**
     * Until the first upstream value arrives, this holds RelationUtil.getRelationId().
     */
    val relationId = RelationUtil.relationId
        .stateIn(viewModelScope, whileViewSubscribed, RelationUtil.getRelationId())

    /**
     * The seed name goes through orEmpty, so the initial pair never carries a null name.
     */
    val relationPair = RelationUtil.relationPair
        .stateIn(
            viewModelScope,
            whileViewSubscribed,
            Pair(RelationUtil.getRelationId(), RelationUtil.getRelationName().orEmpty())
        )

    /**
     * Receives at most one positive id for each call of loadRelationIdReady.
     */
    private val _relationIdReady = Channel<Long>(Channel.CONFLATED)
    val relationIdReady: Flow<Long> = _relationIdReady.receiveAsFlow()

    val swipeRefreshing: StateFlow<Boolean> = _swipeRefreshing

    /**
     * Keyed by relation id; a missing or false entry for the current id counts as not ready.
     */
    var deviceBeanReadyMap = mutableMapOf<Long, Boolean>()

    //当前家庭下的日志是否有最新状态（红点）
    private val _curGidHasNewlySceneExecLog = MutableStateFlow(false)
    val curGidHasNewlySceneExecLog = _curGidHasNewlySceneExecLog.asStateFlow()

    private fun deleteDbScene(id: String) {
        viewModelScope.launch {
            deleteDbSceneUseCase(id)
        }
    }

    // UI mode 1 is dark, 3 follows the system night mode
    private fun isDarkMode(): Boolean {
        // Any exception from getAppUiMode becomes 0, which falls to the else branch and reads as
        // light mode.
        val uiMode = try {
            ThingTheme.getAppUiMode()
        } catch (e: Exception) {
            0
        }
        return when (uiMode) {
            1 -> true
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }
    }

    /**
     * Sends the relation id read at call time together with the scene id and true.
     */
    internal fun loadSceneDetailForce(id: String) {
        viewModelScope.launch {
            loadSceneDetailUseCase(LoadSceneDetailParam(RelationUtil.getRelationId(), id, true))
        }
    }

    /**
     * Emits one Success(true) at most, and only if the current relation is marked ready when
     * collection starts; awaitClose then keeps the flow open until the collector is cancelled.
     */
    private fun registerDeviceBeanReadyFlow(): Flow<Result.Success<Boolean>> = callbackFlow {
        if (deviceBeanReadyMap[RelationUtil.getRelationId()] == true) {
            trySend(Result.Success(true))
        }
        awaitClose()
    }

    private fun registerSceneChangeMqttFlow(): Flow<SceneChange> = callbackFlow {
        awaitClose()
    }

    internal fun switchDbAutomation(id: String, enable: Boolean) {
        viewModelScope.launch {
            switchDbAutomationUseCase(SwitchAutomationParams(id, enable))
        }
    }

    /**
     * The linked-name refresh is called directly and does not wait for the launched list refresh;
     * the safe call skips it when the container is null.
     */
    internal fun syncNormalData() {
        viewModelScope.launch {
            refreshNormalListUseCase(RelationUtil.getRelationId())
        }
        SceneActionExtPlugUtil.lightLinkedNameGetterContainer?.refreshLinkedList()
    }

    internal fun syncRecommendData() {
        viewModelScope.launch {
            refreshUnifiedRecommendListUseCase(
                RefreshRecommendListParams(
                    RelationUtil.getRelationId(),
                    "TAB"
                )
            )
        }
    }

    internal fun syncRoomTagsData() {
        refreshAllRoomTags(RelationUtil.getRelationId())
    }

    /**
     * A null job makes both checks false, so the first call always starts a check.
     */
    fun checkHasNewSceneLogRedDot() {
        viewModelScope.launch {
            if (checkHasNewLogJob?.isActive == true || checkHasNewLogJob?.isCompleted == false) {
                L.i(TAG, "now is checking new scene log.")
                return@launch
            }
            // The async runs as a child of this launch, so if it fails it also cancels this
            // coroutine.
            checkHasNewLogJob = async {
                CheckHasNewSceneLogRedDot(this@SceneHomeViewModel)()
            }

            val result: Result<Boolean?> = try {
                checkHasNewLogJob!!.await()
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
                Result.Error(e)
            } finally {
                L.i(TAG, "checkHasNewSceneLogUsecase onComplete.")
            }

            // After a failed or cancelled check this coroutine is no longer active, so it returns
            // here and the red dot keeps its old value.
            if (!isActive) return@launch

            // successOr yields the data or false, and a null data maps to false: Success(true)
            // gives true, while Success(null) and Error give false.
            val success = result.successOr(false) ?: false

            _curGidHasNewlySceneExecLog.emit(success)

            L.i(TAG, "_curGidHasNewlySceneExecLog emit $success")
        }
    }


    fun getAnimation(sceneType: Int): Pair<String, String> {
        // A failure detecting pad mode counts as not pad.
        val isPad = try {
            PadWrapperUtil.isPadMode()
        } catch (e: Throwable) {
            false
        }

        // The file name depends on dark mode and on whether sceneType equals the manual type's
        // value; a manual scene in light mode gives ("images/", "linkage_shimmer_light.json").
        val shimmerName = if (isPad) {
            if (!isDarkMode()) {
                if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                    "linkage_shimmer_light.json"
                } else {
                    "intelligence_shimmer_light.json"
                }
            } else {
                if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                    "linkage_shimmer_dark.json"
                } else {
                    "intelligence_shimmer_dark.json"
                }
            }
        } else {
            if (!isDarkMode()) {
                if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                    "linkage_shimmer_light.json"
                } else {
                    "intelligence_shimmer_light.json"
                }
            } else {
                if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                    "linkage_shimmer_dark.json"
                } else {
                    "intelligence_shimmer_dark.json"
                }
            }
        }
        return Pair("images/", shimmerName)
    }

    fun isCubeEnv(): Boolean {
        // True when some service is registered under the private-cloud plug interface name.
        return MicroContext.findServiceByInterface<AbsPlugPrivateCloudService>(
            AbsPlugPrivateCloudService::class.java.name
        ) != null
    }


    /**
     * Reads whatever value observe() holds right after execute returns; only data exactly true
     * gives true, while null or false give false.
     */
    fun isSceneListEmpty(currentSceneType: SceneType): Boolean {
        loadIsSceneListEmpty.execute(currentSceneType)
        return loadIsSceneListEmpty.observe().value?.getData() == true
    }

    fun loadGuideBanner() {
        viewModelScope.launch {
            // Banners load only when the stored flag is exactly false; true or missing data
            // returns early.
            if (loadGuideShownConfig(Unit).getData() != false) return@launch
            _guideBannerList.emit(loadGuideBannerSceneUseCase(Unit).getData())
        }
    }

    @Deprecated("Deprecated since 6.9.0, as the family list data is correct when switching families.")
    fun loadRelationIdReady() {
        viewModelScope.launch(CoroutineName("relationIdReady")) {
            // Non-positive ids are ignored; the first positive one is sent, and cancel() ends this
            // coroutine and with it the collection. A sequence of 0 then 123 sends 123 once.
            relationId.collectLatest {
                if (it > 0) {
                    _relationIdReady.send(it)
                    cancel()
                }
            }
        }
    }

    fun loadTabIndex() {
        viewModelScope.launch {
            // A result with no data is skipped; otherwise both tab flows get the same scene, the
            // V2 flow as its Int type.
            loadSceneTabUseCase(Unit).collect { result ->
                val sceneType = result.getData()?.first ?: return@collect
                _tabIndex.value = Pair(sceneType, false)
                _tabIndexV2.value = Pair(sceneType.type, false)
            }
        }
    }

    override fun onCleared() {
        L.d(TAG, "SceneHomeViewModel onCleared")
        // viewModelScope is cancelled by the framework when the ViewModel is cleared; this only
        // drops the job reference.
        checkHasNewLogJob = null
    }

    fun onSwipeRefresh() {
        // The steps run one after another in this coroutine, so the flag goes back to false only
        // after the recommend list refresh returns.
        viewModelScope.launch {
            _swipeRefreshing.emit(true)
            refreshNormalListUseCase(RelationUtil.getRelationId())
            refreshAllRoomTags(RelationUtil.getRelationId())
            RelationUtil.refreshRoomList(RelationUtil.getRelationId())
            refreshUnifiedRecommendListUseCase(
                RefreshRecommendListParams(
                    RelationUtil.getRelationId(),
                    "TAB"
                )
            )
            _swipeRefreshing.emit(false)
        }
    }

    fun refreshDataWhenSaveRecommend() {
        viewModelScope.launch {
            refreshUnifiedRecommendListUseCase(
                RefreshRecommendListParams(
                    RelationUtil.getRelationId(),
                    "TAB"
                )
            )
        }
    }

    fun registerDeviceBeanReadyListener() {
        viewModelScope.launch {
            // debounce waits 2000 ms after the last value before syncing, and the source emits
            // once at most per collection.
            registerDeviceBeanReadyFlow().debounce(2000).collect {
                syncNormalData()
            }
        }
    }

    @Deprecated(
        "not recommend to use since 5.5.0",
        ReplaceWith("SceneHomePipeLine", "com.calverex.smart.scene.home.SceneHomePipeLine")
    )
    fun registerGwSceneUpdateListener() {
        viewModelScope.launch {
            // Every update the service emits triggers a full normal-list sync.
            sceneService.loadSceneUpdateFlow().collect {
                syncNormalData()
            }
        }
    }

    @Deprecated(
        "not recommend to use since 5.5.0",
        ReplaceWith("SceneHomePipeLine", "com.calverex.smart.scene.home.SceneHomePipeLine")
    )
    fun registerSceneChangeMqttListener() {
        viewModelScope.launch {
            registerSceneChangeMqttFlow().debounce(500).collect {
                syncNormalData()
            }
        }
    }

    @Deprecated("use setTabIndexV2, because discover tab not support.")
    fun setTabIndex(index: SceneType) {
        _tabIndex.value = Pair(index, false)
        L.d(TAG, "setTabIndex, emit $index")
    }

    fun setTabIndexV2(index: Int) {
        _tabIndexV2.value = Pair(index, false)
        L.d(TAG, "setTabIndex, emit $index")
    }

    fun syncSceneData() {
        // Each call launches its own collector, so calling it twice runs the collector twice on
        // every relationId change.
        viewModelScope.launch {
            // Re-syncs on each distinct relationId value, and asks again whether the home has a run
            // its log hasn't shown. The sync calls read RelationUtil.getRelationId() rather than
            // the emitted value.
            relationId.collect(SyncSceneDataCollector(this@SceneHomeViewModel))
        }
    }

    fun writeGuideShownConfig() {
        viewModelScope.launch {
            // Stores true, and loadGuideBanner loads banners only while that flag reads exactly
            // false.
            writeGuideShownConfig.invoke(true)
        }
    }
}
