/*
 * Holds the room groups for the current home as a StateFlow that starts at null. A load first
 * emits cached rooms, or one group built from the home bean if there is no cache, and then asks
 * for the full list; that later answer replaces the first value. Every emitted list passes through
 * roomGroupFilter, except the fallback built from the home bean.
 */
package com.calverex.smart.activator.search.result.room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.ArrayList

class SubDeviceSelectRoomViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Null means nothing has been loaded yet; the activity's collector sees this value first.
     */
    private val _allRoomLsit: MutableStateFlow<List<RoomGroupBean>?> = MutableStateFlow(null)
    var allRoomLsit = _allRoomLsit.asStateFlow()

    private var mAbsFamilyService =
        MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    /**
     * Read once when the view model is created and falls back to 0 when no family service is
     * found.
     */
    var homeId = mAbsFamilyService?.currentHomeId ?: 0L

    private fun getCommonRooms(): ArrayList<RoomGroupBean> {
        // Returns an empty list when there is no current home or the home has no rooms. Otherwise
        // it returns a single group that holds all rooms, with 0 passed as each RoomBean's third
        // argument.
        val home = mAbsFamilyService?.currentHomeBean ?: return arrayListOf()
        return if (!home.rooms.isNullOrEmpty()) {
            val group = RoomGroupBean().apply {
                rooms = ArrayList()

                home.rooms.forEach {
                    rooms.add(RoomBean(it.roomId, it.name, 0, it.displayOrder))
                }
            }
            arrayListOf(group)
        } else {
            arrayListOf()
        }
    }

    private fun getRoomListLocal() = FamilyManagerCoreKit.getRoomTagUseCase()
        .getAllRoomsListFromLocal(homeId)

    fun getRoomList() {
        val local = getRoomListLocal()
        // An empty cache falls back to the rooms on the home bean, so the screen can show rooms
        // before the remote call returns.
        if (local.isNotEmpty()) {
            _allRoomLsit.value = roomGroupFilter(local)
        } else {
            _allRoomLsit.value = getCommonRooms()
        }

        FamilyManagerCoreKit.getRoomTagUseCase().getAllRoomLists(
            homeId,
            object : IResponse<ArrayList<RoomGroupBean>> {
                override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                    _allRoomLsit.value = roomGroupFilter(result)
                }

                // On failure the cache is read again and emitted only if it has data; otherwise
                // the value already shown is kept.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    val local = getRoomListLocal()
                    if (local.isNullOrEmpty()) {
                        return
                    }
                    _allRoomLsit.value = roomGroupFilter(local)
                }
            })
    }

    /**
     * Drops groups that have no rooms and keeps the order of the rest, e.g. groups A with 2 rooms
     * and B with 0 rooms give [A].
     */
    fun roomGroupFilter(groups: List<RoomGroupBean>): List<RoomGroupBean> {
        val parents = ArrayList<RoomGroupBean>()
        groups.forEach { parent ->
            if (parent.rooms.isNotEmpty()) {
                parents.add(parent)
            }
        }
        return parents
    }
}
