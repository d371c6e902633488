/*
 * Fetches the LinkLight scene list for a Long id from ActionRepository and returns the
 * repository's nullable ArrayList unchanged, with the injected IO dispatcher handed to UseCase.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads the LinkLight scenes for the given id from the repository.
 */
class LoadLinkLightSceneUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Long, ArrayList<LinkLightScene>?>(dispatcher) {

    override suspend fun execute(parameters: Long): ArrayList<LinkLightScene>? {
        // A null result passes straight through, so callers must handle both null and an empty
        // list.
        return actionRepository.getLinkShowLightScene(parameters)
    }
}
