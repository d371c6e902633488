/*
 * Holds one home's room list and runs room and tag edits through the room-tag and room use cases.
 * Each call reports through LiveData: allRoomLsit for a loaded list, requestActionFail for an
 * error message, requestActionSuccess for an action code and deleteRoomSuccess for a removed room
 * id. Every successful edit calls getRoomList again so the list stays current. The isRoomDelete
 * and isRoomUpdate flags record changes, and onCleared uses them to post one HomeRefreshEvent.
 */
package com.calverex.smart.family.roomwithtag.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.family.usecase.RoomTagChangeTrack
import com.calverex.smart.family.utils.RoomDeviceSizeFilterUtil
import com.calverex.smart.home.adv.api.event.HomeRefreshEvent
import com.calverex.smart.sdk.ThingSdk

/**
 * The room management screens' model (shared by the room list, the sort page and the tag pages of
 * one activity): the home's rooms grouped by tag, and the edits on them. Its action codes tell
 * observers which change succeeded.
 */
class RoomManagerViewModel : ViewModel() {
    /**
     * Codes posted on requestActionSuccess; addRoomTag and deleteRoom post none of them.
     */
    companion object {
        const val ACTION_SORT_ROOM_WITH_TAG = 20
        const val ACTION_DELETE_ROOM_TAG = 21
        const val ACTION_ADD_ROOM = 22
        const val ACTION_UPDATE_ROOM_TAG_NAME = 23
    }

    /**
     * postValue lets use-case callbacks on any thread update it; if several values are posted
     * before the main thread runs, observers get only the latest.
     */
    val allRoomLsit = MutableLiveData<MutableList<RoomGroupBean>>()
    /**
     * Carries the failing callback's errorMessage, which can be null.
     */
    val requestActionFail = SingleLiveEvent<String>()
    val requestActionSuccess = SingleLiveEvent<Int>()
    /**
     * A plain LiveData, so an observer that becomes active later is given the last deleted id
     * again.
     */
    val deleteRoomSuccess = MutableLiveData<Long>()
    /**
     * Set only on successful edits in this class and read in onCleared.
     */
    var isRoomDelete = false
    var isRoomUpdate = false

    /**
     * Null when no family service is registered; then homeId starts at 0 and isHomeAdmin finds no
     * home.
     */
    private val familyService = MicroContext.getServiceManager()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    /**
     * Read at every call, so a page has to change it before loading; the list page sets it in
     * onViewCreated, before its onResume load.
     */
    var homeId: Long = familyService?.getCurrentHomeId() ?: 0
    private val roomTagUseCase = FamilyManagerCoreKit.getRoomTagUseCase()
    private val roomUseCase = FamilyManagerCoreKit.getRoomUseCase()

    /** Roles 0 and -1 are not admins; a home not found counts as admin, as in the room settings. */
    fun isHomeAdmin(): Boolean =
        familyService?.getHomeProxy()?.getHomeBean(homeId)?.role.let { !(it == 0 || it == -1) }

    fun getRoomList() {
        roomTagUseCase.getAllRoomLists(homeId, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                // The device counts in the result are recounted before the list is posted.
                RoomDeviceSizeFilterUtil.reCountRoomDevSize(result)
                allRoomLsit.postValue(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                requestActionFail.postValue(errorMessage)
            }
        })
    }

    fun addRoom(name: String) {
        roomUseCase.addRoom(homeId, name, object : IFamilyDataCallback<BizResponseData<TRoomBean>> {
            override fun onSuccess(result: BizResponseData<TRoomBean>?) {
                isRoomUpdate = true
                // The code is posted before the reload starts, so the page hides its loading view
                // first and receives the new list later.
                requestActionSuccess.postValue(ACTION_ADD_ROOM)
                getRoomList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                requestActionFail.postValue(errorMessage)
            }
        })
    }

    /**
     * Posts no success code and leaves isRoomUpdate unchanged, so adding a tag alone does not
     * cause the refresh event in onCleared.
     */
    fun addRoomTag(name: String) {
        roomTagUseCase.addRoomTag(homeId, name, object : IResponse<String> {
            override fun onSuccess(result: String) {
                getRoomList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                requestActionFail.postValue(errorMessage)
            }
        })
    }

    fun deleteRoom(roomId: Long) {
        roomUseCase.removeRoom(homeId, roomId, object : IFamilyDataCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                isRoomDelete = true
                isRoomUpdate = true
                // The room-tag listeners hear of the removal before this model's own observers get
                // the id.
                RoomTagChangeTrack.getRoomTagChangeTrack().onRoomDeleted(homeId, roomId)
                deleteRoomSuccess.postValue(roomId)
                getRoomList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                requestActionFail.postValue(errorMessage)
            }
        })
    }

    fun removeRoomTag(roomTagId: Long) {
        roomTagUseCase.removeRoomTag(homeId, roomTagId, tagChangeResponse(ACTION_DELETE_ROOM_TAG))
    }

    fun updateRoomTagName(roomTagId: Long, name: String) {
        roomTagUseCase.updateRoomTagName(homeId, roomTagId, name, tagChangeResponse(ACTION_UPDATE_ROOM_TAG_NAME))
    }

    /** Orders the tags ([tags], by id) and the rooms under each ([sort]: tag id to room ids). */
    fun updateSortRoomListWithTag(tags: List<String>, sort: Map<String, List<String>>) {
        // For example, tags ["3","1"] with sort {"3":["10","11"]} puts tag 3 before tag 1, with
        // room 10 before room 11 under tag 3; on success the list page closes.
        roomTagUseCase.managerAndSortRoomInTagsList(homeId, tags, sort, tagChangeResponse(ACTION_SORT_ROOM_WITH_TAG))
    }

    /** Hears a change of the home's room tags: on success the rooms are loaded again and [action] is reported. */
    private fun tagChangeResponse(action: Int) = object : IResponse<String> {
        override fun onSuccess(result: String) {
            // Any successful tag change marks the home as changed, so onCleared posts the refresh
            // event.
            isRoomUpdate = true
            requestActionSuccess.postValue(action)
            getRoomList()
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            requestActionFail.postValue(errorMessage)
        }
    }

    /**
     * Runs when the owning activity is finished for good; the refresh event, carrying null, is
     * posted once and only if some edit succeeded.
     */
    override fun onCleared() {
        super.onCleared()
        roomUseCase.onDestroy()
        if (isRoomDelete || isRoomUpdate) {
            ThingSdk.getEventBus().post(HomeRefreshEvent(null))
        }
    }
}
