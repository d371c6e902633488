package com.calverex.smart.scene.recommend.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendParams
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The detail page of one recommended scene: loads it (or takes the one the caller already has),
 * and adds it to the home on request, then asks for a fresh recommend list.
 * The constructor takes every use case the page's component hands it, in the component's order.
 */
@HiltViewModel
class RecommendDetailViewModel @Inject constructor(
    private val saveRecommendUseCase: SaveRecommendUseCase,
    unifiedDislikeRecommendUseCase: UnifiedDislikeRecommendUseCase,
    private val loadDeviceRecommendDetailUseCase: LoadDeviceRecommendDetailUseCase,
    loadPushListUseCase: LoadPushListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
    loadOemProductUrlUseCase: LoadOemProductUrlUseCase,
    loadProductUrlUseCase: LoadProductUrlUseCase,
    loadMobileStatusUseCase: LoadMobileStatusUseCase,
    loadSmsStatusUseCase: LoadSmsStatusUseCase,
    updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    loadConditionAllUseCase: LoadConditionAllUseCase,
    clearEditSceneUseCase: ClearEditSceneUseCase,
    updateEditActionUseCase: UpdateEditActionUseCase,
    removeActionUseCase: RemoveActionUseCase,
    getEditSceneUseCase: GetEditSceneUseCase,
) : ViewModel() {

    private val _detail = MutableStateFlow<RecommendScene?>(null)
    /** The recommended scene shown; null until loaded. */
    val detail: StateFlow<RecommendScene?> = _detail

    private val _loadFailed = MutableStateFlow(false)
    /** True when the last load failed (the page shows its reload layer). */
    val loadFailed: StateFlow<Boolean> = _loadFailed

    private val _saveResult = MutableStateFlow<Result<Boolean>>(Result.Loading)
    /** Outcome of the last add: Loading before any, then the save's result. */
    val saveResult: StateFlow<Result<Boolean>> = _saveResult

    /** The scene being edited, which the page reports back once the add succeeded. */
    val editScene: StateFlow<Result<NormalScene?>> =
        loadEditSceneUseCase(Unit).stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)

    private var relationId: Long? = null
    private var recommendId: String = ""

    /** Shows [preset] when the caller has it, else asks the cloud for the detail of [recommendId]. */
    fun load(relationId: Long?, recommendId: String, preset: RecommendScene? = null) {
        this.relationId = relationId
        this.recommendId = recommendId
        if (preset != null) {
            _detail.value = preset
            _loadFailed.value = false
            return
        }
        viewModelScope.launch {
            when (val result = loadDeviceRecommendDetailUseCase(relationId to recommendId)) {
                is Result.Success -> {
                    _detail.value = result.data
                    _loadFailed.value = false
                }
                else -> _loadFailed.value = true
            }
        }
    }

    /** Loads the same recommendation again after a failure. */
    fun reload() = load(relationId, recommendId)

    /** Adds the recommended scene to the home; on success the recommend list is refreshed. */
    fun save(source: String) {
        val gid = relationId ?: RelationUtil.getRelationId()
        viewModelScope.launch {
            val result = saveRecommendUseCase(SaveRecommendParams(gid, recommendId, null))
            if (result is Result.Success && result.data) refreshUnifiedRecommendListUseCase(RefreshRecommendListParams(gid, source))
            _saveResult.value = result
        }
    }
}
