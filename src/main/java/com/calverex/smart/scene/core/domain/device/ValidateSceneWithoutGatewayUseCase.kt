package com.calverex.smart.scene.core.domain.device

import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Writes a scene without a gateway into its devices, or clears it from them: each device of a
 * deleted action has the scene (button id, local id) cleared, then each device of an added action
 * has it written with the action's data points. A device is named by the action's entity id.
 * Every device ends in one of the two maps with a ValidateSceneWithoutGatewayCodeEnum code: the
 * success code, or the code the device answered (VALIDATE_RESULT_FAIL when it is not a number).
 */
class ValidateSceneWithoutGatewayUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<ValidateSceneWithoutGatewayParam, ValidateSceneWithoutGatewayResult>(dispatcher) {

    override suspend fun execute(parameters: ValidateSceneWithoutGatewayParam): ValidateSceneWithoutGatewayResult {
        val success = linkedMapOf<String, Int>()
        val fail = linkedMapOf<String, Int>()
        val deleted = parameters.deleteActions.deviceIds()
        if (deleted.isNotEmpty()) {
            // The group answers with the nodes it failed to clear; null means it could not tell.
            val failedNodes = deviceRepository.clearSceneInGroup(parameters.btnId, parameters.localId, deleted)
            deleted.forEach { id ->
                if (failedNodes == null || failedNodes.contains(id)) {
                    fail[id] = ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_FAIL.type
                } else {
                    success[id] = ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_SUCCESS.type
                }
            }
        }
        if (parameters.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
            parameters.addActions.orEmpty().groupBy { it.entityId }.forEach { (id, actions) ->
                if (id == null) return@forEach
                val dps = JSON.toJSONString(actions.map { it.executorProperty.orEmpty() })
                val code = deviceRepository.writeSceneInDev(parameters.btnId, parameters.localId, dps, id)
                if (code == "") {
                    success[id] = ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_SUCCESS.type
                    fail.remove(id)
                } else {
                    success.remove(id)
                    fail[id] = code?.toIntOrNull()
                        ?: ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_FAIL.type
                }
            }
        }
        return ValidateSceneWithoutGatewayResult(success, fail, parameters.actionType)
    }

    private fun List<SceneAction>?.deviceIds(): List<String> =
        orEmpty().mapNotNull { it.entityId }.distinct()
}
