/*
 * Keeps two manual-scene lists side by side: one follows the stored list for the current relation,
 * and the other changes only when refreshManualListTemp brings a list from the cloud. It also
 * keeps the recommended scenes. relationId is private and is read by each loader at the time it
 * runs. Recommendations first pass the hidden-flag check, then go through a refresh and a load. An
 * unlike result is sent on a conflated channel, and a success reloads the recommendations.
 */
package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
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
 * The older home-page scene panel (SceneDashboardFragment): manual scenes as stored and as the
 * cloud has them, and the recommended scenes.
 */
@HiltViewModel
class SceneDashboardViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadDashboardRecommendUseCase: LoadDashboardRecommendUseCase,
    private val unlikeRecommendUseCase: UnlikeRecommendUseCase,
    private val loadDashboardRecommendConfig: LoadDashboardRecommendConfig,
    private val refreshRecommendListUseCase: RefreshRecommendListUseCase,
    sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    private val writeDashboardRecommendConfig: WriteDashboardRecommendConfig,
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {

    /**
     * Seeded with RelationUtil.getRelationId(), so the loaders can read .value before the flow
     * emits.
     */
    private val relationId: StateFlow<Long> = RelationUtil.relationId.stateIn(
        viewModelScope, whileViewSubscribed, RelationUtil.getRelationId()
    )

    /** The stored manual scenes; each change asks for the cloud's list again. */
    val dashboardManualList: StateFlow<List<NormalScene>?> = relationId.flatMapLatest { id ->
        loadNormalManualListUseCase(id).map { it.successOr(emptyList()) }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    /**
     * Kept apart from dashboardManualList: it starts empty and changes only when a cloud fetch
     * succeeds.
     */
    private val _dashboardManualListFromRemote = MutableStateFlow<List<NormalScene>>(emptyList())
    val dashboardManualListFromRemote: StateFlow<List<NormalScene>> = _dashboardManualListFromRemote

    /**
     * Starts empty rather than null, so observers cannot tell "not loaded yet" from "hidden".
     */
    private val _dashboardRecommendList = MutableStateFlow<List<RecommendScene>>(emptyList())
    val dashboardRecommendList: StateFlow<List<RecommendScene>> = _dashboardRecommendList

    /**
     * CONFLATED keeps only the newest unread result, so trySend never fails for lack of room.
     */
    private val _unlikeRecommendResult = Channel<Result<Boolean>>(Channel.CONFLATED)
    val unlikeRecommendResult: Flow<Result<Boolean>> = _unlikeRecommendResult.receiveAsFlow()

    /** Fetches the manual scenes from the cloud; a failed fetch keeps the list shown. */
    fun refreshManualListTemp() {
        viewModelScope.launch {
            val result = loadNormalManualListUseCaseFromRemote(relationId.value)
            // A Success with an empty list does replace the shown list; only a non-Success result
            // leaves it alone.
            if (result is Result.Success) _dashboardManualListFromRemote.value = result.data
        }
    }

    fun loadDashboardRecommendList() {
        viewModelScope.launch {
            // A failed config read falls back to false, so a read error still loads the
            // recommendations.
            if (loadDashboardRecommendConfig(Unit).successOr(false)) {
                _dashboardRecommendList.value = emptyList()
                return@launch
            }
            // The refresh finishes before the load starts; each of the two calls reads
            // relationId.value on its own.
            refreshRecommendListUseCase(relationId.value)
            _dashboardRecommendList.value = loadDashboardRecommendUseCase(relationId.value).successOr(emptyList())
        }
    }

    fun emptyDashboardRecommendList() {
        // Gives the same look as the hidden state; a later load can refill it.
        _dashboardRecommendList.value = emptyList()
    }

    fun unlikeRecommendScene(recommendId: Long) {
        viewModelScope.launch {
            val result = unlikeRecommendUseCase(relationId.value to recommendId)
            _unlikeRecommendResult.trySend(result)
            // Reloads only when successOr yields true, and that reload checks the hidden flag
            // again.
            if (result.successOr(false)) loadDashboardRecommendList()
        }
    }

    /** Hides the recommendations for good (the admin's "don't show again"). */
    fun neverShowScene() {
        viewModelScope.launch {
            // The flag is written first, and the list is emptied after the write returns, whatever
            // it returned.
            writeDashboardRecommendConfig(true)
            _dashboardRecommendList.value = emptyList()
        }
    }
}
