/*
 * Tests use cases that change the scene being edited, going through DefaultEditSceneRepository
 * over a fake pedestal. HeldScene keeps that scene in one MutableStateFlow, which setEditScene
 * writes and editScene exposes; its other mutators do nothing. Each update use case reads the held
 * scene and writes a changed result back. The tests then read held.editScene.value, and one also
 * reads the change flag through LoadSceneChangeUseCase.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneExtConditionTest {
    /** Holds the edited scene as the pedestal does; only the scene flow and flag are read here. */
    private class HeldScene : EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {
        override val internalEditScene = MutableStateFlow<NormalScene?>(null)
        /**
         * editScene is the same flow object, so a value stored by setEditScene is read back
         * through editScene.
         */
        override val editScene = internalEditScene
        override val editStatusConditions = MutableStateFlow<StatusConditions<SceneCondition>?>(null)
        override val editPreConditions = MutableStateFlow<List<PreCondition>?>(null)
        override val nameEvent = emptyFlow<Result<NormalScene>>()
        /**
         * After the update in the first test, this ends up true, as LoadSceneChangeUseCase then
         * reports.
         */
        override var hasChange = false
        override fun sortAction(sortActions: List<SceneAction>) = Unit
        override fun removeAction(action: SceneAction) = Unit
        override fun removeStatusCondition(statusConditions: SceneCondition) = Unit
        override fun removeCondition(condition: SceneCondition) = Unit
        override fun updateAction(sceneActions: List<SceneAction>, index: Int?) = Unit
        override fun updateActionList(sceneActions: List<SceneAction>) = Unit
        override fun appendStatusConditionList(statusConditions: List<SceneCondition>, index: Int?) = Unit
        override fun updateStatusCondition(statusConditions: SceneCondition, index: Int?) = Unit
        override fun updateCondition(sceneConditions: SceneCondition, index: Int?) = Unit
        override fun appendConditionList(sceneConditions: List<SceneCondition>, index: Int?) = Unit
        override fun updatePreConditions(preConditions: List<PreCondition>?) = Unit
        override fun resetPreConditions() = Unit
        override fun resetEditStatusConditions() = Unit
        override fun setEditScene(normalScene: NormalScene?) { internalEditScene.value = normalScene }
    }

    private val held = HeldScene()
    /**
     * The repository reads and writes the edited scene only through held.
     */
    private val repository = DefaultEditSceneRepository(held)

    @Test
    fun nameIconColourAndRoomsReachTheEditedSceneAsANewCopy() = runBlocking {
        val original = NormalScene().apply { name = "Morning"; coverIcon = "sun"; displayColor = "FF0000"; roomIds = listOf("3") }
        held.setEditScene(original)
        val result = UpdateSceneExtConditionUseCase(repository, Dispatchers.Unconfined)(
            ExtConditionParams(sceneName = "Evening", displayColor = "0000FF", showTop = null, bindRoomIds = listOf(12L, 7L))
        )
        assertTrue(result is Result.Success)
        val edited = held.editScene.value!!
        // The use case stores a new object, and the original keeps its name "Morning".
        assertTrue(edited !== original)
        assertEquals("Evening", edited.name)
        // The cover icon is not among the params, so the old value carries over.
        assertEquals("sun", edited.coverIcon)
        assertEquals("0000FF", edited.displayColor)
        assertEquals(listOf("12", "7"), edited.roomIds)
        assertFalse(edited.isStickyOnTop)
        // matchType ends up as the OR type even though the params do not name it.
        assertEquals(ConditionMatch.MATCH_TYPE_OR.type, edited.matchType)
        assertEquals("Morning", original.name)
        assertTrue(LoadSceneChangeUseCase(repository, Dispatchers.Unconfined)(Unit).let { it is Result.Success && it.data == true })
    }

    @Test
    fun effectScopeKeepsWhatIsNotGivenAndStartsFromAnEmptySceneWhenNoneIsEdited() = runBlocking {
        val condition = SceneCondition().apply { entityId = "dev1" }
        val given = mutableListOf(condition)
        UpdateSceneEffectScopeUseCase(repository, Dispatchers.Unconfined)(
            EffectScopeParams(statusConditionMatch = ConditionMatch.MATCH_TYPE_AND, statusConditions = given)
        )
        // The caller's list is cleared after the call, but the scene still holds the condition, so
        // it does not share that list.
        given.clear()
        val edited = held.editScene.value!!
        assertEquals(ConditionMatch.MATCH_TYPE_AND.type, edited.subMatchType)
        assertEquals(listOf(condition), edited.statusConditions)
        // No scene was being edited, so the use case builds one, and preConditions stays null.
        assertNull(edited.preConditions)
        // Empty params change neither the match type nor the status conditions set by the first
        // call.
        UpdateSceneEffectScopeUseCase(repository, Dispatchers.Unconfined)(EffectScopeParams())
        assertEquals(ConditionMatch.MATCH_TYPE_AND.type, held.editScene.value!!.subMatchType)
        assertEquals(listOf(condition), held.editScene.value!!.statusConditions)
    }
}
