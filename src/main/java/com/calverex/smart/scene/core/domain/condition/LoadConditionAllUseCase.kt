package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Loads the conditions a home offers (relation id, whether temperatures show in Fahrenheit) into the repository. */
class LoadConditionAllUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long?, Boolean>, Unit>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long?, Boolean>): Unit {
        conditionRepository.getConditionAll(parameters.first, parameters.second)
    }
}
