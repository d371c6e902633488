/*
 * Unpacks an ExtConditionParams bundle into seven values and forwards them, in the same order, to
 * the edit-scene repository's updateExtCondition. The dispatcher goes to the UseCase base class.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateSceneExtConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<ExtConditionParams, Unit>(dispatcher) {

    override suspend fun execute(parameters: ExtConditionParams) {
        // Seven-way positional destructuring depends on the component order of ExtConditionParams;
        // moving a property there would shift arguments in the call below without a compile error
        // whenever neighbouring types match.
        val (name, attachDeviceList, categoryCode, entityId, addAction, effectivePeriod, expr) = parameters
        editSceneRepository.updateExtCondition(
            name,
            attachDeviceList,
            categoryCode,
            entityId,
            addAction,
            effectivePeriod,
            expr
        )
    }
}
