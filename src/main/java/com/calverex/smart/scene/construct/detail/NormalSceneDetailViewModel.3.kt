package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsHomeCardService
import com.calverex.smart.scene.business.extensions.getFilterZigbeeActions
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.AbsZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.security.SecureRandom
import javax.inject.Inject

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val loadSupportConditionType: LoadSupportConditionType
) : ViewModel() {

    /**
     * The service is looked up on first use, not when the view model is built.
     */
    private val validator: ZigbeeLocalSceneValidator by lazy {
        MicroContext.findServiceByInterface<AbsZigbeeLocalSceneValidator>(
            AbsZigbeeLocalSceneValidator::class.java.name
        )
    }

    private val absHomeCardService by lazy {
        MicroContext.findServiceByInterface<AbsHomeCardService>(
            AbsHomeCardService::class.java.name
        )
    }

    private var internalConditionList: MutableList<Int> = mutableListOf()

    private var internalActionList: MutableList<String> = mutableListOf()

    /**
     * For an edited scene, clears the standard scene info of actions in the new scene
     * whose validated counterpart carries no such info.
     */
    private fun beforeSolveValidateResult(
        validateResult: Result<ValidateSceneResultBean>,
        oldNormalScene: NormalScene?,
        newNormalScene: NormalScene?
    ) {
        if (getData(validateResult)?.actionType == ValidateSceneActionEnum.ACTION_EDIT_SCENE) {
            getData(validateResult)?.successTasks?.forEach { analyse ->
                if (!analyse.sceneAction.containStandardSceneInfo()) {
                    // Matching is by action id, and the new scene is changed in place.
                    val action = newNormalScene?.actions?.find { it.id == analyse.sceneAction.id }
                    if (action?.containStandardSceneInfo() == true) {
                        action.extraProperty?.also {
                            it.remove("gid")
                            it.remove("sid")
                            it.remove("gwId")
                        }
                        L.w(
                            TAG, "actionId{devId: "
                                    + "${action.entityId}, "
                                    + "action: "
                                    + "${action.actionDisplayNew}"
                                    + "}: "
                                    + "${action.id}"
                                    + " clearStandardSceneInfo."
                        )
                        L.d("EditScene", "action hash: ${action.hashCodeHexStr()}")
                        L.d("EditScene", "newNormalScene hash: ${newNormalScene?.hashCodeHexStr()}")
                    }
                }
            }
        }
    }

    private suspend fun checkIsSupportActionType(actionItem: ActionItem): Boolean {
        // An extend item's executor takes precedence over the item's own actionType.
        val actionType = if (actionItem.getExtendItem() != null) {
            actionItem.getExtendItem()!!.actionExecutor
        } else {
            actionItem.actionType
        }
        // Only action types listed in internalActionList are checked against the supported list,
        // and others always pass. If the supported list can't be loaded, a listed type counts as
        // unsupported.
        return if (internalActionList.contains(actionType)) {
            getData(loadSupportAction(Unit))?.contains(actionType) ?: false
        } else {
            true
        }
    }

    private suspend fun checkIsSupportConditionType(conditionItem: ConditionItem): Boolean {
        val extendItem = conditionItem.getExtendItem()
        // The extend item's entityType is parsed with toInt, so it must be numeric. Without an
        // extend item, the condition's own type is used.
        val type = extendItem?.entityType?.toInt() ?: conditionItem.type
        // Same rule as for actions: only listed condition types are checked, and a failed load
        // rejects them.
        return if (internalConditionList.contains(type)) {
            getData(loadSupportConditionType(Unit))?.contains(type) ?: false
        } else {
            true
        }
    }

    private fun deleteSendTianYanEvent(scene: NormalScene) {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["sceneId"] = scene.id
        map["sceneType"] = scene.getSceneType()
        map["homeId"] = RelationUtil.getRelationId().toString()
        AnalysisUtil.eventMap("thing_mymqtsant8kdcfp4ub275pfludop0rvd", map)
    }

    private fun findZigbeeLocalSceneActionInList(normalScene: NormalScene): List<SceneAction> {
        // A scene with null actions yields an empty list instead of being filtered.
        return normalScene.takeIf { it.actions != null }?.getFilterZigbeeActions() ?: emptyList()
    }

    private suspend fun getDefaultDisplayColor(): String {
        generateIconStyleUseCase(Unit)
        val coverColors = getData(loadIconStyleUseCase(Unit))?.coverColors
        // A random cover colour is picked. A null or empty list falls back to the fixed value.
        return coverColors?.takeIf { it.isNotEmpty() }?.let { it[SecureRandom().nextInt(it.size)] }
            ?: "63A993"
    }

    private suspend fun getDefaultDisplayIcon(): String {
        generateIconStyleUseCase(Unit)
        val list = getData(loadIconStyleUseCase(Unit))?.coverIconList
        // An icon ending in "label.png" is preferred. Otherwise one is picked at random. A null
        // entry or an empty or null list gives an empty string.
        var result = list?.firstOrNull { it.endsWith("label.png") }.orEmpty()
        if (result.isEmpty() && !list.isNullOrEmpty()) {
            result = list[SecureRandom().nextInt(list.size)] ?: ""
        }
        return result
    }

    private fun getSpaceDefaultConditionItemList(): List<Int> {
        val items = listOf(34, 6, 3)
        // This replaces, not appends to, the list checked by checkIsSupportConditionType, so only
        // these three types are checked afterwards.
        internalConditionList.clear()
        internalConditionList.addAll(items)
        return items
    }

    companion object {

        private const val TAG = "EditScene"
    }
}
