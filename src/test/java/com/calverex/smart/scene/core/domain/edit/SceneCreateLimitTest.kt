/*
 * Checks a use case that reads a home's count limit and returns a pair of flags. The numbers show
 * the first flag is for automations and the second for scenes. homeWith builds a SceneRepository
 * proxy that answers getCountLimit from the given lambda and throws for any other method. check
 * runs the use case for home 1 on the unconfined dispatcher.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneCreateLimitTest {
    /** A scene repository that only answers the count limit of a home. */
    private fun homeWith(limit: () -> CountLimit?) = Proxy.newProxyInstance(
        SceneRepository::class.java.classLoader, arrayOf(SceneRepository::class.java)
    ) { _, method, _ -> if (method.name == "getCountLimit") limit() else throw UnsupportedOperationException(method.name) } as SceneRepository

    private fun limits(sceneLimit: Int, sceneCount: Int, automationLimit: Int, automationCount: Int) = CountLimit().apply {
        this.sceneLimit = sceneLimit; this.sceneCount = sceneCount
        this.automationLimit = automationLimit; this.automationCount = automationCount
    }

    private fun check(limit: () -> CountLimit?) = runBlocking {
        LoadSceneCreateLimitUseCase(homeWith(limit), Dispatchers.Unconfined)(1L)
    }

    @Test
    fun aLimitIsReachedAtItsCountAndZeroMeansUnlimited() {
        // Automations are at 5 of 5, so the first flag is true; scenes are at 9 of 10, so the
        // second is false.
        assertEquals(Result.Success(true to false), check { limits(10, 9, 5, 5) })
        // Scenes are at 10 of 10, so the second flag is true; automations are at 4 of 5, so the
        // first is false.
        assertEquals(Result.Success(false to true), check { limits(10, 10, 5, 4) })
        // A limit of 0 or -1 is never reached, even with 50 items.
        assertEquals(Result.Success(false to false), check { limits(0, 50, -1, 50) })
        // A missing count limit means neither limit is reached.
        assertEquals(Result.Success(false to false), check { null })
    }

    @Test
    fun aFailingLookupEndsAsAnError() {
        // An exception thrown by the lookup comes back as Result.Error instead of propagating.
        assertTrue(check { throw IllegalStateException("offline") } is Result.Error)
    }
}
