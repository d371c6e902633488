/*
 * Loads recommended scenes for the current relation id and turns them into a sectioned list for
 * the screen. Each relation id from relationId triggers a call to the use case, and its result is
 * stored in _recommendDiscoverList. A second collector maps each successful result into
 * _recommendV2UIData through mapToUIDataAndEmit. onSwipeRefresh runs the same use case for the
 * cached id and toggles swipeRefreshing around the call. Properties and init blocks run in textual
 * order, so _recommendV2UIData exists before the collector that writes it starts.
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.scene.core.enumerate.RuleGenre
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendV2ListParams
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeRecommendDiscoverViewModel @Inject constructor(
    private val getRecommendDiscoverListUseCase: GetRecommendDiscoverListUseCase,
) : ViewModel() {

    companion object {
        private const val TAG = "HomeRecommendDiscover_ViewModel"
    }

    /**
     * The starting value is RelationUtil.getRelationId(), so relationId.value can be read at once
     * by onSwipeRefresh. The collector in the first init block subscribes to this flow.
     */
    private val relationId = RelationUtil.relationId.stateIn(
        viewModelScope,
        whileViewSubscribed, RelationUtil.getRelationId()
    )

    private val _swipeRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val swipeRefreshing: StateFlow<Boolean> = _swipeRefreshing

    /**
     * Starts as Result.Loading until the first use case call returns.
     */
    private val _recommendDiscoverList: MutableStateFlow<Result<List<RecommendSceneV2>>> =
        MutableStateFlow(Result.Loading)

    val recommendDiscoverList: StateFlow<Result<List<RecommendSceneV2>>> = _recommendDiscoverList

    init {
        viewModelScope.launch {
            relationId.collect { id ->
                L.i(
                    TAG,
                    "relationId: $id on collect, refresh recommend discover list."
                )
                // Each new id replaces the whole result. The list is not merged with earlier
                // results.
                _recommendDiscoverList.value =
                    getRecommendDiscoverListUseCase(RefreshRecommendV2ListParams(id, 0, 0))
            }
        }
    }

    /**
     * Stays null until the first successful result has been mapped. After that it holds a list,
     * which may be empty.
     */
    private val _recommendV2UIData = MutableStateFlow<List<RecommendV2UIData>?>(null)
    val recommendV2UIData: StateFlow<List<RecommendV2UIData>?> = _recommendV2UIData


    init {
        viewModelScope.launch {
            recommendDiscoverList.collect {
                // Only successful results reach the UI list. Loading or failed results leave the
                // last emitted UI data as it is. The data!! call relies on a succeeded result
                // carrying non-null data.
                if (it.succeeded) {
                    L.i(TAG, "recommendDiscoverList on collect, refresh ui data.")
                    mapToUIDataAndEmit(
                        MicroContext.getApplication().applicationContext,
                        it.data!!
                    )
                }
            }
        }
    }

    private fun mapToUIDataAndEmit(
        context: Context,
        data: List<RecommendSceneV2>
    ) {
        // Each call launches its own coroutine, and earlier ones are not cancelled. When results
        // arrive quickly, the coroutine that finishes last sets the value.
        viewModelScope.launch {
            // Each genre keeps its first six items in source order. For example, 8 scenes and 2
            // automations give a header and 6 manual items, then a header and 2 automation items:
            // 10 entries in total.
            val recommendSceneManualList =
                data.filter { it.ruleGenre == RuleGenre.SCENE.genre }.take(6)
            val recommendAutoList =
                data.filter { it.ruleGenre == RuleGenre.AUTOMATION.genre }.take(6)
            val newList = mutableListOf<RecommendV2UIData>()
            // A section header is added only when its genre has items. If neither genre has items,
            // an empty list is emitted rather than null.
            if (recommendSceneManualList.isNotEmpty()) {
                newList.add(
                    RecommendV2UIData(
                        viewType = RecommendV2ViewType.SECTION,
                        sectionData = SectionData(
                            sectionCode = "SCENE_TYPE_MANUAL",
                            name = context.getString(R.string.scene_ui_one_click_excute),
                            ruleGenre = RuleGenre.SCENE.genre,
                            showAllData = true,
                        )
                    )
                )
                newList.addAll(recommendSceneManualList.map {
                    RecommendV2UIData(
                        viewType = RecommendV2ViewType.MANUAL,
                        recommendV2Data = it.create()
                    )
                })
            }
            if (recommendAutoList.isNotEmpty()) {
                newList.add(
                    RecommendV2UIData(
                        viewType = RecommendV2ViewType.SECTION,
                        sectionData = SectionData(
                            sectionCode = "SCENE_TYPE_AUTOMATION",
                            name = context.getString(R.string.thing_automatic),
                            ruleGenre = RuleGenre.AUTOMATION.genre,
                            showAllData = true,
                        )
                    )
                )
                newList.addAll(recommendAutoList.map {
                    RecommendV2UIData(
                        viewType = RecommendV2ViewType.AUTO,
                        recommendV2Data = it.create()
                    )
                })
            }

            // Logs the hash of the list so each emission can be matched in the logs.
            LogUtils.logInfoPair(
                "_recommendV2UIData emit data@",
                newList.hashCodeHexStr(),
                TAG
            )
            _recommendV2UIData.value = newList
        }
    }

    override fun onCleared() {
        super.onCleared()
        L.e(TAG, "onCleared")
    }

    /**
     * The refreshed result goes into _recommendDiscoverList, so the second init collector also
     * rebuilds the UI data from it.
     */
    fun onSwipeRefresh() {
        viewModelScope.launch {
            _swipeRefreshing.value = true
            L.d(TAG, "onSwipeRefresh emit true")
            val result =
                getRecommendDiscoverListUseCase(RefreshRecommendV2ListParams(relationId.value, 0, 0))
            _recommendDiscoverList.value = result
            _swipeRefreshing.value = false
            L.d(TAG, "onSwipeRefresh emit false")
        }
    }
}
