/*
 * Checks that the delay editor reads and saves delay actions through the edit scene use cases.
 * `HeldScene` stands in for the scene store: it holds the edited scene in a state flow and records
 * each `updateAction` call. Both use cases run on `Dispatchers.Unconfined`, so their work starts
 * on the calling thread, and idling the main looper then lets the view model's results arrive. One
 * test reads a delay back as hours, minutes and seconds; the other checks which saves reach the
 * store and with what index.
 */
package com.calverex.smart.scene.action.delay

import android.os.Looper
import com.calverex.scene.core.protocol.b.usualimpl.DelayActionBuilder
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DelayViewModelTest {
    /** Holds the edited scene; records the actions handed to it with their index. */
    private class HeldScene : EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {
        /**
         * Each entry is the action list handed to `updateAction`, paired with its index (null when
         * none was given).
         */
        val updates = mutableListOf<Pair<List<SceneAction>, Int?>>()
        override val internalEditScene = MutableStateFlow<NormalScene?>(null)
        /**
         * The exposed scene is the same flow that `setEditScene` writes, so a scene set by the
         * test is what the use cases load.
         */
        override val editScene = internalEditScene
        override val editStatusConditions = MutableStateFlow<StatusConditions<SceneCondition>?>(null)
        override val editPreConditions = MutableStateFlow<List<PreCondition>?>(null)
        override val nameEvent = emptyFlow<Result<NormalScene>>()
        override var hasChange = false
        /**
         * Every other change is ignored; these tests only look at `updateAction`.
         */
        override fun sortAction(sortActions: List<SceneAction>) = Unit
        override fun removeAction(action: SceneAction) = Unit
        override fun removeStatusCondition(statusConditions: SceneCondition) = Unit
        override fun removeCondition(condition: SceneCondition) = Unit
        override fun updateAction(sceneActions: List<SceneAction>, index: Int?) { updates += sceneActions to index }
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
     * The repository the use cases talk to, delegating to `held`.
     */
    private val repository = DefaultEditSceneRepository(held)
    private val viewModel = DelayViewModel(
        LoadEditSceneUseCase(repository, Dispatchers.Unconfined),
        UpdateEditActionUseCase(repository, Dispatchers.Unconfined),
    )

    /**
     * Builds a delay action from whole minutes and seconds.
     */
    private fun delay(minutes: Int, seconds: Int) =
        SceneAction(SceneBuildUtil.buildAction("delay", DelayActionBuilder(minutes, seconds)))

    @Test
    fun theDelayAtTheIndexShowsAsHoursMinutesAndSeconds() {
        val device = SceneAction().apply { actionExecutor = "dpIssue" }
        // The delay sits at index 1, behind a device action. 90 minutes and 5 seconds is shown as
        // 1 hour, 30 minutes and 5 seconds.
        held.setEditScene(NormalScene().apply { actions = listOf(device, delay(90, 5)) })
        viewModel.loadDelayData(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple(1, 30, 5), viewModel.delayData.value)
        // An index that holds no delay, or a new delay, leaves the pickers at zero.
        val other = DelayViewModel(LoadEditSceneUseCase(repository, Dispatchers.Unconfined), UpdateEditActionUseCase(repository, Dispatchers.Unconfined))
        other.loadDelayData(0)
        other.loadDelayData(-1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple(0, 0, 0), other.delayData.value)
    }

    @Test
    fun onlyThePublicEditorGetsTheSavedDelayAndANewOneHasNoIndex() {
        // The first save has `isPublicBizType` false and is expected never to reach the store, so
        // only the 2- and 3-minute delays are recorded. Index -1 reaches the store as null, while
        // index 4 passes through unchanged. The minutes come out as the string "2".
        viewModel.saveDelayAction(delay(1, 0), -1, isPublicBizType = false)
        viewModel.saveDelayAction(delay(2, 0), -1, isPublicBizType = true)
        viewModel.saveDelayAction(delay(3, 0), 4, isPublicBizType = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("2" to null, "3" to 4), held.updates.map { it.first.single().executorProperty["minutes"] to it.second })
    }
}
