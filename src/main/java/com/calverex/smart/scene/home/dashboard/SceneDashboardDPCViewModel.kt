/*
 * Exposes the dashboard's manual scenes as a flow that follows the current relation id, and the
 * recommended scenes as a state that the methods set by hand. relationId drives every load:
 * dashboardManualList switches to the new relation's list, while the refresh, recommend, unlike
 * and dislike calls read its value when they run. The refresh calls only start a fetch and drop
 * its result; the shown manual list changes only when the loading flow emits. Unlike and dislike
 * results go out on conflated channels, and a success reloads the recommendations.
 */
package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase
import com.calverex.smart.scene.core.domain.recommend.DislikeRecommendParams
import com.calverex.smart.scene.core.domain.recommend.DislikeRecommendResult
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.PageNormalSceneReqParams
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The home page's scene panel: the manual scenes shown on the home page and the scenes
 * recommended there, with running a scene through the operate delegate.
 */
@HiltViewModel
class SceneDashboardDPCViewModel @Inject constructor(
    private val loadDashboardNormalManualListUseCase: LoadDashboardNormalManualListUseCase,
    private val refreshNormalListByTypeUseCase: RefreshNormalListByTypeUseCase,
    private val loadDashboardRecommendUseCase: LoadDashboardRecommendUseCase,
    private val unlikeRecommendUseCase: UnlikeRecommendUseCase,
    private val unifiedDislikeRecommendUseCase: UnifiedDislikeRecommendUseCase,
    private val loadDashboardRecommendConfig: LoadDashboardRecommendConfig,
    private val refreshRecommendListUseCase: RefreshRecommendListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
    sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    private val writeDashboardRecommendConfig: WriteDashboardRecommendConfig,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate,
    com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel {

    /**
     * Seeded with RelationUtil.getRelationId(), so .value is usable before the flow's first
     * emission; while whileViewSubscribed stops collection, value keeps the last id seen.
     */
    val relationId: StateFlow<Long> = RelationUtil.relationId.stateIn(
        viewModelScope, whileViewSubscribed, RelationUtil.getRelationId()
    )

    /** The relation whose lists were last refreshed; 0 when none (or after onDestroy). */
    val lastRefreshRelationId = AtomicLong(0L)

    /**
     * flatMapLatest cancels the previous relation's load as soon as the id changes, so an old
     * home's list cannot land after the new one; a failed load shows as an empty list, the same as
     * the initial value.
     */
    val dashboardManualList: StateFlow<List<NormalScene>> = relationId.flatMapLatest { id ->
        loadDashboardNormalManualListUseCase(id).map { it.successOr(emptyList()) }
    }.stateIn(viewModelScope, whileViewSubscribed, emptyList())

    private val _dashboardRecommendList = MutableStateFlow<List<RecommendScene>?>(null)

    /** The recommended scenes; null until loaded, empty once the admin hid them. */
    val dashboardRecommendList: StateFlow<List<RecommendScene>?> = _dashboardRecommendList

    /**
     * CONFLATED keeps only the newest unread result, so trySend never fails for lack of room;
     * receiveAsFlow hands each result to a single collector.
     */
    private val _unlikeRecommendResult = Channel<Result<Boolean>>(Channel.CONFLATED)
    val unlikeRecommendResult: Flow<Result<Boolean>> = _unlikeRecommendResult.receiveAsFlow()

    private val _dislikeRecommendResult = Channel<Result<DislikeRecommendResult>>(Channel.CONFLATED)
    val dislikeRecommendResult: Flow<Result<DislikeRecommendResult>> = _dislikeRecommendResult.receiveAsFlow()

    fun refreshManualList() {
        val id = relationId.value
        // Stored synchronously, before the launched fetch runs, so it matches the id the fetch
        // uses even if relationId changes meanwhile.
        lastRefreshRelationId.set(id)
        viewModelScope.launch {
            // The fetch result is not read here; dashboardManualList updates only if the loading
            // flow emits new data.
            refreshNormalListByTypeUseCase(PageNormalSceneReqParams(id, SceneType.SCENE_TYPE_MANUAL.type))
        }
    }

    /** Loads the recommendations again, unless they were hidden for good. */
    fun loadDashboardRecommendList() {
        viewModelScope.launch {
            // A failed config read falls back to false through successOr, so a read error still
            // loads the recommendations.
            if (loadDashboardRecommendConfig(Unit).successOr(false)) {
                _dashboardRecommendList.value = emptyList()
                // Returns before either recommendation use case runs, so no fetch happens while
                // they are hidden.
                return@launch
            }
            // Read once, so the refresh and the load below ask about the same relation.
            val id = relationId.value
            refreshRecommendListUseCase(id)
            // Runs after the refresh has returned; the load's list, or an empty list on failure,
            // replaces the state.
            _dashboardRecommendList.value = loadDashboardRecommendUseCase(id).successOr(emptyList())
        }
    }

    fun emptyDashboardRecommendList() {
        // An empty list rather than null, so observers treat it as loaded; a later
        // loadDashboardRecommendList can fill it again.
        _dashboardRecommendList.value = emptyList()
    }

    fun unlikeRecommendScene(recommendId: Long) {
        viewModelScope.launch {
            val result = unlikeRecommendUseCase(relationId.value to recommendId)
            // On a conflated channel trySend always takes the value and replaces an unread older
            // one.
            _unlikeRecommendResult.trySend(result)
            // A failure counts as false through successOr, so only a successful true result
            // reloads the list.
            if (result.successOr(false)) loadDashboardRecommendList()
        }
    }

    fun dislikeRecommendScene(recommendId: String, recommendSource: String) {
        viewModelScope.launch {
            val result = unifiedDislikeRecommendUseCase(
                DislikeRecommendParams(relationId.value, recommendId, recommendSource)
            )
            _dislikeRecommendResult.trySend(result)
            // The reload needs a Success whose data reports result true; an error, null data or
            // result false leaves the list as it is.
            if ((result as? Result.Success)?.data?.result == true) loadDashboardRecommendList()
        }
    }

    /** Hides the recommendations for good (the admin's "don't show again"). */
    fun neverShowScene() {
        viewModelScope.launch {
            // The flag is written before the list is emptied, so a load that reads the config
            // after this write also ends with an empty list; the list is emptied whatever the
            // write returned.
            writeDashboardRecommendConfig(true)
            _dashboardRecommendList.value = emptyList()
        }
    }

    /** The panel is gone: the next one refreshes its lists whatever the relation. */
    fun onDestroy() {
        // Only clears the marker; coroutines already launched in viewModelScope keep running until
        // the ViewModel itself is cleared.
        lastRefreshRelationId.set(0L)
    }
}
