/*
 * Drives DefaultSceneOperateViewModelDelegate against a reflection-proxy SceneRepository. The
 * proxy answers only getSimpleScene, from the scenes map, and switchAutomation, which it records
 * in switched. Every use case and the delegate's scope run on Dispatchers.Unconfined, so work the
 * delegate launches starts at once on the calling thread. Each test seeds scenes with automation,
 * calls the delegate, then reads at most one navigation action and inspects switched.
 */
package com.calverex.smart.scene.home

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultSceneOperateViewModelDelegateTest {
    init {
        // Runs as each test instance is built, so the application is set before any test touches
        // the lazily built delegate.
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    /**
     * getSimpleScene reads its second argument as the scene id; an id missing from this map makes
     * the fake return null.
     */
    private val scenes = mutableMapOf<String, NormalScene>()
    /**
     * Holds the first two arguments of each switchAutomation call, in call order; the fake answers
     * each call with true.
     */
    private val switched = mutableListOf<Pair<Any?, Any?>>()

    private val delegate: DefaultSceneOperateViewModelDelegate by lazy {
        // Any other repository method throws, so a test fails if the delegate makes an unexpected
        // call.
        val repo = Proxy.newProxyInstance(
            SceneRepository::class.java.classLoader, arrayOf(SceneRepository::class.java)
        ) { _, m, args ->
            when (m.name) {
                "getSimpleScene" -> scenes[args[1] as String]
                "switchAutomation" -> { switched += args[0] to args[1]; true }
                else -> throw UnsupportedOperationException(m.name)
            }
        } as SceneRepository
        val io = Dispatchers.Unconfined
        DefaultSceneOperateViewModelDelegate(
            LoadSceneDetailUseCase(repo, io), ExecuteManualUseCase(io), LoadSimpleSceneUseCase(repo, io),
            SwitchAutomationUseCase(repo, io), PreExecuteManualUseCase(io),
            OperateDelayExecutionUseCase(repo, io), CoroutineScope(Dispatchers.Unconfined),
        )
    }

    /**
     * Waits up to 200 ms for a navigation action; null means none arrived in that time.
     */
    private fun nextAction(): SceneNavigationAction? =
        runBlocking { withTimeoutOrNull(200) { delegate.navigationActions.first() } }

    /**
     * Stores the scene under its id and returns it; disableTime defaults to 0.
     */
    private fun automation(id: String, enabled: Boolean, disableTime: Long = 0) =
        NormalScene(id = id, isEnabled = enabled, disableTime = disableTime).also { scenes[id] = it }

    @Test
    fun anEnabledAutomationIsSwitchedUnlessItsStopTimeLiesAhead() {
        automation("a1", enabled = true)
        // The stop time is one hour (3,600,000 ms) after now.
        automation("a2", enabled = true, disableTime = System.currentTimeMillis() + 3_600_000)

        delegate.validateSwitchEnable("a1")
        // a1, with disableTime 0, goes straight to the repository as the pair ("a1", true), and no
        // navigation follows.
        assertEquals(listOf<Pair<Any?, Any?>>("a1" to true), switched)
        assertNull(nextAction())

        delegate.validateSwitchEnable("a2")
        // a2's future stop time adds no switch call; the delegate emits a warning instead.
        assertEquals(1, switched.size)
        val warning = nextAction() as SceneNavigationAction.NavigationToWarning
        assertEquals(R.string.thing_scene_stop_ahead_of_time, warning.resId)
    }

    @Test
    fun aKnownSceneOpensItsDetailAndAnUnknownOneDoesNothing() {
        val scene = automation("a1", enabled = false)
        delegate.launchSceneDetail("a1")
        // The detail action carries the very scene object the fake repository returned.
        assertSame(scene, (nextAction() as SceneNavigationAction.NavigationToDetail).normalScene)

        delegate.launchSceneDetail("missing")
        // An id the repository can't find produces no navigation and no switch from either call.
        delegate.validateSwitchEnable("missing")
        assertNull(nextAction())
        assertEquals(emptyList<Any>(), switched)
    }
}
