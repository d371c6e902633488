/*
 * Reads and writes per-home settings through FamilySettingRepository. execute queries a home's
 * stored last time as a Long and Boolean pair, or null. saveCycle and saveLastTime store values
 * and are called directly rather than through execute. They therefore switch to the IO dispatcher
 * themselves and swallow any exception after printing its stack trace.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FamilySettingUseCase @Inject constructor(
    private val familySettingRepository: FamilySettingRepository,
    @IoDispatcher
    private val dispatcher: CoroutineDispatcher
) : UseCase<Long, Pair<Long, Boolean>?>(dispatcher) {

    suspend fun saveCycle(homeId: Long, isNewCycle: Boolean) {
        try {
            withContext(dispatcher) {
                familySettingRepository.saveCycle(homeId, isNewCycle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun saveLastTime(homeId: Long) {
        try {
            withContext(dispatcher) {
                // The time stored is the device clock at the moment of the call, in milliseconds
                // since the epoch.
                familySettingRepository.saveLastTime(homeId, System.currentTimeMillis())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun execute(parameters: Long): Pair<Long, Boolean>? {
        // parameters is the home id, and a null result from the repository goes straight back to
        // the caller.
        return familySettingRepository.queryLastTime(parameters)
    }
}
