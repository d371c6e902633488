/*
 * Checks that a pull-to-refresh on SceneHomeViewModel asks for the current home's scenes, room
 * tags and recommendations, in that order, and then ends the refresh state. The view model and its
 * whole constructor tree are built by reflection, with every interface faked so that it records
 * its calls.
 */
package com.calverex.smart.scene.home.tab

import android.os.Looper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.RelationUtil
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneHomeViewModelTest {
    init {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    /**
     * Each entry is a method name, a colon and the first argument, or null when the call has no
     * arguments.
     */
    private val calls = mutableListOf<String>()

    // Repositories, the scene service and the room-tag delegate record what they are asked and
    // answer nothing; the use cases are built as Hilt would.
    private fun fake(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        calls += m.name + ":" + args?.firstOrNull()
        when {
            // StateFlow is tested before Flow because every StateFlow is also a Flow. In the other
            // order, a StateFlow getter would get a plain empty flow, which the proxy could not
            // return for that type.
            StateFlow::class.java.isAssignableFrom(m.returnType) -> MutableStateFlow(null)
            Flow::class.java.isAssignableFrom(m.returnType) -> emptyFlow<Any>()
            else -> Unit
        }
    }

    private fun viewModel(): SceneHomeViewModel {
        // Builds any type recursively. Interfaces get a recording fake, dispatchers get
        // Unconfined, and a class is made through its one public constructor from arguments built
        // the same way. A class with more than one public constructor fails single.
        fun build(type: Class<*>): Any = when {
            type.isInterface -> fake(type)
            CoroutineDispatcher::class.java.isAssignableFrom(type) -> Dispatchers.Unconfined
            else -> type.constructors.single().let { c -> c.newInstance(*c.parameterTypes.map(::build).toTypedArray()) }
        }
        return build(SceneHomeViewModel::class.java) as SceneHomeViewModel
    }

    @Test
    fun pullToRefreshReloadsTheCurrentHomesScenesTagsAndRecommendationsThenStops() {
        val vm = viewModel()
        // The refresh calls are expected to carry this id as their first argument.
        val home = RelationUtil.getRelationId()
        vm.onSwipeRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("refreshSimpleSceneAll:$home", "refreshAllRoomTags:$home", "refreshUnifiedRecommendAll:$home"),
            calls.filter { it.startsWith("refresh") }
        )
        // The refresh flag must be back to false once the refresh calls have run.
        assertFalse(vm.swipeRefreshing.value)
    }
}
