/*
 * A lazily created singleton. It forwards registration to FamilyManagerCoreKit and, when a room is
 * removed or renamed, calls each listener that FamilyManagerCoreKit returns on the caller's
 * thread.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.callback.RoomTagChangeListener

/** Tells the registered room-tag listeners (kept by the family SDK) of a room renamed or removed. */
class RoomTagChangeTrack {
    fun registerChangeListener(listener: RoomTagChangeListener) =
        FamilyManagerCoreKit.registerRoomTagChangeListener(listener)

    fun unRegisterChangeListener(listener: RoomTagChangeListener) =
        FamilyManagerCoreKit.unRegisterRoomTagChangeListener(listener)

    /**
     * RoomManagerViewModel calls this after a room is removed successfully.
     */
    fun onRoomDeleted(homeId: Long, roomId: Long) =
        FamilyManagerCoreKit.getRoomTagChangeListeners().forEach { it.onRoomDeleted(homeId, roomId) }

    fun onRoomNameUpdated(homeId: Long, roomId: Long, name: String) =
        FamilyManagerCoreKit.getRoomTagChangeListeners().forEach { it.onRoomNameUpdated(homeId, roomId, name) }

    companion object {
        private val track by lazy { RoomTagChangeTrack() }

        @JvmStatic
        fun getRoomTagChangeTrack(): RoomTagChangeTrack = track
    }
}
