/*
 * Returns the detail entries for one execution log by a single string key, straight from
 * LogRepository.
 */
package com.calverex.smart.scene.core.domain.log

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.repository.api.LogRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class SceneLogDetailUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, List<LogDetail>?>(dispatcher){
    override suspend fun execute(parameters: String): List<LogDetail>? {
        // The key is not checked here, so an empty or unknown string goes to the repository as is
        // and its possibly null list is returned.
        return logRepository.getExecuteLogDetail(parameters)
    }

}
