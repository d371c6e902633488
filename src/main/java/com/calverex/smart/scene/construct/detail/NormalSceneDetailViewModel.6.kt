package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getFilterZigbeeActions
import com.calverex.smart.scene.business.extensions.isLocalAction
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel : ViewModel() {

    private var isSaveAsZigbeeValidate = false

    private val _sceneAutoSave = Channel<Boolean>()

    private val _sceneDetailResult = Channel<Result<NormalScene>>()

    private val _nameEditing = MutableStateFlow<Boolean>(false)

    var cardId: Long?

    private val _deleteResult: MutableStateFlow<Result<Boolean>>

    /**
     * A rendezvous channel, so trySend succeeds only while a collector is suspended waiting, and
     * an event sent with no collector is dropped.
     */
    private val _navigationOnConditionClick = Channel<ConditionItemNavigation>()

    fun clickConditionType(conditionItem: ConditionItem, conditionGenre: Int) {
        viewModelScope.launch {
            val scene = sceneDetail.value
            // Unsupported types get a toast before any type-specific handling.
            if (!checkIsSupportConditionType(conditionItem)) {
                _navigationOnConditionClick.trySend(ConditionItemNavigation.NavigationToToast(R.string.scene_not_support_condition_type))
                return@launch
            }
            when (conditionItem.type) {
                99 -> {
                    if (conditionItem.disable) {
                        _navigationOnConditionClick.trySend(
                            ConditionItemNavigation.NavigationToToast(
                                if (scene?.conditions?.isNotEmpty() == true && scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION)
                                    R.string.scene_maunal_execute_not_exsit_with_other
                                else
                                    R.string.scene_action_not_support_this_condition
                            )
                        )
                    } else {
                        // The edited condition type is recorded before navigating to the manual
                        // save screen.
                        updateEditCondition(conditionItem.type)
                        _navigationOnConditionClick.trySend(ConditionItemNavigation.NavigationToSaveManual(conditionItem))
                    }
                }
                // Matches only a type of exactly 32768; a type with further bits set goes to the
                // else branch.
                32768 -> {
                    _navigationOnConditionClick.trySend(ConditionItemNavigation.NavigationToCreateExtendCondition(conditionItem))
                }
                else -> {
                    if (conditionItem.disable) {
                        var notSupportRes = R.string.thing_scene_not_support_add_the_condition
                        // 0x800c equals 32780, so this holds only when all three of its bits are
                        // set in the type; other bits in the type do not matter.
                        if (conditionItem.type.and(0x800c) == 32780) {
                            val appPushAction = scene?.actions?.find { action ->
                                action.actionExecutor == "appPushTrigger"
                            }
                            if (appPushAction != null) {
                                notSupportRes = R.string.scene_action_not_support_this_condition
                            }
                        }

                        _navigationOnConditionClick.trySend(ConditionItemNavigation.NavigationToToast(notSupportRes))
                    } else {
                        _navigationOnConditionClick.trySend(
                            ConditionItemNavigation.NavigationToCreateCondition(
                                conditionItem,
                                conditionGenre
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * After closing, later sends fail, and a collector ends with this CancellationException.
     */
    fun closeSceneAutoSaveChannel(){
        _sceneAutoSave.close(CancellationException("sceneAutoSave has invocation once.", null))
    }


    fun closeSceneDetailResultChannel(){
        _sceneDetailResult.close(CancellationException("sceneDetailResult has Succeed or Err.", null))
    }


    /**
     * While isSaveAsZigbeeValidate is set, confirming saves as a new scene; otherwise it saves the
     * current scene.
     */
    open fun confirmValidateResult() {
        if (isSaveAsZigbeeValidate) {
            saveAsSceneToCloud(null)
        } else {
            saveSceneToCloud()
        }
    }


    fun deleteHomeCard(){
        viewModelScope.launch {

            val sceneDetail = sceneDetail.value

            val id = sceneDetail?.id ?: ""

            val cardId = cardId

            // Both a scene id and a non-zero card id are needed; a card id of 0 counts as unset.
            if ((id.isNotEmpty()) && (cardId != null) && (cardId != 0L)){
                absHomeCardService?.deleteHomeCard(RelationUtil.getRelationId().toString(),cardId,HomeCardDeleteCallback())
            }

        }

    }




    /**
     * 删除场景
     */
    open fun deleteScene() {
        viewModelScope.launch {
            val sceneDetail = _sceneDetail.value ?: return@launch

            // Local linkages and scenes that are not manual skip the Zigbee checks entirely.
            if (sceneDetail.isLocalLinkage() || !sceneDetail.conditions.isManual()) {
                deleteSceneToCloud()
                return@launch
            }

            // Only locally executed actions count; if none remain, the scene is deleted in the
            // cloud without validation.
            val zigbeeAction = sceneDetail.getFilterZigbeeActions().filter { it.isLocalAction() }
            if (zigbeeAction.isEmpty()) {
                deleteSceneToCloud()
                return@launch
            }

            /**
             * 本地执行的 Zigbee 子设备离线时，发出删除失败结果并结束
             */
            try {
                for (action in zigbeeAction) {
                    val entityId = action.entityId
                    val deviceBean = DeviceUtil.getDevice(entityId)
                    if (deviceBean != null) {
                        if (deviceBean.isZigBeeSubDev) {
                            val gwId = deviceBean.meshId
                            if (!gwId.isNullOrEmpty()) {
                                // Stops at the first offline local Zigbee sub-device, so neither
                                // the validator nor the cloud delete runs.
                                if (action.isLocalAction() && !deviceBean.isOnline) {
                                    _deleteResult.emit(
                                        Result.Error(
                                            Exception(
                                                MicroContext.getApplication().resources.getString(R.string.scene_zigbee_offline)
                                            )
                                        )
                                    )
                                    return@launch
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // 异常时继续进行本地场景校验
            }

            // Only the local Zigbee actions are validated, and the outcome is handled by
            // solveValidateResult rather than deleting here.
            val result = validator.run(
                null,
                sceneDetail.name,
                ValidateSceneActionEnum.ACTION_DELETE_SCENE,
                null,
                zigbeeAction
            )
            solveValidateResult(result)
        }
    }


    fun deleteSceneToCloud(isNeedTianYanEvent: Boolean = false) {
        viewModelScope.launch {
            _sceneDetail.value?.let {
                // A scene without an id is neither deleted nor answered with any result.
                val sceneId = it.id ?: return@launch
                deleteSceneUseCase(DeleteSceneParam(RelationUtil.getRelationId(), sceneId))
                    .collect(
                        DeleteSceneCollector(
                            isNeedTianYanEvent,
                            this@NormalSceneDetailViewModel,
                            it
                        )
                    )
            }
        }
    }




    fun enableNameEditing(enable: Boolean) {
        viewModelScope.launch {
            // A StateFlow does not notify collectors again when the same value is emitted twice.
            _nameEditing.emit(enable)
        }
    }


}
