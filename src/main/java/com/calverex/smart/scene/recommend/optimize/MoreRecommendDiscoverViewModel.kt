/*
 * Loads every recommendation section for one rule genre and exposes it in two forms. The raw
 * Result is recommendDiscoverList, and the flattened adapter rows built after a fetch succeeds are
 * recommendV2UIData. loadData starts a collector on the raw flow, then starts a separate fetch
 * whose Result is pushed into that flow. Each successful value is then mapped to rows in its own
 * coroutine and emitted.
 */
package com.calverex.smart.scene.recommend.optimize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverAllListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendV2ListParams
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class MoreRecommendDiscoverViewModel @Inject constructor(
    private val getRecommendDiscoverAllListUseCase: GetRecommendDiscoverAllListUseCase,
) : ViewModel() {

    companion object {
        private const val TAG = "MoreRecommendDiscoverViewModel"
    }

    private val _recommendDiscoverList =
        MutableStateFlow<Result<List<SectionRecommendSceneV2>>>(Result.Loading)

    val recommendDiscoverList: StateFlow<Result<List<SectionRecommendSceneV2>>>
        get() = _recommendDiscoverList

    /**
     * Stays null until the first successful result has been mapped, so observers can tell
     * not-yet-loaded apart from an empty list.
     */
    private val _recommendV2UIData = MutableStateFlow<List<RecommendV2UIData>?>(null)

    val recommendV2UIData: StateFlow<List<RecommendV2UIData>?>
        get() = _recommendV2UIData

    private fun List<SectionRecommendSceneV2>.mapToUIDataAndEmit(ruleGenre: Int) {
        // Runs as its own coroutine in viewModelScope, so cancelling collectJob or a newer
        // collectLatest value does not stop a mapping that has already started.
        viewModelScope.launch {
            val resultList = mutableListOf<RecommendV2UIData>()
            resultList.addAll(this@mapToUIDataAndEmit.flatMap {
                it.create(ruleGenre)
            })
            LogUtils.logInfoPair("_recommendV2UIData emit data@", resultList.hashCodeHexStr(), TAG)
            _recommendV2UIData.emit(resultList)
        }
    }

    private var collectJob: Job? = null

    fun loadData(ruleGenre: Int) {
        // Keeps only one collector live, so repeated calls do not map each result several times.
        // Because a StateFlow replays its current value, the new collector at once remaps any
        // earlier success with the new ruleGenre before the fresh fetch returns.
        collectJob?.cancel()
        collectJob = viewModelScope.launch {
            recommendDiscoverList.collectLatest { result ->
                if (result.succeeded) {
                    L.i(
                        TAG,
                        "recommendDiscoverList on collect, refresh ui data."
                    )
                    result.data!!.mapToUIDataAndEmit(ruleGenre)
                }
            }
        }
        // This fetch job is not tracked, so overlapping calls each emit, and whichever result
        // arrives last becomes the current value.
        viewModelScope.launch {
            L.i(TAG, "refresh all recommend discover list.")
            _recommendDiscoverList.emit(
                getRecommendDiscoverAllListUseCase(
                    RefreshRecommendV2ListParams(
                        RelationUtil.getRelationId(),
                        ruleGenre, -1
                    )
                )
            )
        }
    }
}
