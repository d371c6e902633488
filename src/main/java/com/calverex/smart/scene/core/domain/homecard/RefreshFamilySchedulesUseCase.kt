/*
 * Fetches a family's delayed scene jobs due between now and 30 days ahead, paged by lastId and
 * limit. The repository's list is wrapped into FamilySchedulesResult.
 */
package com.calverex.smart.scene.core.domain.homecard

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 获取家庭日程
 * 获取当前时间到一个月后的时间范围内的日程
 *
 */
class RefreshFamilySchedulesUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<FamilySchedulesParam, FamilySchedulesResult>(dispatcher) {

    override suspend fun execute(parameters: FamilySchedulesParam): FamilySchedulesResult {
        val startTime = System.currentTimeMillis()
        // 30*24*60*60 = 2,592,000; multiplying by 1000L makes 2,592,000,000 ms as a Long, which is
        // beyond the Int range.
        val endTime = startTime + 30 * 24 * 60 * 60 * 1000L // 30天后
        // Both bounds are passed as epoch-millisecond strings, and the page size defaults to 2 in
        // FamilySchedulesParam.
        val jobs: SceneRuleDelayJobs? = sceneRepository.getSceneRuleDelayTime(
            parameters.gid,
            startTime.toString(),
            endTime.toString(),
            parameters.timeZoneId,
            parameters.lastId,
            parameters.limit
        )
        // A null response gives null schedules, which isEmpty reports as empty.
        return FamilySchedulesResult(
            schedules = jobs?.list
        )
    }
}
