/*
 * Saves the scene execution delay to preference storage. It takes the delay as an Int and passes
 * the injected IO dispatcher to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * <p>
 * 存储延迟执行参数
 * </p>
 */
class WriteExecutionDelayTimeConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Int, Unit>(dispatcher) {
    override suspend fun execute(parameters: Int) {
        // The value is stored as its decimal string, so 5 becomes "5" and readers must parse it
        // back. Negative values are stored unchanged.
        sharedPreferenceStorage.sceneDelayTime = parameters.toString()
    }
}
