/*
 * Checks SceneSortViewModel against repositories made from dynamic proxies. The scene repository
 * answers only the list, sort and delete methods and throws for any other, while the device and
 * extension repositories throw on every call. Each test gets a view model that has already loaded
 * the manual list, with the main looper drained. Sort and delete calls are recorded in calls, so a
 * test can assert both that a call was made and what its second argument was.
 */
package com.calverex.smart.scene.home.sort

import android.os.Looper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneSortViewModelTest {
    init {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    /**
     * Builds an object of interface T whose every method call is handed to answer with the
     * method's name and its arguments. A call without arguments arrives as an empty array, so
     * answer can index args without a null check.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    /**
     * Three scenes with ids a, b and c, each with ruleGenre 1; the first test expects the loaded
     * list in this same order.
     */
    private val scenes = listOf("a", "b", "c").map { NormalScene().apply { id = it; ruleGenre = 1 } }
    /**
     * Holds the method name and second argument, appended by the fake repository for sortSceneList
     * and deleteScene only. It starts empty in each test because JUnit builds a new instance per
     * test method.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()

    private fun viewModel(): SceneSortViewModel {
        val repo: SceneRepository = fake { name, args ->
            when (name) {
                "getSimpleSceneListByType" -> flowOf(scenes)
                "sortSceneList" -> { calls += name to args[1]; true }
                "deleteScene" -> { calls += name to args[1]; flowOf(Result.Success(true)) }
                else -> throw UnsupportedOperationException(name)
            }
        }
        // Any use of these two repositories throws, so a test would fail if the sort page reached
        // them.
        val none: DeviceRepository = fake { name, _ -> throw UnsupportedOperationException(name) }
        val ext: ExtRepository = fake { name, _ -> throw UnsupportedOperationException(name) }
        // Unconfined runs each use case's coroutine in the caller's thread, so repository calls
        // happen at once rather than on a pool the test would have to wait for.
        val io = Dispatchers.Unconfined
        return SceneSortViewModel(
            LoadNormalManualListUseCase(repo, io), LoadNormalAutomationListUseCase(repo, io),
            LoadNormalManualListUseCaseFromRemote(repo, io), LoadNormalAutomationListUseCaseFromRemote(repo, io),
            SortSceneListUseCase(repo, io), ValidateSceneUseCase(none, ext, io), DeleteSceneUseCase(repo, io),
            DeleteBatchSceneUseCase(repo, io), ModifyRoomsBatchSceneUseCase(repo, io), RefreshNormalListUseCase(repo, io),
        ).also {
            // The load must run, and its posted main-thread work must drain, before a test reads
            // normalList or saves an order.
            it.loadNormalList(SceneType.SCENE_TYPE_MANUAL)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aDraggedOrderIsSavedOnlyOnceTheListChanged() {
        val vm = viewModel()
        // Before any drag, the list shows the repository's order.
        assertEquals(listOf("a", "b", "c"), vm.normalList.value.map { it.id })
        vm.saveSortNormalList()
        shadowOf(Looper.getMainLooper()).idle()
        // Saving an unchanged order sends nothing to the repository.
        assertEquals(emptyList<Pair<String, Any?>>(), calls)

        // Moves c to the front, as a drag would; the save after it must pass the ids in the new
        // order, c, a, b.
        vm.updateNormalList(listOf(scenes[2], scenes[0], scenes[1]))
        vm.saveSortNormalList()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("sortSceneList" to listOf("c", "a", "b")), calls)
    }

    @Test
    fun deletingSendsOnlyAListedScene() {
        val vm = viewModel()
        // An id that is not in the loaded list must reach no repository call, so only b is
        // expected in calls.
        vm.deleteScene("unknown")
        vm.deleteScene("b")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("deleteScene" to "b"), calls)
    }
}
