/*
 * Runs the repository's extended-action fetch and reports only that it finished; callers receive
 * none of the fetched data.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshExtendActionsUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(parameters: Unit) {
        // The return value is discarded, so any lasting effect must come from inside the
        // repository call.
        actionRepository.getActionsExtendList()
    }
}
