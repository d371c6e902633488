/*
 * Returns the room-tag flow kept per home in RoomRepository's family2RoomTagListMap, wrapping each
 * loaded list in Success. The repository is asked to set up that home's entry before the entry is
 * read.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.RoomRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** Streams the room tags of a home as they are loaded (RefreshFamilyAllRoomTags loads them). */
class LoadFamilyAllRoomTags @Inject constructor(
    private val roomRepository: RoomRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long, List<RoomTag>>(dispatcher) {
    override fun execute(parameters: Long): Flow<Result<List<RoomTag>>> {
        // Must run before getValue below, which has no default for a missing key.
        roomRepository.initFamilyRoomTagListMap(parameters)
        // Null values are skipped, so collectors see nothing until a list has been loaded.
        return roomRepository.family2RoomTagListMap.getValue(parameters).filterNotNull().map { Result.Success(it) }
    }
}
