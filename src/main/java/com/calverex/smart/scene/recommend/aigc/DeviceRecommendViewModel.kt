/*
 * Keeps a device's recommended scene templates, shows at most the first three, and sends single or
 * batch add requests. initWithData fills the full source list. A collector started in init copies
 * up to three items to displayList each time that list changes to a non-null value. So when
 * evictDisplayedRecommend removes an item, the next one moves into view. Add results go out on
 * conflated channels, and activatingRecommendId is a plain field that callers set and clear.
 */
package com.calverex.smart.scene.recommend.aigc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.AddAIGCDeviceRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.AddRecommendParams
import com.calverex.smart.scene.core.domain.recommend.BatchAddAIGCDeviceRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.BatchAddRecommendParams
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene.RecommendSceneData
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceRecommendViewModel @Inject constructor(
    val addRecommendScene: AddAIGCDeviceRecommendUseCase,
    val batchAddRecommendScenes: BatchAddAIGCDeviceRecommendUseCase,
) : ViewModel() {
    /**
     * Full source list. It stays null until initWithData supplies one, and null values are never
     * passed on to displayList.
     */
    private val _recommendList = MutableStateFlow<List<RecommendSceneData>?>(null)
    private val _displayList = MutableStateFlow<List<RecommendSceneData>?>(null)
    val displayList: StateFlow<List<RecommendSceneData>?> = _displayList

    /**
     * Each add result is paired with its template id. CONFLATED keeps only the newest value not
     * yet received, so older results are dropped if nobody collects them in time.
     */
    private val _addRet = Channel<Pair<String, Result<AIGCRecommendSceneAddResult>>>(Channel.CONFLATED)
    val addRet: Flow<Pair<String, Result<AIGCRecommendSceneAddResult>>> = _addRet.receiveAsFlow()

    private val _batchAddRet = Channel<Boolean>(Channel.CONFLATED)
    val batchAddRet: Flow<Boolean> = _batchAddRet.receiveAsFlow()

    init {
        viewModelScope.launch {
            // For example, a source of 5 items shows items 1 to 3. Evicting item 2 re-emits a
            // 4-item source, so items 1, 3 and 4 are shown.
            _recommendList.collect {
                if (it != null) {
                    L.d(
                        "DeviceRecommendViewModel",
                        "origin recommend list size: ${it.size}, take 3 items."
                    )
                    _displayList.emit(it.take(3))
                }
            }
        }
    }

    fun initWithData(recommendSceneList: List<RecommendSceneData>?) {
        viewModelScope.launch {
            _recommendList.emit(recommendSceneList)
        }
    }

    fun evictDisplayedRecommend(recommendId: String) {
        viewModelScope.launch {
            // A null source becomes an empty list, so the search finds nothing and nothing is
            // emitted.
            val list = _recommendList.value?.toMutableList() ?: mutableListOf()
            // Only the first item with a matching templateId is removed, so any duplicates stay in
            // the list.
            val idx = list.indexOfFirst { it.templateId == recommendId }
            if (idx != -1) {
                list.removeAt(idx)
                _recommendList.emit(list)
            }
        }
    }

    /**
     * This class only stores the value and never reads it itself.
     */
    var activatingRecommendId: String? = null
        private set

    fun recordActivatingRecommend(recommendId: String) {
        activatingRecommendId = recommendId
    }

    fun eraseActivatingRecommend() {
        activatingRecommendId = null
    }

    fun add(devId: String, templateId: String) {
        viewModelScope.launch {
            val params = AddRecommendParams(
                RelationUtil.getRelationId(),
                devId,
                templateId,
            )
            _addRet.trySend(templateId to addRecommendScene(params))
        }
    }

    fun batchAdd(devId: String, templateIdList: List<String>) {
        viewModelScope.launch {
            val sb = StringBuilder()
            // Only the first three ids are joined, which matches how many items are displayed. For
            // example, ["a","b","c","d"] builds "a,b,c,".
            templateIdList.take(3).forEach {
                sb.append(it).append(",")
            }
            var tmpCodeList = sb.toString()
            // The trailing comma is removed. An empty id list gives "", which is sent as it is.
            if (tmpCodeList.endsWith(",")) {
                tmpCodeList = tmpCodeList.substring(0, tmpCodeList.length - 1)
            }
            val params = BatchAddRecommendParams(
                RelationUtil.getRelationId(),
                devId, tmpCodeList
            )
            // The result is reduced to a Boolean through successOr, with false as the fallback.
            _batchAddRet.trySend(batchAddRecommendScenes(params).successOr(false))
        }
    }
}
