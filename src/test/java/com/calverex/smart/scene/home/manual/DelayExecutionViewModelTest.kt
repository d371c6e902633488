/*
 * Builds DelayExecutionViewModel from its three use cases over a fake SceneRepository and a fake
 * PreferenceStorage. Both fakes are reflection proxies that throw on any unhandled method. Calls
 * to addSceneRuleDelayTime are recorded in added, and the preference delay lives as a string in
 * stored. One test saves 1 h 30 min and expects 5400 both sent and stored; the other saves zero
 * and expects neither.
 */
package com.calverex.smart.scene.home.manual

import android.os.Looper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.api.PreferenceStorage
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DelayExecutionViewModelTest {
    init {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    /**
     * Proxies any interface T. Java passes null args for a method with no parameters, so they
     * become an empty array before answer sees them.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    /**
     * Each entry holds arguments 1 to 3 of an addSceneRuleDelayTime call. Entry index 0 is
     * therefore the call's second argument, and index 2 its fourth.
     */
    private val added = mutableListOf<List<Any?>>()
    /**
     * Starts at "0", the value the zero-delay test expects to find untouched.
     */
    private var stored = "0"

    private fun viewModel(): DelayExecutionViewModel {
        val repo: SceneRepository = fake { name, args ->
            if (name == "addSceneRuleDelayTime") {
                added += args.toList().subList(1, 4)
                true
            } else throw UnsupportedOperationException(name)
        }
        val prefs: PreferenceStorage = fake { name, args ->
            when (name) {
                "getSceneDelayTime" -> stored
                "setSceneDelayTime" -> { stored = args[0] as String; Unit }
                else -> throw UnsupportedOperationException(name)
            }
        }
        val io = Dispatchers.Unconfined
        return DelayExecutionViewModel(
            LoadLastExecutionDelayTimeConfig(prefs, io),
            WriteExecutionDelayTimeConfig(prefs, io),
            OperateDelayExecutionUseCase(repo, io),
        )
    }

    @Test
    fun savingADelayAddsItToTheSceneAndRemembersIt() {
        viewModel().saveDelayExecution("s1", hours = 1, minutes = 30)
        // Runs anything the view model posted to the main looper before asserting.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("s1", added.single()[0])
        // 1 h and 30 min become 1 × 3600 + 30 × 60 = 5400 seconds, passed as a Long.
        assertEquals(5400L, added.single()[2])
        // The same amount is remembered as the string "5400".
        assertEquals("5400", stored)
    }

    @Test
    fun aZeroDelayIsNotSentNorRemembered() {
        viewModel().saveDelayExecution("s1", hours = 0, minutes = 0)
        shadowOf(Looper.getMainLooper()).idle()
        // With 0 h 0 min, nothing reaches the repository and the stored delay stays "0".
        assertEquals(emptyList<List<Any?>>(), added)
        assertEquals("0", stored)
    }
}
