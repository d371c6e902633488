/*
 * Declares the scene operations a view model hands off: running a manual scene, toggling an
 * automation's enabled state, validating before each, managing delayed execution and opening scene
 * details, plus a navigation flow for callers to collect. The overloads that take a Context are
 * the ones callers can reach, because the overloads without one are hidden. Only showDropdownMenu
 * has a body: it builds a two-entry menu, and its edit entry calls back into launchSceneDetail on
 * this same delegate.
 */
package com.calverex.smart.scene.home

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import com.calverex.smart.eaa.api.ControlCallBack
import com.calverex.smart.scene.home.widget.DropdownMenuDataV2
import com.calverex.smart.scene.home.widget.DropdownMenuTypeV2
import com.calverex.smart.scene.home.widget.FloatMenuV2
import com.calverex.smart.scene.model.home.DelayJobChangeType
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlinx.coroutines.flow.Flow

interface SceneOperateViewModelDelegate {
    val navigationActions: Flow<SceneNavigationAction>

    fun clickScene(activity: Context, sceneId: String, source: String = "")

    /**
     * With HIDDEN, Kotlin source cannot resolve this overload, so a call without a Context binds
     * to the Context overload or fails to compile.
     */
    @Deprecated(
        message = "Multi-window mode has poor compatibility, not recommend to use.",
        replaceWith = ReplaceWith("clickScene(activity, sceneId, source)"),
        level = DeprecationLevel.HIDDEN
    )
    fun clickScene(sceneId: String, source: String = "")

    fun a11yClickScene(
        activity: Context,
        sceneId: String,
        source: String = "",
        callback: ControlCallBack?
    )

    fun validateSwitchEnable(sceneId: String)

    fun a11ySwitchEnable(
        activity: Context,
        sceneId: String,
        callback: ControlCallBack?
    )

    fun switchEnable(sceneId: String)

    fun validateExecuteData(
        activity: Context,
        sceneId: String,
        source: String = ""
    )

    @Deprecated(
        message = "Multi-window mode has poor compatibility, not recommend to use.",
        replaceWith = ReplaceWith("validateExecuteData(activity, sceneId, source)"),
        level = DeprecationLevel.HIDDEN
    )
    fun validateExecuteData(sceneId: String, source: String = "")

    /**
     * @param yOff The y offset of the dropdown menu
     */
    fun showDropdownMenu(
        activity: Activity,
        sceneId: String,
        hasTimer: Boolean,
        anchorView: View,
        yOff: Int = 0
    ) {
        // LinkedHashMap keeps insertion order, so iteration gives the execute entry first and the
        // edit entry second.
        val type = LinkedHashMap<DropdownMenuTypeV2, (String) -> Unit>()
        // Only one of the two delay entries is added: a true hasTimer gives
        // CANCEL_DELAYED_EXECUTION, and false gives DELAY_EXECUTION.
        val executeType =
            if (hasTimer) DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION else DropdownMenuTypeV2.DELAY_EXECUTION
        // ScenePanelCallback gets this delegate, 0 and hasTimer, and the cast requires it to be
        // callable with the scene id string.
        type[executeType] = ScenePanelCallback(this, 0, hasTimer) as (String) -> Unit
        type[DropdownMenuTypeV2.EDIT_SCENE_DETAIL] = { id: String ->
            launchSceneDetail(id)
        }
        FloatMenuV2(
            activity,
            sceneId,
            DropdownMenuDataV2(type),
            anchorView
        ).show(Gravity.START, yOff)
    }

    fun handleDelayExecution(sceneId: String, op: DelayJobChangeType)

    fun launchSceneDetail(sceneId: String)
}
