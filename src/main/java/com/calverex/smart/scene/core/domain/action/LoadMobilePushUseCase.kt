/*
 * Builds a Triple of remaining mobile push times, package description and a joined string of user
 * names. It reads the left-times record first and makes a second repository call for mobile info
 * only when times remain and the parameter is not null.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads mobile push information: remaining times, package description and the user names
 * of the mobile service.
 */
class LoadMobilePushUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String?, Triple<Long, String, String>>(dispatcher) {

    override suspend fun execute(parameters: String?): Triple<Long, String, String> {
        val leftTime = actionRepository.getMobileLeftTimes()
        // On this early exit the user names are empty, and a missing record counts as zero times;
        // for example, remainingTimes 0 gives (0, packageDesc or empty, empty).
        if (leftTime == null || leftTime.remainingTimes <= 0 || parameters == null) {
            return Triple(
                leftTime?.remainingTimes ?: 0L,
                leftTime?.packageDesc ?: "",
                "",
            )
        }
        val mobileInfo = actionRepository.getMobileInfo(parameters)
        // Null usernames are dropped and the rest are joined with joinToString's default ", "
        // separator, so users a and b give "a, b". A null mobile info or user list gives an empty
        // string.
        return Triple(
            leftTime.remainingTimes,
            leftTime.packageDesc ?: "",
            mobileInfo?.userList?.mapNotNull { it.username }?.joinToString().orEmpty(),
        )
    }
}
