/*
 * Abstract micro-service that opens the scene construct pages and changes the scene being edited.
 * The launch methods open pages. The append and update methods change that scene's conditions,
 * status conditions, actions, bound room ids and preconditions, each through a Context.
 * getEditScene reads the scene back and may return null. Several launchers are overloaded, and
 * Kotlin's overload rules decide which one a positional call reaches.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import java.io.Serializable

/** Opens the scene construct pages (guide, detail, period, icon) and edits the scene being built. */
abstract class SceneConstructService : MicroService() {

    abstract fun launchConstructGuideActivity(context: Context)

    /**
     * Like the overload above, but with a nullable Bundle for extra arguments.
     */
    abstract fun launchConstructGuideActivity(context: Context, bundle: Bundle?)

    /**
     * isFromRn has no default, so every caller must state it, by name if preConditionString is
     * left out.
     */
    abstract fun launchEffectivePeriodActivity(
        context: Context,
        preConditionString: String? = null,
        isFromRn: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    /**
     * color and icon default to null; isFromRn must always be given, by name if they are skipped.
     */
    abstract fun launchIconStyleActivity(
        context: Context, color: String? = null, icon: String? = null, isFromRn: Boolean
    )

    /**
     * Here the first String is source. A call with a Context and three positional Strings resolves
     * to the overload below, which needs no defaults, and there the first String is sceneId.
     */
    abstract fun launchBizSceneDetailActivity(
        context: Context, source: String? = null, sceneId: String? = null, bizType: String? = null, bizAction: String? = null
    )

    abstract fun launchSceneDetailActivity(
        context: Context, sceneId: String? = null, source: String? = null, param: Serializable? = null
    )

    abstract fun launchBizSceneDetailActivity(
        context: Context, sceneId: String?, bizType: String?, bizAction: String?
    )

    /**
     * The same parameters as the overload above plus requestCode, which has no default; only calls
     * giving five arguments reach this one.
     */
    abstract fun launchSceneDetailActivity(
        context: Context, sceneId: String?, source: String?, param: Serializable?, requestCode: Int?
    )

    /**
     * Appends to the conditions; appendEditSceneStatusConditions below targets the separate
     * status-condition list.
     */
    abstract fun appendEditSceneConditions(
        context: Context, conditions: List<SceneCondition>, index: Int? = null
    )

    abstract fun appendEditSceneStatusConditions(
        context: Context, conditions: List<SceneCondition>, index: Int? = null
    )

    /**
     * Replaces a single condition; index defaults to null.
     */
    abstract fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int? = null)

    abstract fun updateEditSceneStatusCondition(
        context: Context, condition: SceneCondition, index: Int? = null
    )

    abstract fun updateEditScene(context: Context, normalScene: NormalScene, index: Int? = null)

    abstract fun updateEditSceneAction(context: Context, action: SceneAction, index: Int? = null)

    /**
     * The list form of updateEditSceneAction; index is nullable here too.
     */
    abstract fun updateEditSceneActions(context: Context, actions: List<SceneAction>, index: Int? = null)

    /**
     * bindRoomIds has no default; showTop is nullable and defaults to null.
     */
    abstract fun updateEditSceneExtCondition(
        context: Context,
        bindRoomIds: List<Long>,
        showTop: Boolean? = null
    )

    abstract fun updateEditScenePreCondition(
        context: Context,
        scenePreConditions: List<PreCondition>? = null
    )

    /**
     * The return is nullable, so callers must handle the case where no scene is returned.
     */
    abstract fun getEditScene(context: Context): NormalScene?

    abstract fun getInfraredExt(context: Context, deviceId: String): String

    /**
     * The Boolean result reports the outcome to the caller.
     */
    abstract fun clearActionInDevWithoutGateway(
        context: Context,
        param: WithoutGatewayParamBean,
    ): Boolean
}
