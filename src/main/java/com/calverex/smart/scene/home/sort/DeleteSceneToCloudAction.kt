/*
 * Deletes one scene in the cloud by calling deleteSceneUseCase with the relation id and the
 * scene's id. Each result goes to DeleteSceneToCloudCollector, which updates the view model.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.CoroutineScope

class DeleteSceneToCloudAction(
    private val toDeleteScene: NormalScene?,
    private val model: SceneSortViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is requested when the scene or its id is null, so no result reaches
        // _deleteResult in that case.
        toDeleteScene?.let { scene ->
            scene.id?.let { sceneId ->
                model.deleteSceneUseCase
                    .invoke(
                        DeleteSceneParam(
                            RelationUtil.getRelationId(),
                            sceneId,
                        ),
                    )
                    .collect(
                        collector =
                            DeleteSceneToCloudCollector(
                                model = model,
                                scene = scene,
                                sceneId = sceneId,
                            ),
                    )
            }
        }
    }
}
