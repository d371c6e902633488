/*
 * Keeps one StateFlow per relation id that holds the latest room tag list, loaded through a
 * callback-based use case. getAllRoomTagListWithRooms fetches through the suspending bridge and
 * turns any exception into null. Under a mutex it then creates the flow if needed and emits the
 * result. A flow therefore holds null both before the first load and after a failed one.
 * initFamilyRoomTagListMap lets callers create the entry early, so they can collect before any
 * load runs.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.repository.api.RoomRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Singleton
class DefaultRoomRepository @Inject constructor(
    private val roomTagUseCase: IRoomTagUseCase
) : RoomRepository {

    /**
     * Makes the create-then-emit step in getAllRoomTagListWithRooms run one caller at a time.
     */
    private val writeLock = Mutex()

    private val _family2RoomTagListMap =
        ConcurrentHashMap<Long, MutableStateFlow<List<RoomTag>?>>()

    /**
     * Exposes the same mutable map read-only, so callers collect flows but cannot emit.
     */
    override val family2RoomTagListMap: Map<Long, StateFlow<List<RoomTag>?>>
        get() = _family2RoomTagListMap

    override fun initFamilyRoomTagListMap(relationId: Long) {
        // An existing flow is kept rather than replaced, so collectors already attached keep
        // receiving later emissions.
        _family2RoomTagListMap.getOrPut(relationId) { MutableStateFlow(null) }
    }

    // Bridges the callback-based use case into a suspending call.
    private suspend fun getAllRoomTags(relationId: Long): List<RoomTag> =
        suspendCoroutine { continuation ->
            roomTagUseCase.getAllRoomLists(
                relationId,
                object : IResponse<ArrayList<RoomGroupBean>> {
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        LoginUtils.resumeWithFailure(errorMsg, continuation)
                    }

                    override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                        // Each group is stamped with the requested relationId, not one taken from
                        // the response.
                        continuation.resume(result.map { it.mapToRoomTag(relationId) })
                    }
                }
            )
        }

    override suspend fun getAllRoomTagListWithRooms(relationId: Long): List<RoomTag>? {
        val result = try {
            getAllRoomTags(relationId)
        } catch (e: Exception) {
            L.e(TAG, "getAllRoomTags error: ${e.message}", e)
            // A failed load becomes null, which is emitted like a result and clears any earlier
            // list.
            null
        }
        writeLock.withLock {
            initFamilyRoomTagListMap(relationId)
            // The entry exists here because the line above creates it when it is missing.
            _family2RoomTagListMap[relationId]!!.emit(result)
        }
        return result
    }

    companion object {
        private const val TAG = "DefaultRoomRepository"
    }
}
