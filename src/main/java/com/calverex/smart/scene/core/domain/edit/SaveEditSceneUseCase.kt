/*
 * Saves a scene through SceneRepository.saveEditScene. It takes a Triple holding an isEdit flag, a
 * relation id and the NormalScene, and returns the repository's possibly null NormalScene.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SaveEditSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Triple<Boolean, Long, NormalScene>, NormalScene?>(dispatcher) {

    override suspend fun execute(parameters: Triple<Boolean, Long, NormalScene>): NormalScene? {
        // Destructuring goes by position: first is the Boolean, second the Long, third the scene.
        // Callers must therefore build the Triple in that order, for example Triple(true, 12L,
        // scene).
        val (isEdit,relationId,sceneDetailBean)=parameters
        return sceneRepository.saveEditScene(isEdit,relationId,sceneDetailBean)
    }
}
