/*
 * Serves as the single entry point for family features: one shared instance hands out use-case
 * objects for families, members, room tags and rooms, and forwards listener registration to change
 * trackers. Each getter builds a fresh use-case object, so the hub keeps no state between calls.
 * Listener registrations live in the FamilyChangeTrack and RoomTagChangeTrack singletons, which
 * outlive any caller. Each register call should therefore be matched by the unregister call with
 * the same homeId and listener instance.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.FamilyRoomUseCaseImpl
import com.calverex.smart.family.FamilyUseCaseImpl
import com.calverex.smart.family.MemberUseCaseImpl
import com.calverex.smart.family.RoomTagUseCaseImpl
import com.calverex.smart.family.callback.FamilyChangeListener
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener

class FamilyManagerHub : IFamilyManagerHub {

    /**
     * The instance is created eagerly when the companion is first touched, and getInstance always
     * returns that same object.
     */
    companion object {
        private val managerHub: FamilyManagerHub = FamilyManagerHub()

        fun getInstance(): FamilyManagerHub = managerHub
    }

    /**
     * Returns a new implementation on every call, so a caller that needs continuity should keep
     * the returned object instead of calling again.
     */
    override fun getFamilyUseCase(): IFamilyUseCase = FamilyUseCaseImpl()

    override fun getMemberUseCase(): IMemberUseCase = MemberUseCaseImpl()

    override fun getRoomTagUseCase(): IRoomTagUseCase = RoomTagUseCaseImpl()

    override fun getRoomUseCase(): IFamilyRoomUseCase = FamilyRoomUseCaseImpl()

    /**
     * 关于家庭变更的监听
     */
    override fun registerFamilyChangeListener(listener: FamilyChangeListener) {
        FamilyChangeTrack.getInstance().addFamilyChangeListener(listener)
    }

    /**
     * 注册一个监听，监听当前homeId下房间信息的变化。
     */
    override fun registerHomeDeviceRoomListener(
        homeId: Long,
        listener: IThingHomeRoomInfoChangeListener
    ) {
        FamilyChangeTrack.getInstance().registerHomeDeviceRoomListener(homeId, listener)
    }

    /**
     * 注册一个监听，监听当前家庭的状态变化。
     */
    override fun registerHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) {
        FamilyChangeTrack.getInstance().registerHomeStatusListener(homeId, listener)
    }

    /**
     * 注册监听房间标签变化的监听器。
     */
    override fun registerRoomTagChangeListener(listener: RoomTagChangeListener) {
        RoomTagChangeTrack.getRoomTagChangeTrack().registerChangeListener(listener)
    }

    /**
     * 注销监听当前homeId下房间信息变化的监听器。
     */
    override fun unRegisterHomeDeviceRoomListener(
        homeId: Long,
        listener: IThingHomeRoomInfoChangeListener
    ) {
        // Passes both homeId and listener to the tracker, so the pair given here should match the
        // pair used when registering.
        FamilyChangeTrack.getInstance().unRegisterHomeDeviceRoomListener(homeId, listener)
    }

    override fun unRegisterHomeStatusListener(homeId: Long, listener: IThingHomeStatusListener) {
        FamilyChangeTrack.getInstance().unRegisterHomeStatusListener(homeId, listener)
    }

    /**
     * 注销监听房间标签变化的监听器。
     */
    override fun unRegisterRoomTagChangeListener(listener: RoomTagChangeListener) {
        RoomTagChangeTrack.getRoomTagChangeTrack().unRegisterChangeListener(listener)
    }

    /**
     * 注销监听家庭变化的监听器。
     */
    override fun unregisterFamilyChangeListener(listener: FamilyChangeListener) {
        FamilyChangeTrack.getInstance().removeFamilyChangeListener(listener)
    }
}
