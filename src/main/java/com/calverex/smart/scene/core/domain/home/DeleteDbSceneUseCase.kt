/*
 * Deletes one scene, keyed by its string id, through SceneRepository's database delete, and
 * returns nothing.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Removes a scene from the local scene database. */
class DeleteDbSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<String, Unit>(dispatcher) {
    /**
     * The id is not checked, so an empty string reaches the repository as is.
     */
    override suspend fun execute(parameters: String): Unit {
        sceneRepository.deleteDbScene(parameters)
    }
}
