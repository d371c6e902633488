/*
 * Tests the home-list use cases and manual scene execution. fake turns a lambda that takes a
 * method name and arguments into an interface proxy. repo answers getSimpleSceneListByType by
 * filtering on ruleGenre against the second argument, and answers getSimpleSceneAll with every
 * scene. The list use cases return flows, so the tests take the first emission and unwrap the
 * Success. The execution test signs a user in through the home SDK with device d1 in a home, and
 * then removes both.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase
import com.calverex.smart.scene.core.mapToExecuteScene
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.sdk.bean.DeviceBean
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneListUseCasesTest {
    init {
        // The application is set on MicroContext before any test code runs.
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    /**
     * Unconfined runs each use case on the calling thread, inside runBlocking.
     */
    private val io = Dispatchers.Unconfined

    /**
     * A method with no parameters gives null args, and these are replaced by an empty array so
     * answer always gets an array.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private fun repo(scenes: List<NormalScene>): SceneRepository = fake { name, args ->
        when (name) {
            "getSimpleSceneListByType" -> flowOf(scenes.filter { it.ruleGenre == args[1] as Int })
            "getSimpleSceneAll" -> flowOf(scenes)
            else -> throw UnsupportedOperationException(name)
        }
    }

    private fun scene(id: String, genre: Int = 1, block: NormalScene.() -> Unit = {}) =
        NormalScene().apply { this.id = id; ruleGenre = genre; block() }

    private fun action(entity: String, removed: Boolean = false) = SceneAction().apply {
        // isDevDelMark marks the action's device as removed; actionExecutor "dpIssue" makes it a
        // data point action.
        id = "a-$entity"; entityId = entity; actionExecutor = "dpIssue"; isDevDelMark = removed
    }

    /**
     * This cast throws if the result is an Error, which fails the test.
     */
    private fun <T> Result<T>.value() = (this as Result.Success).data

    @Test
    fun invalidAndDashboardListsSplitTheManualScenesOfAHome() = runBlocking {
        val scenes = listOf(
            scene("shown") { isStickyOnTop = true },
            scene("broken") { isStickyOnTop = true; outOfWork = 1 },
            scene("hidden"),
            scene("auto", genre = 2) { outOfWork = 1 },
        )
        val repo = repo(scenes)
        // Only "broken" is a manual scene that is out of work.
        assertEquals(listOf("broken"), LoadInvalidManualListUseCase(repo, io)(1L).first().value().map { it.id })
        // Only "auto" is an automation that is out of work.
        assertEquals(listOf("auto"), LoadInvalidAutomationListUseCase(repo, io)(1L).first().value().map { it.id })
        // The dashboard keeps manual scenes that are sticky on top and working. "broken" is sticky
        // but out of work, and "hidden" is not sticky.
        assertEquals(listOf("shown"), LoadDashboardNormalManualListUseCase(repo, io)(1L).first().value().map { it.id })
    }

    @Test
    fun aDeviceSeesTheScenesThatListActOrWaitOnIt() = runBlocking {
        val scenes = listOf(
            scene("listed") { deviceIds = setOf("d1") },
            scene("acts") { actions = listOf(action("d1")) },
            scene("waits", genre = 2) { conditions = listOf(SceneCondition().apply { entityId = "d1" }) },
            scene("other") { actions = listOf(action("d2")) },
        )
        // groupHasDevice answers false, so no scene matches d1 through a group.
        val ext: ExtRepository = fake { name, _ -> if (name == "groupHasDevice") false else throw UnsupportedOperationException(name) }
        val useCase = LoadSceneAllListUseCase(repo(scenes), ext, io)
        // "listed" matches through deviceIds, "acts" through an action entity and the automation
        // "waits" through a condition entity. "other" only targets d2, and the list keeps the
        // input order.
        assertEquals(listOf("listed", "acts", "waits"), useCase(1L to "d1").first().value().map { it.id })
        // A null device id returns all four scenes unfiltered.
        assertEquals(4, useCase(1L to null).first().value().size)
    }

    @Test
    fun aManualSceneRunsUnlessAllItsDevicesAreRemoved() = runBlocking {
        // d1 is a device of a home of the signed-in user, which takes the data points published to it.
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { bean.deviceList = mutableListOf(DeviceBean().apply { devId = "d1"; setIsOnline(true) }) }
            override fun onError(code: String?, error: String?) {}
        })
        val execute = ExecuteManualUseCase(io)
        val gone = scene("gone") { actions = listOf(action("d1", removed = true)) }
        // The only action's device is marked removed, so nothing is pushed.
        assertEquals(ExecuteStatus.EXECUTE_ALL_REMOVE, execute(gone).value())

        val run = scene("run") { actions = listOf(action("d1"), action("d2", removed = true)) }
        // One action still targets a live device, so the push goes ahead.
        assertEquals(ExecuteStatus.EXECUTE_PUSH_COMPLETE, execute(run).value())
        val results = LoadExecuteResultUseCase(io)(run.mapToExecuteScene()).first().value()
        // The results follow action order: d1 succeeds and d2, marked removed, gets the REMOVE
        // status.
        assertEquals(
            listOf(ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS, ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE),
            results.map { it.executeStatus }
        )
        // The device and user are removed so that later tests start without them.
        ThingHomeSdk.removeDeviceFromHomes("d1")
        ThingHomeSdk.getUserInstance().removeUser()
    }
}
