/*
 * Fetches one NormalScene through the repository's getSimpleSceneFromLocal call, using the IO
 * dispatcher passed to the UseCase base class. The result is nullable, and a null from the
 * repository is returned as is.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSimpleSceneFromLocalUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, NormalScene?>(dispatcher) {

    override suspend fun execute(parameters: Pair<Long, String>): NormalScene? {
        // The pair is unpacked positionally, with the Long first and the String second.
        return sceneRepository.getSimpleSceneFromLocal(parameters.first, parameters.second)
    }
}
