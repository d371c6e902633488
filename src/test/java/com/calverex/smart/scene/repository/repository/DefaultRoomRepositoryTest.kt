package com.calverex.smart.scene.repository.repository

import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.scene.repository.di.RepositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DefaultRoomRepositoryTest {
    private val repository = RepositoryModule().run { provideRoomRepository(provideRoomTagUsecase()) }

    private fun addTag(homeId: Long, name: String) =
        FamilyManagerCoreKit.getRoomTagUseCase().addRoomTag(homeId, name, object : IResponse<String> {
            override fun onSuccess(result: String) {}
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })

    @Test
    fun aHomesRoomTagsAreLoadedIntoItsFlowInOrder() = runBlocking {
        repository.initFamilyRoomTagListMap(41L)
        // Not loaded yet: the flow holds null, not an empty list.
        assertNull(repository.family2RoomTagListMap[41L]!!.value)
        addTag(41L, "Ground floor")
        addTag(41L, "Upstairs")
        val tags = repository.getAllRoomTagListWithRooms(41L)!!
        assertEquals(listOf("Ground floor", "Upstairs"), tags.map { it.roomGroupName })
        assertEquals(listOf(41L, 41L), tags.map { it.relationId })
        assertEquals(tags, repository.family2RoomTagListMap[41L]!!.value)
        // Another home has none.
        assertEquals(0, repository.getAllRoomTagListWithRooms(42L)!!.size)
    }
}
