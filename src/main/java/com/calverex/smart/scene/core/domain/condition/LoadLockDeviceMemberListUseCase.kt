/*
 * Passes a home's relation id to the repository and returns its lock members, with any exception
 * turned into Result.Error by UseCase.
 */
package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Lists the lock members of a home that a condition can name. */
class LoadLockDeviceMemberListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long?, List<LockDeviceMember>>(dispatcher) {
    /**
     * A null id is forwarded as is; whether that is allowed is up to the repository.
     */
    override suspend fun execute(parameters: Long?): List<LockDeviceMember> =
        conditionRepository.getLockDeviceMemberAll(parameters)
}
