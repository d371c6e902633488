/*
 * Entry points of the family module: getters for the home, member, room-tag and room use cases,
 * plus register and unregister pairs for four listener kinds (family change, home room info, home
 * status and room-tag change). The room info and status pairs are keyed by homeId as well as by
 * listener.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.callback.FamilyChangeListener
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener

/** The family module's use cases and the listeners of its homes, rooms and room tags. */
interface IFamilyManagerHub {
    fun getFamilyUseCase(): IFamilyUseCase

    fun getMemberUseCase(): IMemberUseCase

    fun getRoomTagUseCase(): IRoomTagUseCase

    fun getRoomUseCase(): IFamilyRoomUseCase

    fun registerFamilyChangeListener(listener: FamilyChangeListener)

    /**
     * Unregistering needs the same homeId as registering.
     */
    fun registerHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener)

    fun registerHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener)

    /**
     * RoomTagChangeTrack forwards its register and unregister calls to this pair through
     * FamilyManagerCoreKit.
     */
    fun registerRoomTagChangeListener(listener: RoomTagChangeListener)

    fun unRegisterHomeDeviceRoomListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener)

    fun unRegisterHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener)

    fun unRegisterRoomTagChangeListener(listener: RoomTagChangeListener)

    fun unregisterFamilyChangeListener(listener: FamilyChangeListener)
}
