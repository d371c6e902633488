package com.calverex.smart.activator.search.result.room

import com.calverex.smart.family.bean.RoomGroupBean
import kotlinx.coroutines.flow.FlowCollector

/** Hands each room list the view model emits to the page's room groups; none until one comes. */
class RoomListCollector(private val activity: SubDeviceSelectRoomActivity) : FlowCollector<List<RoomGroupBean>?> {
    override suspend fun emit(value: List<RoomGroupBean>?) {
        value?.let { activity.adapter?.updateData(it) }
    }
}
