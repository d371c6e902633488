package com.calverex.smart.family.roomwithtag.viewmodel

import androidx.lifecycle.ViewModel

/** The room management screens' model; its action codes tell observers which change succeeded. */
class RoomManagerViewModel : ViewModel() {
    companion object {
        const val ACTION_SORT_ROOM_WITH_TAG = 20
        const val ACTION_DELETE_ROOM_TAG = 21
    }
}
