/*
 * Builds an SMS push summary as a Triple of the remaining send count, the package description and
 * a comma-separated list of usernames for the given key; user info is fetched only when sends
 * remain and a key is supplied.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSmsPushUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String?, Triple<Long, String, String>>(dispatcher) {

    override suspend fun execute(parameters: String?): Triple<Long, String, String> {
        val times = actionRepository.getSMSLeftTimes()
        // Example: remainingTimes 3 with key "x" gives (3, desc, "ann, bob"). A remainingTimes of
        // 0, a null key or null times skips getSMSInfo and gives "" as the third value.
        return if (times != null && times.remainingTimes > 0 && parameters != null) {
            val info = actionRepository.getSMSInfo(parameters)
            Triple(
                times.remainingTimes,
                times.packageDesc.orEmpty(),
                info?.userList?.mapNotNull { it.username }?.joinToString().orEmpty(),
            )
        } else {
            Triple(
                times?.remainingTimes ?: 0L,
                times?.packageDesc.orEmpty(),
                "",
            )
        }
    }
}
