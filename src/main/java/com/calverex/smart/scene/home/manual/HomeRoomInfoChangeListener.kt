/*
 * Keeps a room-choice StateFlow in step with room add, delete, rename and reorder events for the
 * home that matches relationId. Each event is checked against relationId first. Then
 * updateCurrentHomeRoomList rebuilds RoomChooseItem entries from a room list and emits them on
 * _roomData in a coroutine launched on cs. Add, delete and rename reuse the family service's
 * cached currentHomeRoomList. Reorder fetches a fresh list through queryRoomList, and a failed
 * fetch emits null instead of a list. Existing items are copied, so their other fields survive
 * each rebuild.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeRoomInfoChangeListener(
    val cs: CoroutineScope,
    val relationId: StateFlow<Long>,
    val _roomData: MutableStateFlow<List<RoomChooseItem>?>
) : IThingHomeRoomInfoChangeExListener {

    companion object {
        private const val TAG = "HomeRoomInfoChangeListener"
    }

    /**
     * Read once at construction, so a later home switch in the family service is not seen here.
     * Rename and reorder events are matched against this value, not an id from the event, and a
     * null value makes those two events do nothing.
     */
    private val curHomeId = RelationUtil.toolBarFamilyService?.thingHome?.homeBean?.homeId

    private val hashId = hashCodeHexStr() + "_" + curHomeId

    /**
     * Log tag carrying this instance's hash string and home id, so logs from several listener
     * instances can be told apart.
     */
    private val tag = "$TAG@$hashId"

    override fun onRoomAdd(homeId: String?, roomId: Long?) {
        L.d(tag, "onRoomAdd, homeId: $homeId, roomId: $roomId. relationId: ${relationId.value}")
        // The event's home id string is parsed to Long and compared with relationId; a null id or
        // another home's id drops the event. A non-numeric id makes toLong throw.
        if (homeId != null && homeId.toLong() == relationId.value) {
            updateCurrentHomeRoomList(
                homeId = homeId,
                roomId = roomId,
                roomName = null,
                "onRoomAdd",
                "onRoomAdd"
            )
        }
    }

    override fun onRoomDelete(homeId: String?, roomId: Long?) {
        L.d(
            tag,
            "onRoomDelete, homeId: $homeId, roomId: $roomId. relationId: ${relationId.value}"
        )
        // Same home check as onRoomAdd; the rebuild keeps only rooms present in the source list.
        if (homeId != null && homeId.toLong() == relationId.value) {
            updateCurrentHomeRoomList(
                homeId = homeId,
                roomId = roomId,
                roomName = null,
                "onRoomDelete",
                "onRoomDelete"
            )
        }
    }

    override fun onRoomNameChanged(roomId: Long, name: String?) {
        L.d(tag, "onRoomNameChanged, roomId: $roomId. relationId: ${relationId.value}")
        // This event carries no home id, so curHomeId stands in as the home and must equal
        // relationId before the new name is applied.
        curHomeId?.takeIf { it == relationId.value }?.let {
            updateCurrentHomeRoomList(
                homeId = relationId.value.toString(),
                roomId = roomId,
                roomName = name,
                "onRoomNameChanged",
                "onRoomNameChanged"
            )
        }
    }

    override fun onRoomOrderChanged() {
        L.d(tag, "onRoomOrderChanged, relationId: ${relationId.value}")
        curHomeId?.takeIf { it == relationId.value }?.let {
            // Order is only known from a fresh list, so the rooms are queried again and emitted in
            // the order returned.
            queryRoomListAndUpdate("onRoomOrderChanged")
        }
    }

    fun queryRoomListAndUpdate(op: String) {
        val thingHome = RelationUtil.toolBarFamilyService?.thingHome
        thingHome?.queryRoomList(object : IThingGetRoomListCallback {
            override fun onSuccess(romeBeans: MutableList<RoomBean>?) {
                // The fetched list is passed as newRoomList so it replaces the cached list. With
                // no roomId or roomName given, every kept room takes its fetched name.
                updateCurrentHomeRoomList(
                    homeId = curHomeId?.toString() ?: "",
                    roomId = null,
                    roomName = null,
                    "queryRoomListAndUpdate",
                    op = op,
                    newRoomList = romeBeans
                )
            }

            override fun onError(errorCode: String?, error: String?) {
                L.e(tag, "queryRoomListAndUpdate, errorCode: $errorCode, error: $error")
                // Emits null, unlike the empty list emitted when no room list is available, to
                // mark the failed query. Adding SupervisorJob() replaces cs's Job, so this
                // coroutine is not its child.
                cs.launch(CoroutineName("queryRoomListAndUpdateFailed") + SupervisorJob()) {
                    L.i(
                        tag,
                        "$op failed, homeId: ${curHomeId?.toString() ?: ""}, roomId: null, refresh roomData."
                    )
                    _roomData.emit(null)
                }
            }

        })
    }

    /**
     * Device and group room changes are ignored; only room events refresh _roomData.
     */
    override fun onDeviceRoomInfoChanged(roomId: Long, devId: String?, add: Boolean) {
    }

    override fun onGroupRoomInfoChanged(roomId: Long, id: Long, add: Boolean) {
    }

    override fun onDeviceRoomInfoUpdate(devId: String?) {
    }

    override fun onGroupRoomInfoUpdate(groupId: Long?) {
    }

    /**
     * Builds the items from newRoomList, or from the service's currentHomeRoomList when none is
     * given. A null source ends up as an empty list.
     */
    private fun updateCurrentHomeRoomList(
        homeId: String,
        roomId: Long?,
        roomName: String?,
        coroutineName: String,
        op: String,
        newRoomList: List<RoomBean>? = null
    ) {
        val currentHomeRoomList = newRoomList
            ?: RelationUtil.toolBarFamilyService?.currentHomeRoomList

        // Rooms with id -1 are skipped; known rooms keep their state and only get a new name
        val list =
            currentHomeRoomList?.mapNotNull {
                // Each source room reuses the existing item with its id, so fields other than
                // roomName are kept. Only the item matching roomId takes a non-null roomName; the
                // others take the source name. Example: _roomData holds 5 "Kitchen", the event is
                // (5, "Cook") and the source has 5 "Kitchen", 7 "Hall", -1 "x". The result is 5
                // "Cook" as a copy, 7 "Hall" as a new item, and -1 dropped.
                if (it.roomId == -1L) null else {
                    _roomData.value?.find { vmRoom ->
                        vmRoom.roomId == it.roomId
                    }?.let { vmRoom ->
                        if (vmRoom.roomId == roomId && roomName != null) {
                            L.d(tag, "copy&update newRoomName: $roomName")
                            vmRoom.copy(roomName = roomName)
                        } else {
                            L.d(tag, "copy&update room name: " + it.name)
                            vmRoom.copy(roomName = it.name)
                        }
                    } ?: RoomChooseItem(roomId = it.roomId, roomName = it.name)

                }
            }

        // emit is a suspend call, so it runs in a new coroutine. SupervisorJob() replaces cs's
        // Job, which detaches this launch from it.
        cs.launch(CoroutineName(coroutineName) + SupervisorJob()) {
            L.i(tag, "$op, homeId: $homeId, roomId: $roomId, refresh roomData.")
            _roomData.emit(list.orEmpty())
        }
    }
}
