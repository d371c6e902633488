/*
 * Loads a page of execution logs through getExecuteLogAll over a seven-day window. The window is
 * kept in fields and set only while they are zero, so after the first call it never moves, not
 * even for a new first page.
 */
package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.repository.api.LogRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

@Deprecated("Obsolete usecase", replaceWith = ReplaceWith("SceneLogsIncludeLocalListUseCase"))
class SceneLogsListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SceneLogsParam, ExecuteLogList?>(dispatcher) {
    var endTime: Long = 0
    var startTime: Long = 0
    /**
     * Once both fields are non-zero, every later call reuses the first call's window, because
     * nothing here resets them.
     */
    override suspend fun execute(parameters: SceneLogsParam): ExecuteLogList? {
        if (endTime == 0L) {
            endTime = System.currentTimeMillis()
        }
        if (startTime == 0L) {
            startTime = endTime - 7 * 24 * 3600 * 1000
        }
        // Unlike the replacement, no tab code is sent.
        return logRepository.getExecuteLogAll(
            parameters.homeId,
            startTime,
            endTime,
            10,
            parameters.lastId,
            parameters.lastRecordTime
        )
    }
}
