/*
 * Holds the state behind a room settings screen for one home: it loads room configuration and
 * smart-home video device ids, and it renames, deletes and re-tags rooms through the family
 * service and use cases. Results reach the UI through LiveData and single-shot events, all posted
 * from private backing fields. Per-room video preferences are cached under keys built from a
 * constant prefix and the room id, so readers and writers must use the same room id. Every
 * successful change sets isRoomUpdate or isRoomDelete, and onCleared reads those flags to reload
 * rooms and devices and to post home refresh events.
 */
package com.calverex.smart.family.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.bussines.IpcBusiness
import com.calverex.smart.family.room.bussines.ResultInfo
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.family.room.bussines.isSmartHome
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.usecase.RoomTagChangeTrack
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.family.utils.RoomDeviceSizeFilterUtil
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.family.utils.logHomeRoom
import com.calverex.smart.home.adv.api.event.HomeRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.LogHelper

class RoomSettingViewModel : ViewModel() {

    /**
     * Grouped room list from the tag use case; removeRoom and addRoomToNewRoomTag read its current
     * value, so they rely on getRoomList having already succeeded.
     */
    private val _allRoomLsit=MutableLiveData<List<RoomGroupBean>>()
    private var allRoomLsit = _allRoomLsit

    /**
     * Dirty flags collected during the screen's life; onCleared uses them to decide whether to
     * reload home data and post refresh events.
     */
    private var isRoomDelete = false
    private var isRoomUpdate = false
    /**
     * Last room info taken from a room config result, kept so it can be read synchronously without
     * observing LiveData.
     */
    private var mCurrentRoomInfoBean: RoomInfoBean? = null


    private val _roomInfoBean=MutableLiveData<RoomInfoBean?>()
    private var roomInfoBean=_roomInfoBean

    /**
     * Single-shot events, so a failure message is delivered once rather than replayed to a new
     * observer.
     */
    private val _getRoomsFail = SingleLiveEvent<String>()
    private var requestRoomsFail = _getRoomsFail
    private val _actionFail = SingleLiveEvent<String>()
    private var requestActionFail = _actionFail
    private val _actionSuccess = MutableLiveData<Int>()
    private var requestActionSuccess = _actionSuccess


    private val business by lazy { RoomSettingBusiness() }
    private val ipcBusiness by lazy { IpcBusiness() }
    /**
     * Video device ids for smart homes, replaced as a whole under its own lock by
     * handleVideoDevIdsSuccess.
     */
    private val mSmartAllVideoIds = mutableListOf<String>()
    private val _actionDeleteRoomSuccess = MutableLiveData<Long>()
    private var deleteRoomSuccess = _actionDeleteRoomSuccess
    private val _updateRoomNameSuccess = MutableLiveData<String>()
    private var updateRoomNameSuccess = _updateRoomNameSuccess
    private var mAbsFamilyService = MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
        AbsFamilyService::class.java.name)
    /**
     * Falls back to 0 when the family service is absent; getRoomConfig and setHomeId overwrite it
     * later.
     */
    private var homeId: Long = mAbsFamilyService?.getCurrentHomeId() ?: 0 //家庭id
    private var roomId: Long = 0
    /**
     * The admin test only rules out roles 0 and -1, so a null role or a missing service also
     * yields true.
     */
    private var isHomeAdmin: Boolean =
        mAbsFamilyService?.getCurrentHomeBean()?.role.let { !(it == 0 || it == -1) } //默认是管理员

    private var mRoomTagUseCase: IRoomTagUseCase? = FamilyManagerCoreKit.getRoomTagUseCase()
    private var mRoomUseCase: IFamilyRoomUseCase? = FamilyManagerCoreKit.getRoomUseCase()

    private val roomTagChangeTrack by lazy { RoomTagChangeTrack() }

    companion object{
        /**
         * Key prefixes that are joined with a room id, so room 12's switch is stored under the
         * switch prefix followed by 12.
         */
        const val ROOM_SETTING_VIDEO_SWITCH = "room_setting_video_switch_"
        const val ROOM_SETTING_VIDEO_DEV_LIST = "room_setting_video_devlist_"
        const val ACTION_ROOM_SETTING_VIDEO_SWITCH = 10
        const val ACTION_ROOM_SETTING_VIDEO_BINDING_DEV = 11
    }

    /**
     * For a non-smart home, only the room config is fetched. For a smart home, config and video
     * ids are fetched in parallel on IO, and both requests are awaited before either result is
     * checked. If both fail, only the config error is posted, because the first failed check
     * returns.
     */
    fun getRoomConfig(
        homeId: Long,
        roomId: Long
    ) {
        this.homeId = homeId
        viewModelScope.launch {
            if (!isSmartHome(homeId)) {
                val roomConfig = ipcBusiness.getRoomConfig(homeId, roomId)
                if (handleError(roomConfig)) return@launch
                logHomeRoom("getRoomConfig roomConfig:$roomConfig")
                handleRoomConfigSuccess(roomConfig, roomId)
            } else {
                val roomConfigDeferred =
                    async(Dispatchers.IO) { ipcBusiness.getRoomConfig(homeId, roomId) }
                val videoDevIdDeffered =
                    async(Dispatchers.IO) { ipcBusiness.getVideoDevIds(homeId, roomId) }
                val roomConfig = roomConfigDeferred.await()
                val videoDevIds = videoDevIdDeffered.await()
                if (handleError(roomConfig)) return@launch
                if (handleError(videoDevIds)) return@launch
                logHomeRoom("getRoomConfig isSmartHome roomConfig:$roomConfig  videoDevIds:$videoDevIds")
                handleRoomConfigSuccess(roomConfig, roomId)
                handleVideoDevIdsSuccess(videoDevIds, roomId)
            }
        }
    }

    /**
     * Returns true after posting the error message, so callers can stop with return@launch.
     */
    private fun handleError(roomConfig: ResultInfo): Boolean {
        if (roomConfig is ResultInfo.ErrorResultInfo) {
            _getRoomsFail.postValue(roomConfig.errorMsg)
            return true
        }
        return false
    }

    /**
     * Also stores the room info for getMCurrentRoomInfoBean. The video preferences are written
     * here only for non-smart homes; smart homes get them from handleVideoDevIdsSuccess.
     */
    private fun handleRoomConfigSuccess(roomConfig: ResultInfo, roomId: Long) {
        if (roomConfig is ResultInfo.RoomConfigResultInfo){
            val romInfo = roomConfig.getRomInfo().also { mCurrentRoomInfoBean = it }
            romInfo?.let {
                _roomInfoBean.postValue(it)
            }
            if (!isSmartHome(homeId)) {
                // A missing config counts as video shown and as an empty JSON array of bound
                // devices.
                val isOpen: Boolean = romInfo?.roomConfigInfo?.roomConfig?.isShowVideo() ?: true
                val toShownVideoJsonStr = romInfo?.roomConfigInfo?.roomConfig?.room_video_dev ?: "[]"
                PreferencesUtil.set(
                    "$ROOM_SETTING_VIDEO_SWITCH$roomId",
                    isOpen
                )
                PreferencesUtil.set("$ROOM_SETTING_VIDEO_DEV_LIST$roomId", toShownVideoJsonStr)
            }
        }
    }

    /**
     * Writes the smart-home switch and bound-device list under the same keys that
     * isOpenRoomVideoView and getRoomVideoBindDevList read.
     */
    private fun handleVideoDevIdsSuccess(
        videoDevIds: ResultInfo,
        roomId: Long
    ) {
        if (videoDevIds is ResultInfo.VideoDevIdsResultInfo) {
            PreferencesUtil.set(
                "$ROOM_SETTING_VIDEO_SWITCH$roomId",
                videoDevIds.isOpen()
            )
            PreferencesUtil.set(
                "$ROOM_SETTING_VIDEO_DEV_LIST$roomId",
                videoDevIds.getToShownVideoJsonStr()
            )
            // Clearing and refilling under one lock means another thread holding the same lock
            // never sees a half-filled list.
            synchronized(mSmartAllVideoIds) {
                val allVideoIds = videoDevIds.getAllVideoIds()
                mSmartAllVideoIds.clear()
                mSmartAllVideoIds.addAll(allVideoIds)
            }
        }
    }

    fun getHomeId(): Long {
        return homeId
    }

    fun setHomeId(homeId: Long) {
        this.homeId = homeId
    }

    fun getRoomId(): Long {
        return roomId
    }

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    /**
     * Device counts are recomputed before posting, and observers receive the whole grouped list.
     * The error message may be null.
     */
    fun getRoomList() {

        mRoomTagUseCase?.getAllRoomLists(homeId, object :
            IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                // Rebuilds the per-room device counts in place before the list is published.
                RoomDeviceSizeFilterUtil.reCountRoomDevSize(result)
                _allRoomLsit.postValue(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _getRoomsFail.postValue(
                    errorMessage)
            }

        })
    }

    /**
     * Results are posted only to the private backing fields. Each setter changes what the matching
     * getter returns, but not where this class posts its results.
     */
    fun getUpdateRoomNameSuccess(): MutableLiveData<String> {
        return updateRoomNameSuccess
    }

    fun setUpdateRoomNameSuccess(updateRoomNameSuccess: MutableLiveData<String>) {
        this.updateRoomNameSuccess = updateRoomNameSuccess
    }

    fun getRequestActionFail(): SingleLiveEvent<String> {
        return requestActionFail
    }

    fun setRequestActionFail(requestActionFail: SingleLiveEvent<String>) {
        this.requestActionFail = requestActionFail
    }

    fun getRequestActionSuccess(): MutableLiveData<Int> {
        return requestActionSuccess
    }

    fun setRequestActionSuccess(requestActionSuccess: MutableLiveData<Int>) {
        this.requestActionSuccess = requestActionSuccess
    }

    fun getRequestRoomsFail(): SingleLiveEvent<String> {
        return requestRoomsFail
    }

    fun setRequestRoomsFail(requestRoomsFail: SingleLiveEvent<String>) {
        this.requestRoomsFail = requestRoomsFail
    }

    fun getMCurrentRoomInfoBean(): RoomInfoBean? {
        return mCurrentRoomInfoBean
    }

    fun setMCurrentRoomInfoBean(mCurrentRoomInfoBean: RoomInfoBean?) {
        this.mCurrentRoomInfoBean = mCurrentRoomInfoBean
    }

    fun getRoomInfoBean(): MutableLiveData<RoomInfoBean?> {
        return roomInfoBean
    }

    fun setRoomInfoBean(roomInfoBean: MutableLiveData<RoomInfoBean?>) {
        this.roomInfoBean = roomInfoBean
    }

    fun getAllRoomLsit(): MutableLiveData<List<RoomGroupBean>> {
        return allRoomLsit
    }

    fun setAllRoomLsit(allRoomLsit: MutableLiveData<List<RoomGroupBean>>) {
        this.allRoomLsit = allRoomLsit
    }

    fun getDeleteRoomSuccess(): MutableLiveData<Long> {
        return deleteRoomSuccess
    }

    fun setDeleteRoomSuccess(deleteRoomSuccess: MutableLiveData<Long>) {
        this.deleteRoomSuccess = deleteRoomSuccess
    }


    /**
     * Overrides the role-based default that was computed at construction.
     */
    fun setHomeAdmin(homeAdmin: Boolean) {
        isHomeAdmin = homeAdmin
    }

    /**
     * 是否打开设备列表中视频显示
     */
    fun isOpenRoomVideoView(roomId: Long): Boolean {
        // Defaults to true when the room has no cached value, which matches the default used when
        // the config is missing.
        return PreferencesUtil.getBoolean("$ROOM_SETTING_VIDEO_SWITCH$roomId", true)
    }

    /**
     * 设置设备列表中视频显示
     */
    fun setRoomVideoViewSwitch(isOpen: Boolean) {
        // Saves the switch on the server as configCode room_video_show with value 1 or 0. The
        // local preference is written only after success, so it keeps its old value if the save
        // fails.
        val devConfigs = HashMap<String, String>()
        devConfigs["configCode"] = "room_video_show"
        val configValue: String = if (isOpen) "1" else "0"
        devConfigs["configValue"] = configValue
        business.saveUserConfig(homeId,roomId,devConfigs,object : Business.ResultListener<Boolean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                isRoomUpdate = true
                _actionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                isRoomUpdate = true
                PreferencesUtil.set(
                    "$ROOM_SETTING_VIDEO_SWITCH$roomId",
                    isOpen
                )
                _actionSuccess.postValue(ACTION_ROOM_SETTING_VIDEO_SWITCH)
            }

        })

    }

    /**
     * Reads the cached JSON array of device ids; when parsing yields null, a new empty list is
     * returned.
     */
    fun getRoomVideoBindDevList(roomId: Long): MutableList<String> {
        val deps =
            PreferencesUtil.getString("$ROOM_SETTING_VIDEO_DEV_LIST$roomId")
        return JSON.parseArray(deps, String::class.java) ?: ArrayList()
    }

    /**
     * The device list is serialized once and used both for the server config and for the cached
     * preference on success, so the two hold the same string.
     */
    fun setRoomVideoBindDevList(roomId: Long, devs: List<String>?) {
        val devConfigs = HashMap<String, String>()
        val configValue = JSON.toJSONString(devs)
        devConfigs["configCode"] = "room_video_dev"
        devConfigs["configValue"] = configValue
        business.saveUserConfig(homeId,roomId,devConfigs,object : Business.ResultListener<Boolean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                _actionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                isRoomUpdate = true
                PreferencesUtil.set(
                    "$ROOM_SETTING_VIDEO_DEV_LIST$roomId",
                    configValue
                )
                _actionSuccess.postValue(ACTION_ROOM_SETTING_VIDEO_BINDING_DEV)
            }

        })

    }

    /**
     * 获取智能家居下的视频设备
     */
    fun getSmartVideoBindDevList(): List<String?> {
        // Returns the backing list itself, so its contents change when a later smart-home load
        // succeeds.
        return mSmartAllVideoIds
    }

    /**
     * Counts rooms across every group of the last loaded list, so deletion is refused unless at
     * least two rooms exist in total. Before the list loads, the count is 0 and the refusal
     * message is posted.
     */
    fun removeRoom(roomId: Long) {
        var size = 0
        allRoomLsit.value?.forEach {
            size +=  it.rooms?.size ?:0
        }
        LogHelper.logInfoWithIndex(size,"removeRoom :","RoomSettingViewModel")
        if (size >1){
            mAbsFamilyService?.getHomeProxy()?.getThingHome(homeId)?.removeRoom(roomId,object : IResultCallback{

                override fun onError(errorCode: String, errorMessage: String) {
                    _actionFail.postValue(errorMessage)
                }

                // After the delete event is posted, the tag tracker is told about the deletion and
                // the grouped list is reloaded, so the room's removal shows in the grouped list.
                override fun onSuccess() {
                    _actionDeleteRoomSuccess.postValue(roomId)
                    isRoomUpdate = true
                    isRoomDelete = true

                    roomTagChangeTrack.onRoomDeleted(homeId, roomId)
                    getRoomList()
                }
            })

        }else{
            _actionFail.postValue(  MicroContext.getApplication().getString(R.string.room_delete_fail_can_not_none))
        }
    }

    /**
     * On success, posts the new name, marks the home for refresh, records the rename for tag
     * tracking and reloads the grouped list.
     */
    fun updateRoomName(roomId: Long, name: String) {
        mRoomUseCase?.updateRoom(roomId, name, object : IFamilyDataCallback<Boolean> {
            override fun onError(errorCode: String, errorMessage: String) {
                _actionFail.postValue(errorMessage)
            }

            override fun onSuccess(result: Boolean?) {
                _updateRoomNameSuccess.postValue(name)
                isRoomUpdate = true

                roomTagChangeTrack.onRoomNameUpdated(homeId, roomId, name)

                getRoomList()
            }

        })
    }

    /**
     * Adds a tag by name and reloads the grouped list on success.
     */
    fun addRoomTag(name: String) {
        mRoomTagUseCase?.addRoomTag(homeId, name, object : IResponse<String> {
            override fun onSuccess(result: String) {
                getRoomList()
            }


            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)
            }

        })
    }

    /**
     * First creates the tag, then moves the current room out of its old group and into the new tag
     * in one reorder call. For example, with groups 0:[5] and 7:[3,4], room 3 in tag 7 and a new
     * tag id 9, the call sends data {0:[5], 7:[4], 9:[3]} and tags [7, 9].
     */
    fun addRoomToNewRoomTag(currentRoomId: Long, currentTagId: Long, editTextContent: String) {
        mRoomTagUseCase?.addRoomTag(homeId, editTextContent, object : IResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)
            }

            override fun onSuccess(choiceTagId: String) {
                // Uses the cached grouped list, so the mapping sent reflects the last successful
                // getRoomList.
                val value = allRoomLsit.value
                val data = mutableMapOf<String, MutableList<String>>()
                if (value != null) {
                    for (bean in value) {
                        val list = bean.rooms?.map { it.roomId.toString() } ?: listOf()
                        val new = ArrayList(list)
                        if (bean.roomGroupId == currentTagId && !list.isEmpty()) {
                            new.remove(currentRoomId.toString())
                        }
                        data[bean.roomGroupId.toString()] = new
                    }
                }
                // Group id 0 is kept in the room mapping but left out of the ordered tag list; the
                // new tag id is appended last.
                val tags = value?.filter { it.roomGroupId != 0L }?.map { it.roomGroupId.toString() } ?: listOf()
                data[choiceTagId] = arrayListOf(currentRoomId.toString())

                val newTags = ArrayList(tags)
                newTags.add(choiceTagId)

                updateRoomTag(newTags,data)
            }

        })
    }

    /**
     * On success, posts the sort action code, sets the update flag and reloads the grouped list.
     */
    fun updateRoomTag(tags: MutableList<String>,data: MutableMap<String, MutableList<String>>){
        // An empty entry for group 0 is dropped before sending, while a non-empty one is sent
        // unchanged.
        if (data.containsKey("0") && (data["0"] as List<String>).isEmpty()) {
            data.remove("0")
        }

        mRoomTagUseCase?.managerAndSortRoomInTagsList(homeId, tags, data, object : IResponse<String> {
            override fun onSuccess(result: String) {
                _actionSuccess.postValue(RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG)
                isRoomUpdate = true
                getRoomList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _actionFail.postValue(errorMessage)
            }

        })
    }

    /**
     * Converts a home room into the local bean, marking each device as a DEVICE-type entry that
     * carries the room's name.
     */
    private fun transferTRoomBean(thingRoomBean: RoomBean): TRoomBean {
        val tRoomBean = TRoomBean()
        if (thingRoomBean.background != null) {
            tRoomBean.background = thingRoomBean.background
        }
        val disDeviceList: List<DeviceBean> = thingRoomBean.deviceList
        val list: MutableList<DeviceInRoomBean?> = ArrayList()
        if (!disDeviceList.isEmpty()) {
            for (device in disDeviceList) {
                val diviceInRoomBean = DeviceInRoomBean()
                diviceInRoomBean.id = device.devId
                diviceInRoomBean.name = device.name
                diviceInRoomBean.roomName = thingRoomBean.name
                diviceInRoomBean.type = BizParentTypeEnum.DEVICE.type
                diviceInRoomBean.iconUrl = device.iconUrl
                diviceInRoomBean.displayOrder = device.displayOrder
                list.add(diviceInRoomBean)
            }
        }
        // Devices are ordered by displayOrder, so orders 3, 1, 2 become 1, 2, 3.
        if (list.size > 1) {
            list.sortBy { it?.displayOrder }
        }
        tRoomBean.ids = list
        tRoomBean.name = thingRoomBean.name
        tRoomBean.roomId = thingRoomBean.roomId
        return tRoomBean
    }

    /**
     * The result is delivered only through callback, and the return value is always null. The
     * cached room list is tried first, and the home detail request is used only when the room is
     * not in the cache.
     */
    fun getTRoomBean(roomId: Long, callback: IResponse<TRoomBean>):TRoomBean? {
        val roomBean = mAbsFamilyService?.getHomeProxy()?.getHomeCacheDataInstance()?.getHomeRoomList(homeId)?.find {
            it.roomId == roomId
        }
        if (roomBean != null){
            callback.onSuccess(transferTRoomBean(roomBean))
        }else{
            mAbsFamilyService?.getHomeProxy()?.getThingHome(homeId)?.getHomeDetail(object :
                IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    // When the server's home detail does not contain the room, a find_room_error
                    // message is sent through onError with a null code.
                    bean?.rooms?.find { it.roomId == roomId }?.run {
                        LogHelper.logInfoWithIndex(bean.rooms.size,"getTRoomBean","getFromServer")
                        callback.onSuccess(transferTRoomBean(this))
                        return@run
                    }?: kotlin.run {
                        callback.onError(null, MicroContext.getApplication().getString(R.string.find_room_error))
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    callback.onError(errorCode, errorMsg)
                }

            })
        }
        return null

    }

    /**
     * When rooms changed, a new home instance reloads the room list and, on success, the device
     * list. Either flag posts a home refresh and a room device refresh on the SDK event bus.
     */
    override fun onCleared() {
        super.onCleared()
        if (isRoomUpdate) {
            PluginManager.service<IThingHomePlugin>(IThingHomePlugin::class.java)?.run {
                newHomeInstance(homeId)?.queryRoomList(object : IResultCallback{
                    override fun onError(errorCode: String?, errorMessage: String?) {

                    }

                    override fun onSuccess() {
                        newHomeInstance(homeId)?.queryDeviceList()
                    }

                })
            }

        }
        if (isRoomDelete || isRoomUpdate) {
            notifyHomeRefresh()
            ThingSdk.getEventBus().post(RoomDeviceRefreshEvent())
        }
    }

    /**
     * 更新首页
     */
    private fun notifyHomeRefresh(addHomeData: List<HomeCardData?>? = null) {
        ThingSdk.getEventBus().post(HomeRefreshEvent(addHomeData))
    }

    /**
     * Returns an empty string when no device bean is found for the id.
     */
    fun getDeviceName(devId:String?):String{
        val deviceInstance =   PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java).getThingDeviceDataInstance()
        return deviceInstance.getDeviceBean(devId)?.getName()?: ""
    }

    fun isHomeAdmin(): Boolean {
        return isHomeAdmin
    }

    fun isRoomDelete(): Boolean {
        return isRoomDelete
    }

    fun setRoomDelete(roomDelete: Boolean) {
        isRoomDelete = roomDelete
    }

    fun isRoomUpdate(): Boolean {
        return isRoomUpdate
    }

    fun setRoomUpdate(roomUpdate: Boolean) {
        isRoomUpdate = roomUpdate
    }


    /**
     * Only sets the update flag, so onCleared later reloads rooms and devices and posts the
     * refresh events.
     */
    fun simpleMarkNeedRefresh() {
        isRoomUpdate = true
    }
}
