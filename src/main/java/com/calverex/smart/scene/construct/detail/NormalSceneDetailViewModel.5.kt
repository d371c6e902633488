package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.construct.zigbee.ThingZigbeeLocalSceneValidator
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.AbsZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * View model for editing a normal scene's detail.
 */
@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val hook: ZigbeeLocalSceneValidatorHook
) : ViewModel() {

    private var editSceneAutoInitJob: Job? = null
    private var editSceneJob: Job? = null

    var localParam: LocalSceneParamBean? = null

    /**
     * Buffered so UI events queue while nobody collects; trySend drops the event if the buffer is
     * full instead of suspending.
     */
    private val _showValidateResultDialog = Channel<Pair<Boolean, String?>>(Channel.BUFFERED)

    private val _navigationOnActionClick = Channel<ActionItemNavigation>(Channel.BUFFERED)

    /**
     * Uses the validator from the plugged factory service if it consumes the request,
     * otherwise falls back to the default Zigbee local scene validator.
     */
    private val validator: AbsZigbeeLocalSceneValidator by lazy {
        // The lookup may return null, which selects the default validator below.
        val createService = MicroContext.findServiceByInterface<DefaultPlugZigbeeValidatorFactoryService>(
            DefaultPlugZigbeeValidatorFactoryService::class.java.name
        )
        val create =
            createService?.create(hook)
        // The plugged validator is used only when the factory exists and consumes the request;
        // otherwise the default one is built with the same use case and hook.
        if (create != null && create.isConsume()) create.getResult()
        else ThingZigbeeLocalSceneValidator(validateSceneUseCase, hook)
    }

    /**
     * 解决校验结果
     *
     * @param it
     */
    private fun solveValidateResult(it: Result<ValidateSceneResultBean>) {
        if (it.succeeded) {
            // The result is recorded before any save, delete or dialog, so each path sees the same
            // last result.
            setLastValidSceneResult(
                it.data!!
            )
            // A non-delete result with no fail or success tasks has nothing to show, so the scene
            // is saved right away.
            if (it.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                && it.data!!.failTasks.isNullOrEmpty()
                && it.data!!.successTasks.isNullOrEmpty()
            ) {
                //直接保存
                saveSceneToCloud()
            } else if (it.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
                if (it.data!!.failTasks.isNullOrEmpty() && it.data!!.successTasks.isNullOrEmpty()) {
                    //直接删除
                    deleteSceneToCloud()
                } else {
                    //数据显示dialog
                    _showValidateResultDialog.trySend(Pair(true, null))
                }
            } else {
                //直接删除
                deleteSceneToCloud()
            }
        } else {
            // Any failed validation shows the dialog with the failure flag and a fixed message.
            _showValidateResultDialog.trySend(Pair(false, "exception error"))
        }
    }

    /**
     * 添加到首页
     */
    fun addHomeCard(sceneId: String) {
        viewModelScope.launch {
            addHomeCardTask(sceneId, this)
        }
    }

    /**
     * 清除编辑的场景信息
     */
    fun clearEdit(){
        viewModelScope.launch{
            L.d("EditScene", "clearEditScene")
            // Only running jobs are cancelled, and before the clear, so no edit work keeps writing
            // after the stored edit is wiped.
            if (editSceneAutoInitJob?.isActive == true) {
                editSceneAutoInitJob?.cancel(
                    CancellationException("clearEditScene, stop editSceneAutoInitJob")
                )
            }
            if (editSceneJob?.isActive == true) {
                editSceneJob?.cancel(
                    CancellationException("clearEditScene, stop editSceneJob")
                )
            }
            clearEditSceneUseCase.invoke(Unit)
        }

    }

    /**
     * 监听点击action类型
     */
    fun clickActionType(actionItem: ActionItem) {
        viewModelScope.launch {
            // Unsupported action types are rejected before any other check.
            val checkActionTypeState = checkIsSupportActionType(actionItem)
            if (!checkActionTypeState) {
                _navigationOnActionClick.trySend(
                    ActionItemNavigation.NavigationToToast(
                        R.string.scene_not_support_action_type
                    )
                )
                return@launch
            }
            when {
                // The manual check runs before the duplicate check, so a manual scene gets the
                // manual message even when the push item is disabled.
                actionItem.actionType == "appPushTrigger" && actionItem.isManual -> {
                    //不支持手动情景
                    _navigationOnActionClick.trySend(
                        ActionItemNavigation.NavigationToToast(
                            R.string.scene_manual_not_support_message
                        )
                    )
                }

                actionItem.actionType == "appPushTrigger" && actionItem.disable -> {
                    //推送类型已经添加过了,不允许添加第二次
                    //提示不能重复添加推送条件
                  _navigationOnActionClick.trySend(
                      ActionItemNavigation.NavigationToToast(
                          R.string.scene_condition_not_support_add_the_action
                      )
                  )
                }

                actionItem.actionType == "armedState" && actionItem.disable -> {
                  _navigationOnActionClick.trySend(
                      ActionItemNavigation.NavigationToToast(
                          R.string.thing_scene_not_support_add_the_action
                      )
                  )
                }

                // Client common actions open the extend editor, not the normal action editor.
                actionItem.actionType == "clientCommon"
                -> {
                    _navigationOnActionClick.trySend(
                        ActionItemNavigation.NavigationToCreateExtendAction(actionItem)
                    )
                }

            else -> {
                // The scene detail must hold a NormalScene here; the cast throws on null or any
                // other type.
                _navigationOnActionClick.trySend(
                    ActionItemNavigation.NavigationToCreateAction(
                        actionItem,
                        localParam?.devId,
                        sceneDetail.value as NormalScene,
                        isNested()
                    )
                )
            }
        }
        }

    }
}
