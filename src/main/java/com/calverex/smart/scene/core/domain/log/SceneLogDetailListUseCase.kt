/*
 * Fetches execution-log details for one event over a window that ends at call time and reaches
 * back seven days, and hands the query to LogRepository.
 */
package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.repository.api.LogRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class SceneLogDetailListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SceneLogDetailListParam, List<ExecuteLogDetail>?>(dispatcher){
    override suspend fun execute(parameters: SceneLogDetailListParam): List<ExecuteLogDetail>? {
        val endTime = System.currentTimeMillis()
        // 7 * 24 * 3600 * 1000 is 604,800,000 ms, which is computed as an Int below Int.MAX_VALUE
        // and then widened when subtracted from the Long end time.
        val startTime = endTime - 7 * 24 * 3600 * 1000
        // The window is recomputed on each call, so each call covers the seven days before its own
        // start.
        return logRepository.getExecuteLogDetailList(
            parameters.homeId,
            parameters.eventId,
            startTime,
            endTime,
            parameters.type
        )

    }

}
