package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The entity types of the conditions a scene detail shows: a saved condition of any other type is
 * left out. A fixed list, the same on every call; it uses no repository.
 */
class LoadSupportCondition @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<Int>>(dispatcher) {
    override suspend fun execute(parameters: Unit): List<Int> = SUPPORTED_CONDITION_ENTITY_TYPES

    companion object {
        /**
         * Device (1), weather (3), timer (6), lock member (7), geofence (10), the other device
         * and home kinds the detail draws (9, 11, 12, 13, 16, 30, 31, 32), home/away (34),
         * manual (99), extended (32768) and security (32780, 33036).
         */
        internal val SUPPORTED_CONDITION_ENTITY_TYPES = listOf(
            1, 3, 6, 7, 9, 10, 11, 12, 13, 16, 30, 31, 32, 34, 99, 32768, 32780, 33036,
        )
    }
}
