/*
 * Backs the guide screen for starting a scene. It exposes the scene being edited, recommended
 * scenes for the current relation and the condition types a user may pick, and it turns a
 * condition tap into a toast or navigation event. Condition lists are built by combining and
 * filtering use-case flows, and each rebuild also rewrites internalConditionItemList, which the
 * support check reads later. A tap runs through clickConditionType: first a support check, then a
 * create-limit check against flags set by loadSceneCreateLimit, then an analytics event and a
 * navigation sent through a conflated channel.
 */
package com.calverex.smart.scene.construct.guide

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.constructSpaceDefaultConditionMap
import com.calverex.smart.scene.business.extensions.getDefaultConditionMapByType
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.ConditionItemNavigation
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ConstructGuideViewModel @Inject constructor(
    loadRecommendListUseCase: LoadRecommendListUseCase,
    loadConditionItemUseCase: LoadConditionItemUseCase,
    loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    private val loadSceneCreateLimitUseCase: LoadSceneCreateLimitUseCase,
    loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    @ApplicationContext context: Context,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
) : ViewModel() {

    companion object {

        const val TAG = "EditScene_ConstructGuideViewModel"
    }

    /**
     * Both create-limit flags start false, so taps pass checkCreateLimit until the coroutine in
     * loadSceneCreateLimit has stored the fetched values.
     */
    var automationLimit = false
    var manualLimit = false

    /**
     * Holds null until the edit-scene flow emits, and becomes null again whenever an emitted
     * result carries no data.
     */
    val editScene: StateFlow<NormalScene?> = loadEditSceneUseCase.invoke(Unit).map { it.data }.stateIn(
        scope = viewModelScope,
        started = whileViewSubscribed,
        initialValue = null
    )

    /**
     * Seeded with the current id so that recommendList can start loading before
     * RelationUtil.relationId emits.
     */
    private val relationId = RelationUtil.relationId.stateIn(
        scope = viewModelScope,
        started = whileViewSubscribed,
        initialValue = RelationUtil.getRelationId()
    )

    /**
     * flatMapLatest cancels the load for the previous relation id when a new id arrives, so
     * results for an old relation stop once the id switches; a result with null data becomes an
     * empty list.
     */
    val recommendList: StateFlow<List<RecommendScene>> = relationId.flatMapLatest {
        loadRecommendListUseCase.invoke(it).map { it.data ?: emptyList() }
    }.stateIn(
        scope = viewModelScope,
        started = whileViewSubscribed,
        initialValue = emptyList()
    )

    /**
     * CONFLATED keeps only the newest unreceived event, so trySend never fails for lack of space,
     * but an event not yet collected is replaced by the next one; receiveAsFlow hands each event
     * to a single collector.
     */
    private val _navigationOnConditionClick = Channel<ConditionItemNavigation>(Channel.CONFLATED)
    val navigationOnConditionClick: Flow<ConditionItemNavigation> = _navigationOnConditionClick.receiveAsFlow()

    /**
     * Map keys are unique, so this holds at most one item: the default entry keyed 99, the type
     * that clickConditionType treats as a manual condition.
     */
    val extConditionItemList =
        getDefaultConditionMapByType(0).filter {
            listOf(99).contains(it.key)
        }.values.toList()

    /**
     * Applies the same single-key filter as extConditionItemList, but to the space default map.
     */
    val spaceExtConditionItemList =
        constructSpaceDefaultConditionMap.filter {
            listOf(99).contains(it.key)
        }.values.toList()

    private val _actionItemList = MutableStateFlow(generateConstructActionList(false))

    @Deprecated(message = "No longer used")
    val actionItemList: StateFlow<List<ActionItem>> = _actionItemList

    /**
     * Type ids that checkIsSupportConditionType must confirm through loadSupportConditionType;
     * types outside this list are accepted without a query. The conditionItemList transform and
     * getDefaultConditionItemList both replace its contents, so it reflects whichever ran last.
     */
    val internalConditionItemList = mutableListOf<Int>()

    /**
     * Lazy, so the combined flow is built on first access; combine waits for both sources to emit
     * once, then reruns the block whenever either source emits.
     */
    val conditionItemList: StateFlow<List<ConditionItem>> by lazy {
        combine(
            loadConditionItemUseCase.invoke(Unit),
            loadExtendConditionItemUseCase.invoke(Unit)
        ) { conditionItem, extend ->

            internalConditionItemList.run {
                // Resetting on each emission stops types from earlier emissions from piling up,
                // and each rebuild starts the list with 16386.
                clear()
                add(16386)
            }

            // Every 99 entry is removed wherever it appears; the manual condition has its own
            // list.
            val internalConditionTypeList = conditionItem.data?.filterNot {
                it == 99
            }?.toMutableList() ?: mutableListOf()

            // 围栏
            if (MapUtil.isSupportGeofence(context)) {
                internalConditionTypeList.add(10)
            }

            // Example: if the loaded types are [99, 5] and geofence is supported, the type list
            // becomes [5, 10]. Only default entries keyed 5 or 10 survive, in the map's own order,
            // and the extend items are then appended without filtering.
            val list =
                getDefaultConditionMapByType(0).filter {
                    internalConditionTypeList.contains(
                        it.key
                    )
                }.values.toMutableList()
            list.addAll(extend.data ?: emptyList())

            // 映射到内部类型列表
            internalConditionItemList.addAll(
                list.map { conditionItem ->
                    conditionItem.extendItem?.entityType?.toInt() ?: conditionItem.type
                }
            )

            // When a plug container is registered it decides the final list shown. The internal
            // type list above is recorded before this step and is not updated from the container's
            // result.
            if (SceneConditionExtPlugUtil.mConditionListContainer == null) {
                list
            } else {
                SceneConditionExtPlugUtil.mConditionListContainer!!.getSceneConditionList(list)
            }
        }.stateIn(
            scope = viewModelScope,
            started = whileViewSubscribed,
            initialValue = emptyList()
        )
    }

    /**
     * Calls getDefaultConditionItemList once per map entry inside the filter, so building this
     * flow also resets internalConditionItemList to 34, 6 and 3. Because it is a MutableStateFlow,
     * callers can replace its value.
     */
    val spaceConditionItemList: MutableStateFlow<List<ConditionItem>> by lazy {
        MutableStateFlow(
            constructSpaceDefaultConditionMap.filter { item ->
                item.key in getDefaultConditionItemList()
            }.values.toMutableList()
        )
    }

    init {
        // The two loads run in separate coroutines with no ordering between them, and nothing in
        // this class reads their results; they are only triggered here.
        viewModelScope.launch {
            loadConditionAllUseCase.invoke(
                Pair(
                    RelationUtil.getRelationId(),
                    ConfigUtil.isFahrenheit()
                )
            )
        }

        viewModelScope.launch {
            refreshSecuritySwitchUsecase.invoke(Unit)
        }
    }

    /**
     * Type 99 is checked against manualLimit and every other type against automationLimit. When
     * the flag is set, a toast is queued and the true result tells the caller to stop.
     */
    private fun checkCreateLimit(item: Int): Boolean {
        return if (item == 99) {
            if (manualLimit) {
                _navigationOnConditionClick.trySend(
                    ConditionItemNavigation.NavigationToToast(R.string.thing_scene_touch_max_count_limit)
                )
            }
            manualLimit
        } else {
            if (automationLimit) {
                _navigationOnConditionClick.trySend(
                    ConditionItemNavigation.NavigationToToast(R.string.thing_scene_auto_max_count_limit)
                )
            }
            automationLimit
        }
    }

    /**
     * Uses the extend item's entity type when present and the item type otherwise, which matches
     * how the internal list was filled. A null support result counts as unsupported.
     */
    private suspend fun checkIsSupportConditionType(conditionItem: ConditionItem): Boolean {
        val conditionType = conditionItem.extendItem?.entityType?.toInt() ?: conditionItem.type
        if (!internalConditionItemList.contains(conditionType)) {
            return true
        }
        val result = loadSupportConditionType.invoke(Unit)
        return result.data?.contains(conditionType) ?: false
    }

    /**
     * Only type 99 builds a condition. The update runs in its own coroutine, so clickConditionType
     * sends its navigation without waiting for the update to finish.
     */
    private fun createManualCondition(conditionItem: ConditionItem) {
        viewModelScope.launch {
            if (conditionItem.type == 99) {
                val condition = SceneCondition()
                condition.entityType = 99
                updateEditConditionUseCase.invoke(Pair(condition, null))
            }
        }
    }

    /**
     * Returns [34, 6, 3] and, as a side effect, makes internalConditionItemList equal to it.
     */
    private fun getDefaultConditionItemList(): List<Int> {
        return listOf(
            34,
            6,
            3
        ).also {
            internalConditionItemList.clear()
            internalConditionItemList.addAll(it)
        }
    }

    @Deprecated(message = "No longer used")
    fun clearEdit() {
        viewModelScope.launch {
            // Restores the default action list before clearing the edit scene.
            _actionItemList.value = generateConstructActionList(false)
            clearEditSceneUseCase.invoke(Unit)
        }
    }

    /**
     * Order matters here. An unsupported type stops before the limit check, and a limited type
     * stops before the analytics event, so only taps that go on to navigate are recorded. Type
     * 32768 goes to the extend-condition flow, 99 goes to saving a manual condition, and any other
     * type goes to the normal create flow.
     */
    fun clickConditionType(conditionItem: ConditionItem) {
        L.i(
            TAG,
            "click conditionType: ${conditionItem.type}" +
                    ", extendItem.conditionType: ${conditionItem.extendItem?.entityType}"
        )
        viewModelScope.launch {
            val isSupport = checkIsSupportConditionType(conditionItem = conditionItem)
            if (!isSupport) {
                L.i(TAG, "Navigation To Toast: Condition type not supported")
                _navigationOnConditionClick.trySend(
                    ConditionItemNavigation.NavigationToToast(R.string.scene_not_support_condition_type)
                )
                return@launch
            }

            if (checkCreateLimit(conditionItem.type)) {
                L.i(TAG, "Condition type limit reached: ${conditionItem.type}")
                return@launch
            }

            AnalysisUtil.eventMap(
                "thing_3i3h1yt4hyn6agp70qf37iq0bf0uh7sh",
                mutableMapOf("position" to getSceneType(conditionItem.type))
            )
            when (conditionItem.type) {
                99 -> {
                    createManualCondition(conditionItem)
                    L.i(TAG, "Navigation To Save Manual")
                    _navigationOnConditionClick.trySend(
                        ConditionItemNavigation.NavigationToSaveManual(conditionItem)
                    )
                }

                32768 -> {
                    L.i(TAG, "Navigation To Create ExtendCondition")
                    _navigationOnConditionClick.trySend(
                        ConditionItemNavigation.NavigationToCreateExtendCondition(conditionItem)
                    )
                }

                else -> {
                    L.i(TAG, "Navigation To Create Condition")
                    _navigationOnConditionClick.trySend(
                        ConditionItemNavigation.NavigationToCreateCondition(conditionItem)
                    )
                }

            }
        }
    }

    /**
     * Returns the Job so that a caller can join or cancel the initialization.
     */
    fun initSceneChange(): Job = viewModelScope.launch {
        initializeSceneChangeUseCase.invoke(false)
    }

    /**
     * The pair's first value sets automationLimit and its second sets manualLimit; missing data
     * sets both to false.
     */
    fun loadSceneCreateLimit() {
        viewModelScope.launch {
            val limit = loadSceneCreateLimitUseCase.invoke(RelationUtil.getRelationId()).data
            automationLimit = limit?.first ?: false
            manualLimit = limit?.second ?: false
        }
    }
}
