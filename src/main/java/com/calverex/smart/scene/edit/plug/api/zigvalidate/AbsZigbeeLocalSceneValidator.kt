package com.calverex.smart.scene.edit.plug.api.zigvalidate

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result

/**
 * Checks the local (gateway-kept) Zigbee scene a save, edit or delete would change, before the
 * scene goes to the cloud.
 */
abstract class AbsZigbeeLocalSceneValidator(protected val hook: ZigbeeLocalSceneValidatorHook?) {

    /**
     * [zigbeeSceneActions] are the scene's Zigbee actions as they will be saved,
     * [relatedLocalScenes] those the gateways keep now; [lastScene] is the result of an earlier
     * check being retried.
     */
    abstract suspend fun run(
        sceneId: String?,
        sceneName: String?,
        sceneAction: ValidateSceneActionEnum,
        zigbeeSceneActions: List<SceneAction>?,
        relatedLocalScenes: List<SceneAction>?,
        lastScene: ValidateSceneResultBean? = null,
    ): Result<ValidateSceneResultBean>
}
