/*
 * Builds the scene detail view model by reflection, without a DI container. Interfaces become
 * dynamic proxies, dispatchers become Dispatchers.Unconfined, and every class is built through its
 * one public constructor. The proxies answer only deleteScene and the two room-tag calls,
 * recording each deleted id, and throw for everything else. One test deletes an automation and
 * reads deleteResult. The other feeds action items to clickActionType and reads the first
 * navigation event each produces.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Looper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A plain Application, so the app's own start-up code does not run in these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NormalSceneDetailViewModelTest {
    /**
     * MicroContext gets the application before the view model or its use cases are built.
     */
    init {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    /**
     * Scene ids taken from the second argument of each deleteScene call, in call order.
     */
    private val deleted = mutableListOf<String>()

    // Every repository and the room-tag delegate answer by method name; what the test doesn't
    // need fails, and the use case turns that into an error result.
    private fun fake(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        when (m.name) {
            "deleteScene" -> { deleted += args[1] as String; flowOf(Result.Success(true)) }
            "getRoomTagsInRelation" -> MutableStateFlow(null)
            "refreshAllRoomTags" -> Unit
            else -> throw UnsupportedOperationException(m.name)
        }
    }

    // The use cases are built as Hilt would, each from the repositories and dispatcher it asks for.
    private fun viewModel(): NormalSceneDetailViewModel {
        // Recurses down the constructor graph. For example, view model, then use case, then
        // repository interface, which becomes a proxy. single() throws for a class with no public
        // constructor or with several.
        fun build(type: Class<*>): Any = when {
            type.isInterface -> fake(type)
            // Unconfined starts coroutine work in the calling thread, so much of it has already
            // run when the view model call returns.
            CoroutineDispatcher::class.java.isAssignableFrom(type) -> Dispatchers.Unconfined
            else -> type.constructors.single().let { c -> c.newInstance(*c.parameterTypes.map(::build).toTypedArray()) }
        }
        return build(NormalSceneDetailViewModel::class.java) as NormalSceneDetailViewModel
    }

    /**
     * Runs every task queued on the main looper, including posted state updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anAutomationIsDeletedInTheCloudAndTheResultReported() {
        val vm = viewModel()
        vm._sceneDetail.value = NormalScene().apply {
            id = "s1"; ruleGenre = 2
            conditions = listOf(SceneCondition().apply { entityType = 6 })
        }
        // The fake answers deleteScene with Success(true), so the result below must carry that
        // value and the recorded id must be "s1".
        vm.deleteScene()
        idle()
        assertEquals(listOf("s1"), deleted)
        assertEquals(Result.Success(true), vm.deleteResult.value)
    }

    @Test
    fun anActionTypeTheSceneCantTakeIsRefusedWithItsReason() = runBlocking {
        val vm = viewModel()
        // Each call waits up to two seconds for the next navigation event. The cast fails with
        // ClassCastException if that event is not a toast.
        fun toastFor(item: ActionItem): Int {
            vm.clickActionType(item)
            idle()
            return (runBlocking { withTimeout(2000) { vm.navigationOnActionClick.first() } } as ActionItemNavigation.NavigationToToast).resId
        }
        // The same action type yields a different reason depending on the boolean argument and on
        // disable.
        assertEquals(R.string.scene_manual_not_support_message, toastFor(ActionItem(0, 0, "appPushTrigger", true)))
        assertEquals(
            R.string.scene_condition_not_support_add_the_action,
            toastFor(ActionItem(0, 0, "appPushTrigger", false).apply { disable = true })
        )
        // A listed type missing from the supported list is refused before anything else.
        vm.internalActionList.add("clientCommon")
        // The supported-list check comes first, so clientCommon is refused with its own message
        // whatever its other flags are.
        assertEquals(R.string.scene_not_support_action_type, toastFor(ActionItem(0, 0, "clientCommon", false)))

        vm._sceneDetail.value = NormalScene().apply { id = "s2"; actions = listOf(SceneAction()) }
        vm.clickActionType(ActionItem(0, 0, "dpIssue", false))
        idle()
        // A scene with an id and one action lets a supported "dpIssue" item through to the
        // create-action navigation instead of a toast.
        assertTrue(withTimeout(2000) { vm.navigationOnActionClick.first() } is ActionItemNavigation.NavigationToCreateAction)
    }
}
