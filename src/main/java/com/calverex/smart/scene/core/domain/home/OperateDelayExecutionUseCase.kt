/*
 * Adds or removes a delay job on a scene rule through SceneRepository. The op in
 * OperateDelayExecutionParam picks the repository call, and the use case returns that call's
 * Boolean result. An add with bad input gets false without any call, and so does any other op.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

private const val UC_TAG = "OperateDelayExecutionUseCase"

/**
 * 高级执行中延迟任务逻辑
 */
class OperateDelayExecutionUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<OperateDelayExecutionParam, Boolean>(dispatcher) {

    override suspend fun execute(parameters: OperateDelayExecutionParam): Boolean {
        // An add runs only when timezoneId is not blank and delaySeconds is above zero. For
        // example, delaySeconds = 0 falls to the next branch.
        if (parameters.op == DelayJobChangeType.EXECUTION_JOB_ADD &&
            !parameters.timezoneId.isNullOrBlank() &&
            parameters.delaySeconds != null && parameters.delaySeconds > 0
        ) {
            return sceneRepository.addSceneRuleDelayTime(
                parameters.relationId,
                parameters.ruleId,
                parameters.timezoneId,
                parameters.delaySeconds
            )
        } else if (parameters.op == DelayJobChangeType.EXECUTION_JOB_ADD){
            // An add with missing or bad data is only logged, then falls through to return false.
            L.e(UC_TAG, "illegal parameters, pls check!")
        } else if (parameters.op == DelayJobChangeType.EXECUTION_JOB_DELETE){
            // Delete needs only relationId and ruleId, so timezoneId and delaySeconds are ignored
            // here.
            return sceneRepository.delSceneRuleDelayTime(
                parameters.relationId,
                parameters.ruleId,
            )
        }
        return false
    }


}
