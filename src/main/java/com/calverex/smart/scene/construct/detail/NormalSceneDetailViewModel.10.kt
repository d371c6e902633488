package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.constructDetailConditions
import com.calverex.smart.scene.business.extensions.generateSpaceConstructActionList
import com.calverex.smart.scene.business.extensions.getConditionSpaceDefaultConditionMap
import com.calverex.smart.scene.business.extensions.getDefaultStatusConditionsMap
import com.calverex.smart.scene.business.extensions.getSpaceDefaultStatusConditionsMap
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

private const val SPACE_CONTROL = "spaceControl"

private const val SPACE_BATCH_CONTROL = "spaceBatchControl"

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor() : ViewModel() {



    private lateinit var sceneDetail: StateFlow<NormalScene>

    private lateinit var statusConditions: StateFlow<List<SceneCondition>>

    internal lateinit var _actionItemList: MutableStateFlow<List<ActionItem>>

    internal lateinit var _conditionItemList: MutableStateFlow<List<ConditionItem>>

    private lateinit var internalActionList: MutableList<String>

    private lateinit var _statusConditionItemList: MutableStateFlow<List<ConditionItem>>

    private lateinit var _scenesValidScopeUrl: MutableStateFlow<String>

    //region space
    fun loadSpaceActionItemList() {
        viewModelScope.launch {
            // Passes true only for manual scenes. With no scene detail loaded this is false and a
            // null scene is passed.
            val spaceActionList = generateSpaceConstructActionList(
                get_sceneDetail().value?.sceneType() == SceneType.SCENE_TYPE_MANUAL,
                get_sceneDetail().value
            )
            // Clearing first keeps repeated loads from piling up duplicate action types.
            getInternalActionList().clear()
            val internalSpaceDeviceActionList = getInternalActionList()
            internalSpaceDeviceActionList.addAll(spaceActionList.map { it.actionType })
            // Both space control types are always appended after the generated types, even when
            // the generated list is empty.
            getInternalActionList().add(SPACE_BATCH_CONTROL)
            getInternalActionList().add(SPACE_CONTROL)
            _actionItemList.emit(spaceActionList)
        }
    }

    fun loadSpaceConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            // Only entries whose key appears in getSpaceDefaultConditionItemList() are kept, in
            // map order.
            val defaultConditionList =
                getConditionSpaceDefaultConditionMap().filterKeys {
                    getSpaceDefaultConditionItemList().contains(it)
                }
            val defaultList = defaultConditionList.values.toList()
            val keys = defaultConditionList.keys.toList()
            val realList = get_sceneDetail().value?.constructDetailConditions(
                keys,
                getConditionSpaceDefaultConditionMap()
            )
            // Falls back to the filtered defaults when no scene detail is loaded, or when it
            // builds no conditions.
            _conditionItemList.emit((realList ?: defaultList).toMutableList())
        }
    }

    fun loadSpaceStatusConditionItemList() {
        viewModelScope.launch {
            // Every status item is built with the fifth argument false, whatever the map holds.
            val list =
                getSpaceDefaultStatusConditionsMap().mapValues {
                    ConditionItem(
                        it.value.conditionIcon,
                        it.value.conditionName,
                        it.value.conditionHint,
                        it.value.type,
                        false,
                        it.value.subIds
                    )
                }.values.toList()
            _statusConditionItemList.emit(list)
        }
    }
    //endregion space

    //region family
    @Deprecated("Deprecated since scenario 2.0")
    fun loadStatusCondition(): Job = viewModelScope.launch {
        getStatusConditions().collect {
            val candidateList =
                it.toMutableList()
            // Sorting ascending by defaultConditionId puts the negative parent ids before the
            // other conditions.
            candidateList.sortBy { statusCondition -> statusCondition.defaultConditionId }

            // Parents are conditions with a negative defaultConditionId and at least one subId.
            // They drive the filter below.
            val parentConditionList =
                candidateList.filter { statusCondition -> statusCondition.defaultConditionId < 0.0 && !statusCondition.subIds.isNullOrEmpty() }
            val filter =
                candidateList
                    .filter { condition ->
                        condition.subIds == null || condition.subIds.size > 1 ||
                                !parentConditionList.any {
                                    it.subIds.any {
                                        it.any {
                                            condition.subIds.equals(it) || !condition.expr.text.toString()
                                                .startsWith("on")
                                        }
                                    }
                                }
                    }
            _statusConditionItemList.emit(filter)
        }
    }


    fun loadStatusConditionItemList() {
        viewModelScope.launch {
            val list =
                getDefaultStatusConditionsMap().mapValues {
                    ConditionItem(
                        it.value.conditionIcon,
                        it.value.conditionName,
                        it.value.conditionHint,
                        it.value.type,
                        false,
                        it.value.subIds
                    )
                }.values.toList()
            _statusConditionItemList.emit(list)
        }
    }

    fun loadScenesValidScopeUrl() {
        // A loaded URL is kept and not fetched again. A failed fetch leaves an empty string, so
        // the next call retries.
        if (_scenesValidScopeUrl.value.isNotEmpty()) {
            return
        }
        viewModelScope.launch {
            val url = try {
                withContext(Dispatchers.IO) {
                    fetchScenesValidScopeUrl()
                }
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
                null
            }
            _scenesValidScopeUrl.emit(url ?: "")
        }
    }

    //endregion family




    override fun onCleared() {
        super.onCleared()
        L.d("EditScene", "NormalSceneDetailViewModel onCleared")
        // Detaches the listener so the service stops calling into a cleared ViewModel.
        absSpeechProtocolService?.removeListener(speechDisplayTypeListener)
    }

    //region param
    private var localParam: LocalSceneParamBean? = null

    open fun putParam(param: Serializable) {
        // An unchecked cast: any other Serializable throws ClassCastException.
        localParam = param as LocalSceneParamBean
    }
    //endregion param

    private val speechDisplayTypeListener = SpeechDisplayTypeListener()
    private var absSpeechProtocolService: AbsSpeechProtocolService? = null

    fun queryHomeCard() {
        viewModelScope.launch {
            getSceneDetail().collectLatest {
                // Only a scene with a non-empty id registers the listener. collectLatest restarts
                // this check for every new scene value.
                if (it.id().isNotEmpty()) {
                    absSpeechProtocolService?.addScenesListener(speechDisplayTypeListener)
                }
            }
        }
    }
}
