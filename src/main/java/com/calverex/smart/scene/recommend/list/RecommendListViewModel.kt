/*
 * Reads the recommend list of the current home as one flow and unwraps each result to its data. It
 * then splits that list by rule genre into two state flows that the page collects. Both flows
 * start eagerly with null, so null means no list has arrived yet and an empty list means one
 * arrived with no match. Creating the view model also starts a refresh for the tab slot. The
 * refresh's return value is not read here, so the two lists are fed only by the loaded flow.
 */
package com.calverex.smart.scene.recommend.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.scene.core.enumerate.RuleGenre
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The scenes recommended to the current home, split into manual scenes and automations; null
 * until the first list arrives. Creating it asks for a fresh list.
 */
@HiltViewModel
class RecommendListViewModel @Inject constructor(
    loadRecommendListUseCase: LoadRecommendListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
) : ViewModel() {

    /**
     * getData turns each Result into its list or null. The relation id is read once, at
     * construction, so this instance keeps following the home it was created for.
     */
    private val recommendList = loadRecommendListUseCase(RelationUtil.getRelationId()).map { it.getData() }

    /**
     * Keeps only entries whose ruleGenre equals the manual scene genre, and a null list stays
     * null. Eager sharing starts collecting at creation, before any page subscribes.
     */
    val recommendManualList: StateFlow<List<RecommendScene>?> = recommendList
        .map { list -> list?.filter { it.ruleGenre == RuleGenre.SCENE.genre } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Same filter for automations, so an entry of any other genre lands in neither list.
     */
    val recommendAutomationList: StateFlow<List<RecommendScene>?> = recommendList
        .map { list -> list?.filter { it.ruleGenre == RuleGenre.AUTOMATION.genre } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // Launched in viewModelScope, so the refresh is cancelled if the view model is cleared
        // before it ends.
        viewModelScope.launch {
            refreshUnifiedRecommendListUseCase(RefreshRecommendListParams(RelationUtil.getRelationId(), SOURCE))
        }
    }

    private companion object {
        /** The recommendation slot of the scene tab. */
        const val SOURCE = "TAB"
    }
}
