/*
 * Checks DefaultRoomRepository as RepositoryModule provides it. Room tags added through
 * FamilyManagerCoreKit for one home load in the order they were added and are also published in
 * that home's entry of family2RoomTagListMap. The load runs on Dispatchers.Default while the test
 * thread pumps the main looper, and a second home shows that tags stay separate per home.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.scene.repository.di.RepositoryModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DefaultRoomRepositoryTest {
    /**
     * Builds the repository the same way the module wires it, with the room tag use case it
     * provides.
     */
    private val repository = RepositoryModule().run { provideRoomRepository(provideRoomTagUsecase()) }

    private fun addTag(homeId: Long, name: String) =
        FamilyManagerCoreKit.getRoomTagUseCase().addRoomTag(homeId, name, object : IResponse<String> {
            override fun onSuccess(result: String) {}
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })

    /** Runs [block] off the main thread while the main looper hands it the cloud's answers. */
    private fun <T> load(block: suspend () -> T): T {
        // The block runs on Default so that the suspend call doesn't hold the test thread, which
        // has to keep running the looper.
        val result = CoroutineScope(Dispatchers.Default).async { block() }
        // Steps the main looper in 10 ms slices until the deferred finishes; this loop has no time
        // limit.
        while (!result.isCompleted) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        // runBlocking only unwraps the finished result here, or rethrows its failure.
        return runBlocking { result.await() }
    }

    @Test
    fun aHomesRoomTagsAreLoadedIntoItsFlowInOrder() {
        // Creates the flow entry for home 41 that the assertions below read.
        repository.initFamilyRoomTagListMap(41L)
        // Not loaded yet: the flow holds null, not an empty list.
        assertNull(repository.family2RoomTagListMap[41L]!!.value)
        addTag(41L, "Ground floor")
        addTag(41L, "Upstairs")
        // The result is asserted non-null, and its tags are checked in the order they were added.
        val tags = load { repository.getAllRoomTagListWithRooms(41L) }!!
        assertEquals(listOf("Ground floor", "Upstairs"), tags.map { it.roomGroupName })
        // Every loaded tag carries the home id it was loaded for.
        assertEquals(listOf(41L, 41L), tags.map { it.relationId })
        // The load also puts the same list into home 41's flow.
        assertEquals(tags, repository.family2RoomTagListMap[41L]!!.value)
        // Another home has none.
        assertEquals(0, load { repository.getAllRoomTagListWithRooms(42L) }!!.size)
    }
}
