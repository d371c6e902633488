/*
 * Runs the scene actions behind the home screen: each public entry point loads a scene summary by
 * the current relation id and scene id, then either runs a manual scene, switches an automation on
 * or off, or emits a SceneNavigationAction for the UI to act on. Repository and use-case work runs
 * in applicationScope, while the loading view, ControlCallBack replies and the dropdown menu are
 * posted to mainScope. Manual execution always goes through validateExecuteDataInternal, which
 * loads the full scene detail, locally or remotely depending on connectivity, and hands it to
 * executeManual. Ordinary callers get the pre-execute path that answers only through navigation
 * actions, and accessibility callers get the direct path that answers through their callback.
 * Navigation actions share a single conflated channel, so the UI sees only the latest action it
 * has not yet collected.
 */
package com.calverex.smart.scene.home

import android.app.Activity
import android.content.Context
import android.view.View
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.eaa.api.ControlCallBack
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionParam
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.execute.ExecuteNetUtils
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ActivityStackUtil
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Hilt keeps one instance per activity-retained component, so the channel and mainScope here are
 * shared by every view model in that component and outlive configuration changes of the activity.
 */
@ActivityRetainedScoped
class DefaultSceneOperateViewModelDelegate @Inject constructor(
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    private val preExecuteManualUseCase: PreExecuteManualUseCase,
    private val operateDelayExecutionUseCase: OperateDelayExecutionUseCase,
    @ApplicationScope
    val applicationScope: CoroutineScope,
) : SceneOperateViewModelDelegate {

    /**
     * Tag for the init and execute-path log lines; the hashCodeHexStr() suffix keeps lines from
     * different instances apart.
     */
    private val instanceTag = "ExecuteScene.execute@${hashCodeHexStr()}"
    /**
     * CONFLATED means trySend never fails for lack of room: a new action replaces one that has not
     * been collected yet, so two quick actions can leave only the second for the UI.
     */
    private val _navigationActions = Channel<SceneNavigationAction>(Channel.CONFLATED)

    /**
     * Main-thread scope for work that must touch views or call back into UI code, kept apart from
     * the injected applicationScope used for loading and executing.
     */
    private val mainScope = MainScope() + CoroutineName("DefaultSceneOperateViewModelDelegate")

    /**
     * Looked up once on first use; it may be null, in which case validateExecuteDataInternal
     * treats the MQTT state as unknown.
     */
    private val devicePlugin: IThingDevicePlugin? by

    lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    init {
        L.i(instanceTag, "init")
    }

    /**
     * Each call wraps the same channel, so with several collectors every action reaches only one
     * of them.
     */
    override val navigationActions: Flow<SceneNavigationAction>
        get() = _navigationActions.receiveAsFlow()

    /**
     * When the summary cannot be loaded, getData() is null and nothing is emitted, so the call
     * fails silently.
     */
    override fun launchSceneDetail(sceneId: String) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase(Pair(RelationUtil.getRelationId(), sceneId))
            val simpleScene = result.getData()
            if (simpleScene != null) {
                val navigationAction = SceneNavigationAction.NavigationToDetail(simpleScene)
                _navigationActions.trySend(navigationAction)
            }
        }
    }

    /**
     * HIDDEN makes this overload uncallable from Kotlin source while it still satisfies the
     * interface; it falls back to whatever activity ActivityStackUtil reports as foreground.
     */
    @Deprecated("Multi-window mode has poor compatibility, not recommend to use.",
        replaceWith = ReplaceWith(expression = "clickScene(activity, sceneId, source)"),
        level = DeprecationLevel.HIDDEN)
    override fun clickScene(sceneId: String, source: String) {
        clickScene(ActivityStackUtil.getForeActivity(), sceneId, source)
    }

    @Deprecated("Multi-window mode has poor compatibility, not recommend to use.",
        replaceWith = ReplaceWith(expression = "validateExecuteData(activity, sceneId, source)"),
        level = DeprecationLevel.HIDDEN)
    override fun validateExecuteData(sceneId: String, source: String) {
        validateExecuteData(ActivityStackUtil.getForeActivity(), sceneId, source)
    }

    /**
     * Routing for a tap: a manual scene that is NORMAL or HAS_REMOVED is executed, an INVALID one
     * opens its detail page, any other status opens the offline screen, and every non-manual scene
     * opens its detail page.
     */
    override fun clickScene(activity: Context, sceneId: String, source: String) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase(Pair(RelationUtil.getRelationId(), sceneId))
            val simpleScene = result.getData()
            if (simpleScene != null) {
                if (simpleScene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                    when(simpleScene.sceneStatusType()) {
                        SceneStatusType.SCENE_STATE_NORMAL,
                        SceneStatusType.SCENE_STATE_HAS_REMOVED-> {
                            validateExecuteData(activity, sceneId, source)
                        }

                        SceneStatusType.SCENE_STATE_INVALID -> {
                            _navigationActions.trySend(SceneNavigationAction.NavigationToDetail(simpleScene))
                        }

                        else -> {
                            // The lambda lets the offline screen resume execution with the id it
                            // hands back, which can differ from the original sceneId.
                            _navigationActions.trySend(
                                SceneNavigationAction.NavigationToOffline(
                                    sceneId,
                                    SceneType.SCENE_TYPE_MANUAL
                                ) { newId -> validateExecuteData(activity, newId, source) }
                            )
                        }
                    }
                } else {
                    _navigationActions.trySend(SceneNavigationAction.NavigationToDetail(simpleScene))
                }
            }
        }
    }

    /**
     * Sends the scene's current isEnabled as loaded, and reports location whenever the scene
     * loaded, without checking the switch result; the offline screen from validateSwitchEnable
     * uses this as its retry and so skips the status checks.
     */
    override fun switchEnable(sceneId: String) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase(Pair(RelationUtil.getRelationId(), sceneId))
            val simpleScene = result.getData()
            if (simpleScene != null) {
                switchAutomationUseCase(
                    SwitchAutomationParams(sceneId, simpleScene.isEnabled)
                )
                MapUtil.reportPermissionAndLatlon(simpleScene, false)
            }
        }
    }

    /**
     * Pre-flight check before switching. An enabled scene whose disableTime is still ahead, for
     * example now + 60000 ms, produces a warning instead of a switch; an enabled scene past that
     * time is switched at once, and a disabled one is switched only in the listed statuses.
     */
    override fun validateSwitchEnable(sceneId: String) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase(Pair(RelationUtil.getRelationId(), sceneId))
            val simpleScene = result.getData()
            if (simpleScene != null) {
                if (simpleScene.isEnabled) {
                    if (simpleScene.disableTime > System.currentTimeMillis()) {
                        _navigationActions.trySend(
                            SceneNavigationAction.NavigationToWarning(R.string.thing_scene_stop_ahead_of_time)
                        )
                    } else {
                        switchAutomationUseCase(
                            SwitchAutomationParams(sceneId, simpleScene.isEnabled)
                        )
                    }
                } else {
                    when(simpleScene.sceneStatusType()) {
                        SceneStatusType.SCENE_STATE_INVALID,
                        SceneStatusType.SCENE_STATE_NORMAL,
                        SceneStatusType.SCENE_STATE_HAS_REMOVED-> {
                            switchAutomationUseCase(
                                SwitchAutomationParams(sceneId, simpleScene.isEnabled)
                            )
                            MapUtil.reportPermissionAndLatlon(simpleScene, false)
                        }

                        else -> {
                            _navigationActions.trySend(
                                SceneNavigationAction.NavigationToOffline(
                                    sceneId,
                                    SceneType.SCENE_TYPE_AUTOMATION
                                ) { newId -> switchEnable(newId) }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixed to the non-accessibility path, so results come back only as navigation actions and no
     * callback is involved.
     */
    override fun validateExecuteData(activity: Context, sceneId: String, source: String) {
      validateExecuteDataInternal(activity, sceneId, source, false)
    }

    override fun a11yClickScene(
        activity: Context,
        sceneId: String,
        source: String,
        callback: ControlCallBack?
    ) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase(Pair(RelationUtil.getRelationId(), sceneId))
            val simpleScene = result.getData()
            if (simpleScene != null) {
                // Unlike clickScene, HAS_OFFLINE runs here as well. If the scene is not manual, or
                // cannot be loaded, a failure is reported through the callback.
                if (simpleScene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                    when(simpleScene.sceneStatusType()) {
                        SceneStatusType.SCENE_STATE_NORMAL,
                        SceneStatusType.SCENE_STATE_HAS_OFFLINE,
                        SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                            validateExecuteDataInternal(
                                activity,
                                sceneId,
                                source,
                                isA11yMode = true,
                                callback
                            )
                        }

                        else -> {
                            // Covers INVALID and any other status not listed above;
                            // CODE_EXECUTE_FAIL is shared by every manual-execution failure here.
                            controlCallBackFail(callback, CODE_EXECUTE_FAIL, "scene status invalid")
                        }
                    }
                } else {
                    controlCallBackFail(callback, CODE_EXECUTE_FAIL, "scene is not manual")
                }
            } else {
                controlCallBackFail(callback, CODE_EXECUTE_FAIL, "load scene failed")
            }
        }
    }

    /**
     * Accessibility version of validateSwitchEnable: every outcome is reported through callback,
     * and an enabled scene is switched without the disableTime warning check.
     */
    override fun a11ySwitchEnable(activity: Context, sceneId: String, callback: ControlCallBack?) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase(Pair(RelationUtil.getRelationId(), sceneId))
            val simpleScene = result.getData()
            if (simpleScene != null) {
                if (simpleScene.isEnabled) {
                    // The enabled branch reports location on neither outcome, whereas the disabled
                    // branch below reports it only after a successful switch.
                    val operateResult = switchAutomationUseCase(
                        SwitchAutomationParams(sceneId, simpleScene.isEnabled)
                    )
                    if (operateResult.getSucceeded()) {
                        controlCallBackSuc(callback)
                    } else {
                        controlCallBackFail(callback, CODE_AUTO_OP_FAIL, "disable automation failed")
                    }
                } else {
                    when(simpleScene.sceneStatusType()) {
                        SceneStatusType.SCENE_STATE_INVALID,
                        SceneStatusType.SCENE_STATE_NORMAL,
                        SceneStatusType.SCENE_STATE_HAS_REMOVED-> {
                            val operateResult = switchAutomationUseCase(
                                SwitchAutomationParams(sceneId, simpleScene.isEnabled)
                            )
                            if (operateResult.getSucceeded()) {
                                controlCallBackSuc(callback)
                                MapUtil.reportPermissionAndLatlon(simpleScene, false)
                            } else {
                                controlCallBackFail(callback, CODE_AUTO_OP_FAIL, "enable automation failed")
                            }
                        }

                        else -> {
                            // Statuses outside the three listed, which validateSwitchEnable would
                            // send to the offline screen, are reported here as failures instead.
                            controlCallBackFail(callback, CODE_AUTO_OP_FAIL, "scene status invalid")
                        }
                    }
                }
            } else {
                controlCallBackFail(callback, CODE_AUTO_OP_FAIL, "load scene failed")
            }
        }
    }

    /**
     * Selects the execution path: the accessibility path reports to callback, and the other
     * answers through navigation.
     */
    private fun executeManual(
        detailManualScene: NormalScene,
        source: String = "",
        isA11yMode: Boolean = false,
        callback: ControlCallBack? = null,
    ) {
        if (isA11yMode) {
            executeManualDirectly(detailManualScene, source, callback)
        } else {
            executeManualMaybeDoubleConfirm(detailManualScene, source)
        }
    }

    /**
     * Executes without a pre-check. Success requires both a succeeded result and
     * EXECUTE_PUSH_COMPLETE, so a succeeded result with any other status is reported as a failure.
     */
    private fun executeManualDirectly(
        manualScene: NormalScene,
        source: String = "",
        callback: ControlCallBack? = null,
    ) {
        applicationScope.launch {
            // Device validation is turned off only for the custom role; this sets a flag on the
            // scene object passed in, so the caller's instance changes too.
            val needValidateDevices = !RelationUtil.isCustomRole()
            manualScene.validateDevice = needValidateDevices
            val executeResult = executeManualUseCase(manualScene)
            val executeStatus = executeResult.getData()
            if (executeResult.getSucceeded() && executeStatus == ExecuteStatus.EXECUTE_PUSH_COMPLETE) {
                AnalysisUtil.eventMap(
                    "thing_vtv3ocogzq7gpo8r563ne71owcug2b6u",
                    mapOf(
                        "sceneType" to "yijianRun",
                        "sceneId" to manualScene.id.orEmpty(),
                        "homeId" to RelationUtil.getRelationId()
                            .toString()
                    ))
                // The callback is posted to mainScope, so it can run after the navigation action
                // below has already been sent.
                controlCallBackSuc(callback)
                // The result screen is told it was opened in accessibility mode through the flag
                // set in apply.
                _navigationActions.trySend(
                    SceneNavigationAction.NavigationToResult(manualScene.id.orEmpty()).apply { isA11yMode = true }
                )
            } else {
                controlCallBackFail(callback, CODE_EXECUTE_FAIL, "execute manual failed")
            }
        }
    }

    /**
     * Pre-executes and turns the returned status into navigation: all devices removed opens the
     * detail page, all offline shows a warning, and any other status, including null data, opens
     * the result screen. A failed call also opens the detail page.
     */
    private fun executeManualMaybeDoubleConfirm(
        manualScene: NormalScene,
        source: String = ""
    ) {
        applicationScope.launch {
            val needValidateDevices = !RelationUtil.isCustomRole()
            manualScene.validateDevice = needValidateDevices
            val executeResult = preExecuteManualUseCase(manualScene)
            if (executeResult.getSucceeded()) {
                when(executeResult.getData()) {
                    ExecuteStatus.EXECUTE_ALL_REMOVE -> {
                        _navigationActions.trySend(
                            SceneNavigationAction.NavigationToDetail(manualScene)
                        )
                    }

                    ExecuteStatus.EXECUTE_ALL_OFFLINE -> {
                        _navigationActions.trySend(
                            SceneNavigationAction.NavigationToWarning(
                                R.string.thing_smart_scene_all_device_offline
                            )
                        )
                    }

                    else -> {
                        _navigationActions.trySend(
                            SceneNavigationAction.NavigationToResult(manualScene.id.orEmpty())
                        )
                    }
                }
            } else {
                _navigationActions.trySend(
                    SceneNavigationAction.NavigationToDetail(manualScene)
                )
            }
        }
    }

    /**
     * Runs on mainScope because it shows and hides the loading view around the suspend detail
     * load. The hide call comes before the branch, so the view is cleared on both success and
     * failure.
     */
    private fun validateExecuteDataInternal(
        activity: Context,
        sceneId: String,
        source: String = "",
        isA11yMode: Boolean = false,
        callback: ControlCallBack? = null,
    ) {
        mainScope.launch {
            ProgressUtils.showLoadViewInPage(activity.resolveActivity())
            // True or false only when the device plugin and its server instance both exist;
            // otherwise it stays null.
            val mqttDisconnect = devicePlugin?.serverInstance?.let {
                !(it.isServerConnect)
            }
            val context = MicroContext.getApplication()
            val connectedViaWifi = ExecuteNetUtils.isConnectedViaWifi(context)
            // Reports Wi-Fi without internet access; on other connections it is false without
            // asking.
            val isAppLocalInternet = if (connectedViaWifi) {
                ExecuteNetUtils.isConnectedButNoInternet(MicroContext.getApplication())
            } else {
                false
            }
            L.i(
                instanceTag,
                "validateExecuteScene(isA11yMode:$isA11yMode): $sceneId" +
                        ", mqttDisconnect: $mqttDisconnect" +
                        ", isAppLocalInternet: $isAppLocalInternet"
            )
            // When the MQTT state is known it alone decides, so a remote request is made only
            // while connected. When it is unknown, a remote request is made unless Wi-Fi has no
            // internet. For example, null with mobile data gives true, and null with internet-less
            // Wi-Fi gives false; isAppLocalInternet is then only logged.
            val needRemoteRequest = mqttDisconnect?.let {
                !it
            } ?: !isAppLocalInternet
            val detailSceneResult = loadSceneDetailUseCase(
                LoadSceneDetailParam(
                    RelationUtil.getRelationId(),
                    sceneId,
                    needRemoteRequest
                )
            )
            ProgressUtils.hideLoadingViewInPage()
            if (detailSceneResult.getSucceeded()) {
                // Relies on a succeeded detail result always carrying data; a succeeded result
                // with null data would throw here.
                val detailScene = detailSceneResult.getData()!!
                L.i(instanceTag, "detailScene newLocalScene: ${detailScene.isNewLocalScene}, gwId: ${detailScene.gwId}")
                executeManual(detailScene, source, isA11yMode, callback)
            } else {
                controlCallBackFail(callback, CODE_EXECUTE_FAIL, "load scene detail failed")
                L.e(instanceTag, "validateExecuteData failed, $detailSceneResult")
            }
        }
    }

    /**
     * Replaces the caller's hasTimer with the freshly loaded value when the scene loads and keeps
     * the caller's value when it does not; the log records whether the two differed.
     */
    override fun showDropdownMenu(
        activity: Activity,
        sceneId: String,
        hasTimer: Boolean,
        anchorView: View,
        yOff: Int
    ) {
        applicationScope.launch {
            val simpleSceneResult = loadSimpleSceneUseCase(Pair(RelationUtil.getRelationId(), sceneId))
            val scene = simpleSceneResult.getData()
            val finalHasTimer = scene?.isHasTimer ?: hasTimer
            L.i("OptimizeManualListFragment_", "showDropdownMenu: hasTimer=$hasTimer, finalHasTimer: $finalHasTimer. different? ${finalHasTimer != hasTimer}")
            // The menu is built from UI code, so the interface's default implementation is called
            // back on the main thread after the load finishes.
            mainScope.launch {
                super.showDropdownMenu(activity, sceneId, finalHasTimer, anchorView, yOff)
            }
        }
    }

    /**
     * ADD only opens the setup screen, and DELETE calls the use case and forwards its result,
     * whether succeeded or failed, for the UI to show; every other change type does nothing.
     */
    override fun handleDelayExecution(sceneId: String, op: DelayJobChangeType) {
        applicationScope.launch {
            when(op) {
                DelayJobChangeType.EXECUTION_JOB_ADD -> {
                    _navigationActions.trySend(
                        SceneNavigationAction.NavigateToSetDelayExecution(sceneId)
                    )
                }

                DelayJobChangeType.EXECUTION_JOB_DELETE -> {
                    val result = operateDelayExecutionUseCase(
                        OperateDelayExecutionParam(
                            RelationUtil.getRelationId(),
                            sceneId,
                            DelayJobChangeType.EXECUTION_JOB_DELETE
                        )
                    )
                    _navigationActions.trySend(
                        SceneNavigationAction.NavigateToDelDelayResult(result)
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * A null callback makes this a no-op; otherwise onSuccess is posted to the main thread instead
     * of running in the calling coroutine.
     */
    private fun controlCallBackSuc(cb: ControlCallBack?) {
        cb?.let {
            mainScope.launch {
                it.onSuccess()
            }
        }
    }

    /**
     * Same as controlCallBackSuc for failures: with a null callback nothing happens, and the
     * defaults send empty strings when no code or message is given.
     */
    private fun controlCallBackFail(
        cb: ControlCallBack?,
        errorCode: String = "",
        errMsg: String = ""
    ) {
        cb?.let {
            mainScope.launch {
                it.onResult(errorCode, errMsg)
            }
        }
    }

    /**
     * String error codes sent through onResult: CODE_EXECUTE_FAIL for manual-scene execution and
     * CODE_AUTO_OP_FAIL for automation switching.
     */
    companion object {
        const val CODE_EXECUTE_FAIL = "999999"
        const val CODE_AUTO_OP_FAIL = "999998"
    }

}
