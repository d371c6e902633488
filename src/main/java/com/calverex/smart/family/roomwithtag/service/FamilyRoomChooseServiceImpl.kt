package com.calverex.smart.family.roomwithtag.service

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The family module's room chooser for the current home: one room, the current one ticked first
 * when the caller asks for it.
 */
@ThingService("com.calverex.smart.family.api.AbsFamilyRoomChooseService")
class FamilyRoomChooseServiceImpl : AbsFamilyRoomChooseService() {
    override fun showChooseRoomDialog(
        activity: FragmentActivity,
        defaultChosen: Boolean,
        currentRoomId: Long,
        callback: RoomSelectCallback
    ) {
        DevChooseRoomFragment.show(activity, false, if (defaultChosen) currentRoomId else null, callback)
    }
}
