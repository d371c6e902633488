/*
 * Implements PlugHomeScenePedestalService for NormalScene by passing every call to a
 * ScenePedestalRepository taken from Hilt's singleton graph. The ThingService annotation carries
 * the service interface's name for registration. The repository is looked up from the application
 * when the instance is built, and each override passes relationId through unchanged, including
 * null.
 */
package com.calverex.smart.scene.home.aircraft

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.aircraft.service.PlugHomeScenePedestalService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

@ThingService("com.calverex.smart.scene.business.aircraft.service.PlugHomeScenePedestalService")
class PlugHomeScenePedestalServiceImpl : PlugHomeScenePedestalService<NormalScene>() {
    private val sceneHiltEntryPoint: ScenePedestal = EntryPointAccessors
        .fromApplication(MicroContext.getApplication(), ScenePedestal::class.java)

    override suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<List<NormalScene>> =
        scenePedestal.getRemoteSimpleSceneAll(relationId)

    /**
     * Property initializers run in declaration order, so sceneHiltEntryPoint must be declared
     * above this line. Moving this line above it would read an uninitialized field during
     * construction.
     */
    private val scenePedestal: ScenePedestalRepository<NormalScene> = sceneHiltEntryPoint.scenePedestalRepository

    override fun getSimpleSceneAll(relationId: Long?): Flow<List<NormalScene>> {
        return scenePedestal.getSimpleSceneAll(relationId)
    }

    override suspend fun refreshSimpleSceneAll(relationId: Long?) {
        scenePedestal.refreshSimpleSceneAll(relationId)
    }

    override suspend fun getSceneAll(relationId: Long?): List<NormalScene> =
        scenePedestal.getSceneAll(relationId)

    /**
     * The repository's Channel is returned as is, so all callers share it, and each element sent
     * is received by only one of them.
     */
    override fun getInternalSceneTab(): Channel<Pair<SceneType, Boolean>> =
        scenePedestal.internalSceneTab

    override fun getSceneTab(): Flow<Pair<SceneType, Boolean>> = scenePedestal.sceneTab

    /**
     * This entry point lives in SingletonComponent and is read through
     * EntryPointAccessors.fromApplication. That lets this class get the repository binding without
     * constructor injection.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface ScenePedestal {
        val scenePedestalRepository: ScenePedestalRepository<NormalScene>
    }
}
