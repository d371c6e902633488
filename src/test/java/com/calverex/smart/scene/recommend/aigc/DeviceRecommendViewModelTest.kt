/*
 * Tests DeviceRecommendViewModel against a proxy repository that throws on every single add and
 * answers true to every batch add. The view model shows at most three recommendations. Evicting
 * one pulls in the next unshown candidate. The single-add failure comes back through addRet paired
 * with its template id. JUnit builds a new test instance for each test, so each test gets a fresh
 * view model and an empty batches list.
 */
package com.calverex.smart.scene.recommend.aigc

import android.os.Looper
import com.calverex.smart.scene.core.domain.recommend.AddAIGCDeviceRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.BatchAddAIGCDeviceRecommendUseCase
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene.RecommendSceneData
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.RecommendRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceRecommendViewModelTest {
    /**
     * Holds the joined id string of each batch add, in call order. The proxy takes it as the last
     * String argument of the call.
     */
    private val batches = mutableListOf<String>()
    /**
     * Built in the initializer, so the proxy and both use cases exist before any test method runs.
     * Dispatchers.Unconfined keeps the calls on the caller's thread.
     */
    private val viewModel = run {
        // The cloud turns every single add down and records the ids of each batch add.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RecommendRepository::class.java)) { _, method, args ->
            when (method.name) {
                "addAIGCDeviceRecommendScene" -> throw IllegalStateException("not allowed")
                "batchAddAIGCDeviceRecommendScenes" -> true.also { batches += args.filterIsInstance<String>().last() }
                else -> error("not used: ${method.name}")
            }
        } as RecommendRepository
        DeviceRecommendViewModel(
            AddAIGCDeviceRecommendUseCase(repository, Dispatchers.Unconfined),
            BatchAddAIGCDeviceRecommendUseCase(repository, Dispatchers.Unconfined),
        )
    }

    /**
     * Drains the main looper so values posted by the view model are visible.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Gives null while nothing has been displayed.
     */
    private fun shown() = viewModel.displayList.value?.map { it.templateId }

    @Test
    fun threeRecommendationsShowAndAnEvictedOneIsReplacedByTheNext() {
        // Five candidates, t1 to t5; only the first three are shown.
        viewModel.initWithData((1..5).map { n -> RecommendSceneData().apply { templateId = "t$n" } })
        idle()
        assertEquals(listOf("t1", "t2", "t3"), shown())
        // Removing t2 leaves [t1, t3]. The next unshown candidate, t4, is appended, which gives
        // [t1, t3, t4].
        viewModel.evictDisplayedRecommend("t2")
        // An id that is not displayed leaves the list unchanged.
        viewModel.evictDisplayedRecommend("unknown")
        idle()
        assertEquals(listOf("t1", "t3", "t4"), shown())

        // A batch add sends at most the first three ids, joined by commas.
        viewModel.batchAdd("dev1", listOf("t1", "t3", "t4", "t5"))
        idle()
        // Four ids were passed, but only t1, t3 and t4 were sent, as one comma-joined string. t5
        // is dropped.
        assertEquals(listOf("t1,t3,t4"), batches)
    }

    @Test
    fun aRefusedAddIsReportedWithItsTemplateId() {
        // The repository throws on this call.
        viewModel.add("dev1", "t9")
        idle()
        // addRet is a flow; first() suspends until the pair is emitted, and runBlocking waits for
        // it.
        val (id, result) = runBlocking { viewModel.addRet.first() }
        assertEquals("t9", id)
        // The exception reaches the caller as a Result.Error instead of being thrown.
        assertTrue(result is Result.Error)
    }
}
