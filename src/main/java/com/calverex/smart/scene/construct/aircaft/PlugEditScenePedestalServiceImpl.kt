/*
 * Implements the scene-editing pedestal service by passing every call on to one of two
 * repositories obtained through Hilt. Calls about the scene being edited go to the edit
 * repository: its flows, change flag, and condition and action edits. Loading and saving scenes
 * through suspend calls keyed by a relation id go to the scene repository. Both repositories are
 * looked up from the application's singleton component when an instance is built, so MicroContext
 * must already return the application at that point.
 */
package com.calverex.smart.scene.construct.aircaft

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.aircraft.service.PlugEditScenePedestalService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The annotation value is the fully qualified name of the service interface this class extends.
 */
@ThingService("com.calverex.smart.scene.business.aircraft.service.PlugEditScenePedestalService")
class PlugEditScenePedestalServiceImpl : PlugEditScenePedestalService<SceneCondition, SceneAction, NormalScene>() {

    // 创建入口
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EditScenePedestal {
        fun getEditScenePedestalRepository(): EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
    }

    // 创建入口
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ScenePedestal {
        fun getScenePedestalRepository(): ScenePedestalRepository<NormalScene>
    }


    /**
     * Property initializers run in declaration order before the init block, so both entry points
     * exist when init reads them.
     */
    private val editSceneHiltEntryPoint: EditScenePedestal =
        EntryPointAccessors.fromApplication(
            MicroContext.getApplication(),
            EditScenePedestal::class.java
        ) // 得到注入对象

    private val sceneHiltEntryPoint: ScenePedestal =
        EntryPointAccessors.fromApplication(
            MicroContext.getApplication(),
            ScenePedestal::class.java
        ) // 得到注入对象

    private val editScenePedestal: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>

    private val scenePedestal: ScenePedestalRepository<NormalScene>

    /**
     * The two repository vals have no initializer and get their single assignment here, after the
     * entry points above are set.
     */
    init {
        editScenePedestal = editSceneHiltEntryPoint.getEditScenePedestalRepository()
        scenePedestal = sceneHiltEntryPoint.getScenePedestalRepository()
    }

    override fun getNameEvent(): Flow<Result<NormalScene>?> {
        return editScenePedestal.nameEvent;
    }

    /**
     * The change flag is stored in the edit repository, so this getter and setHasChange read and
     * write that same field rather than a copy here.
     */
    override fun getHasChange(): Boolean {
        return editScenePedestal.hasChange
    }

    override fun setHasChange(value: Boolean) {
        editScenePedestal.hasChange = value;
    }

    /**
     * Hands out the repository's mutable flow, so callers can replace the edited scene directly
     * without going through setEditScene.
     */
    override fun getInternalEditScene(): MutableStateFlow<NormalScene?> {
        return editScenePedestal.internalEditScene;
    }

    /**
     * Read-only counterpart of getInternalEditScene, taken from the repository's editScene
     * property.
     */
    override fun getEditScene(): StateFlow<NormalScene?> {
        return editScenePedestal.editScene;
    }

    /**
     * relationId may be null and is forwarded unchanged; the repository decides what a null
     * relation means.
     */
    override suspend fun saveScene(relationId: Long?, sceneData: NormalScene): NormalScene? {
        return scenePedestal.saveScene(relationId, sceneData = sceneData)
    }

    override suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): NormalScene? {
        return scenePedestal.getSceneDetailFromNet(relationId, sceneId);
    }

    override suspend fun getSceneDetailData(relationId: Long?, sceneId: String): NormalScene? {
        return scenePedestal.getSceneDetailData(relationId, sceneId)
    }

    /**
     * isForce is forwarded as is; choosing between cached and network data is left to the
     * repository.
     */
    override suspend fun getSceneDetail(
        relationId: Long?,
        sceneId: String,
        isForce: Boolean
    ): NormalScene? {
        return scenePedestal.getSceneDetail(relationId, sceneId, isForce)
    }

    /**
     * needCleanGidSid is nullable and forwarded unchanged, null included.
     */
    override suspend fun saveEditScene(
        needCleanGidSid: Boolean?,
        relationId: Long?,
        sceneData: NormalScene
    ): NormalScene? {
        return scenePedestal.saveEditScene(needCleanGidSid, relationId, sceneData = sceneData)
    }

    /**
     * A null index is passed through; whether it appends or replaces is up to the repository.
     */
    override fun updateCondition(sceneConditions: SceneCondition, index: Int?) {
        editScenePedestal.updateCondition(sceneConditions, index);
    }

    override suspend fun getSimpleScene(relationId: Long?, sceneId: String): NormalScene? {
        return scenePedestal.getSimpleScene(relationId, sceneId)
    }

    override fun updateActionList(sceneActions: List<SceneAction>) {
        editScenePedestal.updateActionList(sceneActions);
    }

    override fun setEditScene(normalScene: NormalScene?) {
        editScenePedestal.setEditScene(normalScene);
    }

    /**
     * Takes a whole list together with an optional index, unlike updateActionList, which takes
     * only the list.
     */
    override fun updateAction(sceneActions: List<SceneAction>, index: Int?) {
        editScenePedestal.updateAction(sceneActions, index);

    }

    override fun removeAction(action: SceneAction) {
        editScenePedestal.removeAction(action);
    }

    /**
     * The list is handed over as given, so its order is the order passed to the repository.
     */
    override fun sortAction(sortActions: List<SceneAction>) {
        editScenePedestal.sortAction(sortActions)
    }

    override fun removeCondition(condition: SceneCondition) {
        editScenePedestal.removeCondition(condition);
    }
}
