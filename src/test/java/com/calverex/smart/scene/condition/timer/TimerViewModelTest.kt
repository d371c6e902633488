/*
 * Edits a timer condition through TimerViewModel backed by in-memory scene repositories. Loading
 * the condition at index 0 exposes its time and loops. updateTime changes only the loops. Saving
 * writes the condition back at the same index with the given name, and finishes the activity
 * passed in. The main looper is idled after the load and after the save, because their results are
 * posted.
 */
package com.calverex.smart.scene.condition.timer

import android.app.Activity
import android.os.Looper
import com.calverex.scene.core.protocol.b.usualimpl.TimingConditionBuilder
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimerViewModelTest {
    private val pedestal = DefaultEditScenePedestalRepository()
    /**
     * Both use cases share this repository, so what the save writes is what the pedestal then
     * holds.
     */
    private val scenes = DefaultEditSceneRepository(pedestal)

    /**
     * Runs the tasks posted to the main looper, such as LiveData or flow updates from the use
     * cases.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anEditedTimerKeepsItsTimeAndSavesTheNewRepeatDaysAtItsIndex() {
        // Set before building the condition and the view model, which may read the application
        // through MicroContext.
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
        // The zone "UTC", the loops "1111111" and the time "07:30" are the values the load must
        // expose; the final empty string is passed as given.
        val timer = SceneCondition(SceneBuildUtil.buildCondition("timer", TimingConditionBuilder("UTC", "1111111", "07:30", "")))
        pedestal.setEditScene(NormalScene().apply { conditions = listOf(timer) })
        val viewModel = TimerViewModel(
            LoadEditSceneUseCase(scenes, Dispatchers.Unconfined),
            UpdateEditConditionUseCase(scenes, Dispatchers.Unconfined),
            RuntimeEnvironment.getApplication(),
        )
        // bizType 128 is passed as given, the same on load and save.
        viewModel.loadTimerCondition(0, bizType = 128)
        idle()
        assertEquals("07:30" to "1111111", viewModel.timerExpression.value?.let { it.time to it.loops })

        // Only the loops are named, so the loaded "07:30" has to be kept.
        viewModel.updateTime(loops = "0111110")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity is passed so the save can close it; it is checked as finishing at the end.
        viewModel.saveTimerCondition(activity, "Timer", 0, bizType = 128)
        idle()
        val saved = pedestal.editScene.value?.conditions.orEmpty()
        // Still one condition, so the save at index 0 replaced the timer instead of adding one.
        assertEquals(1, saved.size)
        // The timer's expression is a single map, not the list form used by other condition kinds.
        val expr = saved.single().expr.single() as Map<*, *>
        // Entity type 6 is what the builder set, and the name is the one passed to the save.
        assertEquals(listOf(6, "Timer", "0111110", "07:30"), listOf(saved.single().entityType, saved.single().entityName, expr["loops"], expr["time"]))
        assertTrue(activity.isFinishing)
    }
}
