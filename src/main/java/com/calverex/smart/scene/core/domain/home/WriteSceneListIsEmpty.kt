/*
 * Updates one SceneType's entry in the repository's map that records, for each type, whether its
 * scene list is empty. Entries for other types are left as they were.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * <p>
 * 设置当前场景列表是否为空
 * </p>
 */
class WriteSceneListIsEmpty @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<SceneType,Boolean>,Unit>(dispatcher)  {
    override suspend fun execute(parameters: Pair<SceneType, Boolean>) {
        // Reads the current map first so that only the given type's entry changes.
        val isEmpty: MutableMap<SceneType, Boolean> = sceneRepository.sceneListIsEmpty
        // Replaces any existing entry for the same type, so writing (type, true) over false leaves
        // true.
        isEmpty[parameters.first] = parameters.second
        // Writes the map back through the repository's property setter.
        sceneRepository.sceneListIsEmpty = isEmpty
    }
}
