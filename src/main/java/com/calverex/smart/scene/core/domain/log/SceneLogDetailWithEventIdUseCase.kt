/*
 * Like SceneLogDetailUseCase, but it also narrows the lookup by event id, splitting the params
 * into the repository's two-argument call.
 */
package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.repository.api.LogRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class SceneLogDetailWithEventIdUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LogDetailWithEventIdParams, List<LogDetail>?>(dispatcher){
    override suspend fun execute(parameters: LogDetailWithEventIdParams): List<LogDetail>? {
        // Order matters: action id first, then event id. Both are Strings, so swapping them would
        // still compile.
        return logRepository.getExecuteLogDetail(parameters.actionId, parameters.eventId)
    }

}
