package com.calverex.smart.space.container.room.controller

import android.os.Bundle
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager

private fun familyService(): AbsFamilyService? =
    MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name)

/** The current home as the room rows see it; null when the family service is absent. */
internal fun createRelation(): IRelationManager? {
    val family = familyService() ?: return null
    return object : IRelationManager {
        override fun relationId(): Long = family.currentHomeId

        override fun isAdmin(): Boolean = relationId() != 0L && family.homeProxy.isHomeAdmin(relationId())

        override fun isAdminRestricted(): Boolean = false
    }
}

/** Opens the settings of the room in the current home; a row without a room opens nothing. */
internal fun openRoomSetting(view: View, roomId: Long?) {
    if (roomId == null) return
    val bundle = Bundle().apply {
        putLong("homeId", familyService()?.currentHomeId ?: 0L)
        putLong("roomId", roomId)
    }
    UrlRouter.execute(UrlRouter.makeBuilder(view.context.resolveActivity() ?: view.context, "room_setting", bundle))
}

/** Runs once the admin check lets the user edit the room of the edit row. */
internal class EditRestrictionCallback(
    private val model: SpacePageEditSpaceLayoutUIModel,
    private val button: View
) : () -> Unit {
    override fun invoke() = openRoomSetting(button, model.roomId)
}

/** Runs once the admin check lets the user edit the room of the empty row. */
internal class EmptyEditRestrictionCallback(
    private val vm: SpacePageEmptySpaceLayoutUIModel,
    private val button: View
) : () -> Unit {
    override fun invoke() = openRoomSetting(button, vm.roomId)
}
