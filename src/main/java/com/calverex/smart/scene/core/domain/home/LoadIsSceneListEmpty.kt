package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.domain.MediatorUseCase
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject

/** Publishes whether the scene list of a kind (manual or automation) was last seen empty. */
class LoadIsSceneListEmpty @Inject constructor(
    private val sceneRepository: SceneRepository,
) : MediatorUseCase<SceneType, Boolean>() {
    override fun execute(parameters: SceneType) {
        result.value = Result.Success(sceneRepository.sceneListIsEmpty[parameters] == true)
    }
}
