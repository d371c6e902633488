/*
 * Converts a room group bean into the scene's RoomTag model and stamps it with the relation id it
 * was loaded for.
 */
@file:JvmName("DefaultRoomRepositoryKt")

package com.calverex.smart.scene.repository.repository

import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.scene.model.RoomTag

/**
 * A null rooms list becomes an empty list, and each room's six fields are copied across in order.
 */
fun RoomGroupBean.mapToRoomTag(relationId: Long): RoomTag =
    RoomTag(
        relationId,
        roomGroupId,
        roomGroupName,
        rooms?.map { room ->
            RoomTag.RoomBean(
                room.tagId,
                room.tagName,
                room.roomId,
                room.roomName,
                room.devSize,
                room.index,
            )
        } ?: emptyList(),
        index,
    )
