package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The condition types the add-condition list may offer: an entry of any other type is treated as
 * unsupported. The same fixed types as LoadSupportCondition; it uses no repository.
 */
class LoadSupportConditionType @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<Int>>(dispatcher) {
    override suspend fun execute(parameters: Unit): List<Int> =
        LoadSupportCondition.SUPPORTED_CONDITION_ENTITY_TYPES
}
