/*
 * Checks that the delay time and guide flag written through the home config use cases live in
 * shared preferences rather than in one SharedPreferenceStorage object. A second instance reads
 * what the first wrote, and a write through the second is seen by the first. Each use case is
 * invoked like a function on Dispatchers.Unconfined inside runBlocking.
 */
package com.calverex.smart.scene.repository.prefs

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedPreferenceStorageTest {
    /**
     * MicroContext gets the application right after the storage is built, before any read or write
     * goes through it.
     */
    private val storage = SharedPreferenceStorage().also { MicroContext.setApplication(RuntimeEnvironment.getApplication()) }

    @Test
    fun theLastDelayAndTheGuideFlagAreKeptAcrossStorages() = runBlocking {
        // successOr(0) also maps a failed load to 0, so this line shows only that no other value
        // is stored yet.
        assertEquals(0, LoadLastExecutionDelayTimeConfig(storage, Dispatchers.Unconfined)(Unit).successOr(0))
        WriteExecutionDelayTimeConfig(storage, Dispatchers.Unconfined)(30)
        WriteGuideShownConfig(storage, Dispatchers.Unconfined)(true)
        // A separate instance that starts with no in-memory state, so anything it reads must come
        // from storage.
        val again = SharedPreferenceStorage()
        assertEquals(Result.Success(30), LoadLastExecutionDelayTimeConfig(again, Dispatchers.Unconfined)(Unit))
        assertTrue(again.guideShown)
        WriteGuideShownConfig(again, Dispatchers.Unconfined)(false)
        // The flag cleared through again reads false through storage, so both instances share one
        // backing store.
        assertFalse(storage.guideShown)
        // The dashboard flag was never written and reads false.
        assertFalse(storage.dashboardRecommendShown)
    }
}
