/*
 * Runs a Zigbee local scene check through the use case and tells the optional hook about it in a
 * fixed order: preValidate, then onValidating with this validator, then postValidate with the
 * result's data. With no hook, the check still runs and its result is returned unchanged.
 */
package com.calverex.smart.scene.construct.zigbee

import com.calverex.smart.scene.core.domain.device.ValidateSceneLocalParam
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.AbsZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

/**
 * The app's own validator: compares the scene's Zigbee actions with those the gateways keep through
 * [ValidateSceneUseCase], telling the hook before, during and after.
 */
class ThingZigbeeLocalSceneValidator(
    private val validateSceneUseCase: ValidateSceneUseCase,
    hook: ZigbeeLocalSceneValidatorHook?,
) : AbsZigbeeLocalSceneValidator(hook) {

    override suspend fun run(
        sceneId: String?,
        sceneName: String?,
        sceneAction: ValidateSceneActionEnum,
        zigbeeSceneActions: List<SceneAction>?,
        relatedLocalScenes: List<SceneAction>?,
        lastScene: ValidateSceneResultBean?,
    ): Result<ValidateSceneResultBean> {
        hook?.preValidate(null, sceneAction, sceneName)
        hook?.onValidating(this)
        // sceneId and sceneName are not part of the parameter. Only the Zigbee actions, the
        // related local scenes, the kind of action and lastScene are passed to the use case.
        val result = validateSceneUseCase(
            ValidateSceneLocalParam(zigbeeSceneActions, relatedLocalScenes, sceneAction, lastScene)
        )
        // This runs after the use case returns, whatever its outcome, and gets result.data.
        hook?.postValidate(result.data)
        // The caller gets the use case's Result as it came back.
        return result
    }
}
