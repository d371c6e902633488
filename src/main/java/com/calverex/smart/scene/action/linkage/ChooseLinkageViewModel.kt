/*
 * Builds the list of other automations or manual scenes that the user can link as actions of the
 * scene being edited, then saves the choice. loadNormalList picks a loader: remote when the
 * business service reports it is initialised, local otherwise. Each loader first waits for the
 * edit scene, marks scenes it already links to, publishes the list into _linkageList and then
 * applies the preselection from checkedString. The UI toggles entries through updateLinkageList.
 * saveLinkageAction merges the checked entries into editScene's actions and hands them to
 * updateEditActionListUseCase, which only happens once a loader has set editScene. It then always
 * posts the checked entries as JSON to the router callbacks.
 */
package com.calverex.smart.scene.action.linkage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.scene.core.protocol.b.usualimpl.LinkageRuleActionBuilder
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.sceneTypeArray
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies a local and a remote variant of both list use cases, so loadNormalList can switch
 * between them at runtime without another injection.
 */
@HiltViewModel
class ChooseLinkageViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadNormalAutomationListUseCaseFromRemote: LoadNormalAutomationListUseCaseFromRemote,
    private val updateEditActionListUseCase: UpdateEditActionListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel() {

    // 编辑中的场景数据
    private var editScene: NormalScene? = null

    /**
     * Holds the single source of truth for the list. Every change builds a new list and new
     * ChooseLinkageData items instead of mutating in place, so the StateFlow sees a different
     * value and emits it.
     */
    private val _linkageList = MutableStateFlow<List<ChooseLinkageData>>(emptyList())
    val linkageList: StateFlow<List<ChooseLinkageData>> = _linkageList

    /**
     * Looked up lazily and may be null. loadNormalList treats a null service, or a null or false
     * init flag, as "use the local use cases".
     */
    private val sceneBizService by lazy {
        MicroContext.findServiceByInterface<IThingSceneBusinessService>(
            IThingSceneBusinessService::class.java.name
        )
    }

    /**
     * 加载普通自动化列表
     */
    private fun loadNormalAutomationList(checkedString: String? = null) {
        // The list load is nested inside the collect of the edit scene, so every edit-scene
        // emission reloads the list against the freshly stored editScene.
        viewModelScope.launch {
            // 必须等待 editScene 加载完
            loadEditSceneUseCase(Unit).collect {
                editScene = it.getData()

                // 标记是否已经关联，并且是否是关闭
                val disableActionIds = editScene?.actions?.filter { action -> action.actionExecutor == "ruleDisable" }?.map { action -> action.entityId }
                val enableActionIds = editScene?.actions?.filter { action -> action.actionExecutor == "ruleEnable" }?.map { action -> action.entityId }

                // Each emission of the local automation list replaces the whole linkage list, then
                // reapplies the preselection on top of it.
                loadNormalAutomationListUseCase(RelationUtil.getRelationId()).collect { sceneList->
                    _linkageList.emit(sceneList.getData()?.map { scene ->
                        scene.mapToChooseLinkage(disableActionIds?.contains(scene.id) == true || enableActionIds?.contains(scene.id) == true, enableActionIds?.contains(scene.id) == true)
                    } ?: emptyList())

                    // 初始化列表选中状态
                    if (checkedString != null) {
                        // checkedString is a JSON array of SceneAction. The Boolean is true only
                        // for ruleEnable, so ruleDisable and ruleTrigger entries come through as
                        // false rather than null and turn the switch off.
                        updateCheckedList(JSON.parseArray(checkedString, SceneAction::class.java).map { Pair(it.entityId, it.actionExecutor == "ruleEnable") })
                    }
                }
            }
        }
    }

    /**
     * 加载普通自动化列表， 直接从物联平台拉取
     */
    private fun loadNormalAutomationListFromRemote(checkedString: String? = null) {
        viewModelScope.launch {
            // 必须等待 editScene 加载完
            loadEditSceneUseCase(Unit).collect {
                editScene = it.getData()

                // 标记是否已经关联，并且是否是关闭
                val disableActionIds = editScene?.actions?.filter { action -> action.actionExecutor == "ruleDisable" }?.map { action -> action.entityId }
                val enableActionIds = editScene?.actions?.filter { action -> action.actionExecutor == "ruleEnable" }?.map { action -> action.entityId }

                // The remote use case is called directly and returns one result instead of a flow,
                // so there is one fetch per edit-scene emission.
                val sceneList = loadNormalAutomationListUseCaseFromRemote(RelationUtil.getRelationId())
                _linkageList.emit(sceneList.getData()?.map { scene ->
                    scene.mapToChooseLinkage(disableActionIds?.contains(scene.id) == true || enableActionIds?.contains(scene.id) == true, enableActionIds?.contains(scene.id) == true)
                } ?: emptyList())

                // 初始化列表选中状态
                if (checkedString != null) {
                    updateCheckedList(JSON.parseArray(checkedString, SceneAction::class.java).map { Pair(it.entityId, it.actionExecutor == "ruleEnable") })
                }
            }
        }
    }

    /**
     * 加载普通手动列表
     */
    private fun loadNormalManualList(checkedString: String? = null) {
        viewModelScope.launch {
            // 必须等待 editScene 加载完
            loadEditSceneUseCase(Unit).collect {
                editScene = it.getData()

                // 用于标记是否已经关联
                val triggerActionIds = editScene?.actions?.filter { action -> action.actionExecutor == "ruleTrigger" }?.map { action -> action.entityId }

                // Manual scenes are marked linked only by a ruleTrigger action for their id, and
                // their switch keeps the default false.
                loadNormalManualListUseCase(RelationUtil.getRelationId()).collect { sceneList->
                    _linkageList.emit(sceneList.getData()?.map { scene -> scene.mapToChooseLinkage(triggerActionIds?.contains(scene.id) == true) } ?: emptyList())

                    // 初始化列表选中状态
                    if (checkedString != null) {
                        updateCheckedList(JSON.parseArray(checkedString, SceneAction::class.java).map { Pair(it.entityId, it.actionExecutor == "ruleEnable") })
                    }
                }
            }
        }
    }

    /**
     * 加载普通手动列表， 直接从物联平台拉取
     */
    private fun loadNormalManualListFromRemote(checkedString: String? = null) {
        viewModelScope.launch {
            // 必须等待 editScene 加载完
            loadEditSceneUseCase(Unit).collect {
                editScene = it.getData()

                // 用于标记是否已经关联
                val triggerActionIds = editScene?.actions?.filter { action -> action.actionExecutor == "ruleTrigger" }?.map { action -> action.entityId }

                val sceneList = loadNormalManualListUseCaseFromRemote(RelationUtil.getRelationId())
                _linkageList.emit(sceneList.getData()?.map { scene -> scene.mapToChooseLinkage(triggerActionIds?.contains(scene.id) == true) } ?: emptyList())

                // 初始化列表选中状态
                if (checkedString != null) {
                    updateCheckedList(JSON.parseArray(checkedString, SceneAction::class.java).map { Pair(it.entityId, it.actionExecutor == "ruleEnable") })
                }
            }
        }
    }

    /**
     * 将 NormalScene 实体转为 ChooseLinkageData
     */
    private fun NormalScene.mapToChooseLinkage(checked: Boolean = false, switch: Boolean = false): ChooseLinkageData =
        ChooseLinkageData(
            displayColor ?: "", id ?: "", name ?: "",
            checked, switch, sceneType(), MapUtil.isContainGeoFencing(conditions), coverIcon
        )

    /**
     *  用于修改 linkageList 中每一个 ChooseLinkageData 的状态
     */
    private fun updateCheckedList(checkedList: List<Pair<String, Boolean?>>) {
        // Works on a copy, so nothing partial is published while entries are rewritten.
        val l = _linkageList.value.toMutableList()
        for (item in checkedList) {
            // Only the first entry with a matching id is updated. Ids absent from the loaded list
            // are ignored, and if an id repeats in checkedList the later pair decides the switch.
            // Unlike updateLinkageList, this always sets checked to true rather than toggling it.
            val i = l.firstOrNull { it.linkageId == item.first }
            if (i != null) {
                val index = l.indexOf(i)
                l[index] = ChooseLinkageData(
                    i.linkageColor, i.linkageId, i.linkageName,
                    true, item.second ?: i.switch, i.sceneType, i.containGeo, i.coverIcon
                )
            }
        }
        // A single assignment publishes all preselection changes at once.
        _linkageList.value = l.toList()
    }

    fun loadNormalList(sceneType: SceneType, checkedString: String? = null) {
        // Scene types other than automation and manual leave the list untouched.
        viewModelScope.launch {
            when(sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> {
                    // Both branches launch their own coroutine, so this outer launch returns at
                    // once.
                    if (sceneBizService?.init?.get() == true) loadNormalAutomationListFromRemote(checkedString) else loadNormalAutomationList(checkedString)
                }
                SceneType.SCENE_TYPE_MANUAL -> {
                    if (sceneBizService?.init?.get() == true) loadNormalManualListFromRemote(checkedString) else loadNormalManualList(checkedString)
                }
                else -> {}
            }
        }
    }

    /**
     * 修改完场景后保存到当前场景的详情中，并且返回
     *
     * 1. 自动化设置“启用” LinkageRuleAction(ruleEnable)
     * 2. 自动化设置“禁用” LinkageRuleAction(ruleDisable)
     * 3. 手动触发 LinkageRuleAction(ruleTrigger)
     */
    fun saveLinkageAction() {
        viewModelScope.launch {
            // When no loader has stored editScene yet, the actions are not saved, but the callback
            // below is still sent.
            editScene?.let {
                val actionList = it.actions?.toMutableList() ?: mutableListOf()
                for (item in _linkageList.value) {
                    if (item.checked) {
                        when(item.sceneType) {
                            SceneType.SCENE_TYPE_MANUAL -> {
                                // A trigger action is added only if none exists yet for this
                                // entity, so saving twice does not duplicate it.
                                if (actionList.firstOrNull { action -> action.actionExecutor == "ruleTrigger" && action.entityId == item.linkageId } == null)
                                    actionList.add(SceneAction(SceneBuildUtil.buildAction("linkage", LinkageRuleActionBuilder(item.linkageId, "ruleTrigger")))
                                        .apply { entityName = item.linkageName })
                            }
                            SceneType.SCENE_TYPE_AUTOMATION -> {
                                var isContain = false
                                // Every existing action with this entity id, whatever its
                                // executor, is replaced by one with ruleEnable or ruleDisable
                                // matching the switch. A new action is added only when none
                                // matched.
                                actionList.forEachIndexed { index, action ->
                                    if (action.entityId == item.linkageId) {
                                        isContain = true
                                        actionList[index] = SceneAction(action).apply { actionExecutor = if(item.switch) "ruleEnable" else "ruleDisable" }
                                    }
                                }
                                if (!isContain)
                                    actionList.add(SceneAction(SceneBuildUtil.buildAction("linkage", LinkageRuleActionBuilder(item.linkageId, if(item.switch) "ruleEnable" else "ruleDisable")))
                                        .apply { entityName = item.linkageName })
                            }
                            else -> {}
                        }
                    }
                }
                // Drops actions whose executor is listed in sceneTypeArray and whose entity is an
                // unchecked list entry. Example: unchecked X with a linkage action for X is
                // removed; an action for entity Y absent from the list yields null rather than
                // false and is kept.
                updateEditActionListUseCase(actionList.filter { action ->
                    if (sceneTypeArray.contains(action.actionExecutor) && _linkageList.value.firstOrNull { linkage-> linkage.linkageId == action.entityId }?.checked == false) {
                        false
                    } else {
                        true
                    }
                })
            }

            // 返回数据
            val checkedActionData = _linkageList.value.filter { it.checked }.map { item ->
                SceneAction().apply {
                    entityId = item.linkageId
                    entityName = item.linkageName
                    actionExecutor = when (item.sceneType) {
                        SceneType.SCENE_TYPE_MANUAL -> "ruleTrigger"
                        SceneType.SCENE_TYPE_AUTOMATION -> if (item.switch) "ruleEnable" else "ruleDisable"
                        else -> ""
                    }
                }
            }
            // The same JSON shape that the loaders accept as checkedString, so a caller can pass
            // it back to restore the selection.
            val callbackString = JSON.toJSONString(checkedActionData)

            // The full callback payload is logged under the "EditScene" tag before it is sent.
            LogUtils.logInfoPair("ChooseLinkageViewModel RnRouterService callbackSuccess: ", callbackString, "EditScene")

            // 将选中的联动信息传给上一页
            MicroServiceUtil.rnRouterService?.callbackSuccess("key_create_action_router", callbackString)
            MicroServiceUtil.sceneRnRouterService?.callbackSuccess("key_create_action_router", callbackString)
            MicroServiceUtil.rnRouterService?.callbackSuccess("key_edit_action_router", callbackString)
            MicroServiceUtil.sceneRnRouterService?.callbackSuccess("key_edit_action_router", callbackString)
        }
    }

    /**
     * Toggles checked for the first entry with this id. switch replaces the entry's switch only
     * when it is non-null.
     */
    fun updateLinkageList(linkageId: String, switch: Boolean? = null) {
        val l = _linkageList.value.toMutableList()
        val i = l.firstOrNull { it.linkageId == linkageId }
        // An unknown id changes nothing, and nothing is emitted.
        if (i != null) {
            val index = l.indexOf(i)
            l[index] = ChooseLinkageData(
                i.linkageColor, i.linkageId, i.linkageName,
                !i.checked, switch ?: i.switch, i.sceneType, i.containGeo, i.coverIcon
            )
            _linkageList.value = l.toList()
        }
    }
}
