/*
 * Asks RoomRepository for all room tags with their rooms for the given Long. The result is
 * dropped, so any refresh effect lives in the repository.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshFamilyAllRoomTags @Inject constructor(
    private val roomRepository: RoomRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {

    override suspend fun execute(parameters: Long) {
        roomRepository.getAllRoomTagListWithRooms(parameters)
    }

}
