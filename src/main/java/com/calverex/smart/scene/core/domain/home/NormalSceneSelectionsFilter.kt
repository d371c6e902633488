/*
 * Filters a list of NormalScene by selected room ids, categories and device ids, plus a no-room
 * flag, and keeps the matching scenes in their original order. Each public function builds
 * membership lambdas from its arguments, picks one private matcher based on which selections are
 * non-empty, and filters with it. The object holds no state beyond logging the result size under
 * TAG.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.model.NormalScene
import logging.CountLogger

object NormalSceneSelectionsFilter {

    const val TAG = "Scene"

    /**
     * A scene matches if any of its room ids passes the predicate. Null or empty roomIds give
     * false, because `?.any` yields null or false.
     */
    private fun NormalScene.matchesRoom(
        isRoomIdInSet: (String) -> Boolean
    ): Boolean = this.roomIds?.any { roomId -> isRoomIdInSet(roomId) } == true

    private fun NormalScene.matchesDevice(
        isDeviceIdInSet: (String) -> Boolean
    ): Boolean = this.deviceIds?.any { deviceId -> isDeviceIdInSet(deviceId) } == true

    /**
     * A scene matches only when both lists hit. For example, roomIds [r1] with empty deviceIds
     * fails even when r1 is selected.
     */
    private fun NormalScene.matchesRoomAndDevice(
        isRoomIdInSet: (String) -> Boolean,
        isDeviceIdInSet: (String) -> Boolean
    ): Boolean {
        val matchRoom = this.roomIds?.any { roomId -> isRoomIdInSet(roomId) } == true
        val matchDevice = this.deviceIds?.any { deviceId -> isDeviceIdInSet(deviceId) } == true
        return matchRoom && matchDevice
    }

    /**
     * Null and empty roomIds both count as having no room.
     */
    private fun NormalScene.matchesNoRoom(isListEmptyOrNull: (List<String>?) -> Boolean): Boolean =
        isListEmptyOrNull(this.roomIds)

    // With selectionArgsNoRoom only scenes without any room are considered
    private fun NormalScene.matchesCategoryWithRoom(
        selectionArgsNoRoom: Boolean,
        isListEmptyOrNull: (List<String>?) -> Boolean,
        isCategoryInSet: (String) -> Boolean
    ): Boolean {
        // When the flag is true, a scene with any room is dropped even if its category matches.
        return if (selectionArgsNoRoom) {
            isListEmptyOrNull(this.roomIds)
                    && (this.categorys?.any { category -> isCategoryInSet(category) } == true)
        } else {
            this.categorys?.any { category -> isCategoryInSet(category) } == true
        }
    }

    // With selectionArgsNoRoom scenes without any room match as well
    private fun NormalScene.matchesRoomWithFallback(
        selectionArgsNoRoom: Boolean,
        isRoomIdInSet: (String) -> Boolean,
        isListEmptyOrNull: (List<String>?) -> Boolean
    ): Boolean {
        // When the flag is true, a room-less scene passes with no room check, while a scene with
        // rooms still needs one selected room.
        return if (selectionArgsNoRoom) {
            (this.roomIds?.any { roomId -> isRoomIdInSet(roomId) } == true) || isListEmptyOrNull(this.roomIds)
        } else {
            this.roomIds?.any { roomId -> isRoomIdInSet(roomId) } == true
        }
    }

    private fun NormalScene.matchesRoomOrCategory(
        selectionArgsNoRoom: Boolean,
        isRoomIdInSet: (String) -> Boolean,
        isListEmptyOrNull: (List<String>?) -> Boolean,
        isCategoryInSet: (String) -> Boolean
    ): Boolean {
        // A category hit is required in addition to a room hit. Example with rooms [r1],
        // categories [c1] and the flag true: roomIds null with categorys [c1] passes, while
        // roomIds [r2] with categorys [c1] fails.
        return if (selectionArgsNoRoom) {
            val matchRoom = this.roomIds?.any { roomId -> isRoomIdInSet(roomId) } == true || isListEmptyOrNull(this.roomIds)
            matchRoom && (this.categorys?.any { category -> isCategoryInSet(category) } == true)
        } else {
            val matchRoom = this.roomIds?.any { roomId -> isRoomIdInSet(roomId) } == true
            matchRoom && (this.categorys?.any { category -> isCategoryInSet(category) } == true)
        }
    }

    fun executeSelect(
        data: List<NormalScene>,
        selectionArgsRoomIds: List<String>,
        selectionArgsCategories: List<String>,
        selectionArgsNoRoom: Boolean
    ): List<NormalScene> {
        // Membership uses List.contains, so each test scans the selection list.
        val isListEmptyOrNull: (List<String>?) -> Boolean = { roomIdList -> roomIdList.isNullOrEmpty() }
        val isRoomIdInSet: (String) -> Boolean = { roomId -> selectionArgsRoomIds.contains(roomId) }
        val isCategoryInSet: (String) -> Boolean = { category -> selectionArgsCategories.contains(category) }
        // The branches are tried in order, so having both rooms and categories takes precedence
        // over either alone. The no-room flag on its own applies only when both lists are empty.
        // With nothing selected, the input list is returned as is.
        val filterList: List<NormalScene> = when {
            selectionArgsRoomIds.isNotEmpty()
                    && selectionArgsCategories.isNotEmpty() ->
                data.filter { normalScene ->
                    normalScene.matchesRoomOrCategory(selectionArgsNoRoom, isRoomIdInSet, isListEmptyOrNull, isCategoryInSet)
                }

            selectionArgsRoomIds.isNotEmpty() ->
                data.filter { normalScene ->
                    normalScene.matchesRoomWithFallback(selectionArgsNoRoom, isRoomIdInSet, isListEmptyOrNull)
                }

            selectionArgsCategories.isNotEmpty() ->
                data.filter { normalScene ->
                    normalScene.matchesCategoryWithRoom(selectionArgsNoRoom, isListEmptyOrNull, isCategoryInSet)
                }

            selectionArgsNoRoom ->
                data.filter { normalScene ->
                    normalScene.matchesNoRoom(isListEmptyOrNull)
                }

            else -> data
        }
        // The size is logged on every call, including when the unfiltered input is returned.
        CountLogger.log(filterList.size, "executeSelect filterList.size: ", TAG)
        return filterList
    }


    /**
     * There is no no-room flag here, so a scene with null or empty room or device ids never
     * matches a non-empty selection of that kind.
     */
    fun executeSelectV2(
        data: List<NormalScene>,
        selectionArgsRoomIds: Set<String>,
        selectionArgsDeviceIds: Set<String>
    ): List<NormalScene> {
        val isRoomIdInSet: (String) -> Boolean = { roomId -> selectionArgsRoomIds.contains(roomId) }
        val isDeviceIdInSet: (String) -> Boolean = { deviceId -> selectionArgsDeviceIds.contains(deviceId) }
        // Room-and-device selection wins over either alone. With both sets empty, the whole input
        // is returned.
        val filterList: List<NormalScene> = when {
            selectionArgsRoomIds.isNotEmpty() && selectionArgsDeviceIds.isNotEmpty() ->
                data.filter { normalScene ->
                    normalScene.matchesRoomAndDevice(isRoomIdInSet, isDeviceIdInSet)
                }

            selectionArgsRoomIds.isNotEmpty() ->
                data.filter { normalScene ->
                    normalScene.matchesRoom(isRoomIdInSet)
                }

            selectionArgsDeviceIds.isNotEmpty() ->
                data.filter { normalScene ->
                    normalScene.matchesDevice(isDeviceIdInSet)
                }

            else -> data
        }
        // The size is logged under the same TAG as executeSelect, with a distinct message prefix.
        CountLogger.log(filterList.size, "executeSelectV2 filterList.size: ", TAG)
        return filterList
    }
}
