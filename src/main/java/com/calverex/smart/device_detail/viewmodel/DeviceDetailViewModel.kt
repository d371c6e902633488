/*
 * Backs a device or group detail screen. setIntentData must run first: it reads the launch Intent
 * into the id and name fields, loads the device or group bean, reports a page event, and registers
 * position, device and group listeners. Those listeners refresh the beans and push the room name
 * into currentRoomName. Removal calls hand loading and result callbacks to the removal service,
 * which report back through the LiveData fields. onCleared releases the repositories and listeners
 * that setIntentData set up.
 */
package com.calverex.smart.device_detail.viewmodel

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.device.base.info.api.bean.RoomBean
import com.calverex.device.base.info.api.callback.IPositionChangedListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.device_detail.model.DeviceDetailInfoModel
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import com.calverex.smart.panel.utils.RedDotVisibleHelper
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IGroupListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCustomConfigService
import com.calverex.smart.thingsmart_device_detail.repo.DeviceRepository
import com.calverex.smart.thingsmart_device_detail.repo.DeviceSharedRepository
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceSharedRepository

class DeviceDetailViewModel : ViewModel() {

    val TAG = "DeviceDetailViewModel"
    /**
     * Chooses between the group path (mGroupId, mGroupBean, iThingGroup) and the device path
     * (mDevId, deviceBean, iThingDevice) in every loader and registration below.
     */
    var mIsGroup: Boolean = false
    /**
     * Stays -1 when the launch Intent carries no panel type as either an int or a string.
     */
    var mType: Int = -1
    private var mPanelName: String? = null
    var mDevId: String? = ""
    var mMiniAppId: String? = ""
    var mDevDeviceDetailName: String? = ""
    /**
     * Snapshot of the launch name, so getIntent can tell whether the title was renamed.
     */
    private var mOriginalPanelName: String? = null
    var mRoomBean: RoomBean? = null
    /**
     * -1 means no group id came in the Intent.
     */
    var mGroupId = -1L

    /**
     * Computed once on first read, so later changes to the config or base-info service are not
     * seen by this value.
     */
    val isAdmin by lazy { getIsAdmin() }
    val isAdminRestricted by lazy { isAdminPermissionRestricted() }

    /**
     * Updated with postValue, so listener callbacks can set it from any thread. A missing room
     * name becomes an empty string.
     */
    var currentRoomName = MutableLiveData<String>()

    /**
     * Each service lookup below runs lazily and may give null, which is why every caller reaches
     * them through a safe call.
     */
    val absRelationService by lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name
        )
    }

    val absPageCountService by lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsPageCountService>(AbsPageCountService::class.java.name)
    }

    val absDeviceRemoveService by lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsDeviceRemoveService>(
            AbsDeviceRemoveService::class.java.name
        )
    }

    val iPluginCustomConfig by lazy {
        MicroContext.getServiceManager().findServiceByInterface<IPluginDeviceDetailCustomConfigService>(
            IPluginDeviceDetailCustomConfigService::class.java.name
        )
    }

    val iDeviceSharedRepository: IDeviceSharedRepository by lazy {
        DeviceSharedRepository()
    }

    val iDeviceRepository: IDeviceRepository by lazy {
        DeviceRepository()
    }

    /**
     * True while the removal service shows its loading state, false when it hides it.
     */
    var loadingState = MutableLiveData<Boolean>()
    /**
     * Set to true when the removal result code is 1013.
     */
    var exitState = MutableLiveData<Boolean>()
    /**
     * Set to true when the removal result code is 1019.
     */
    var exitBleState = MutableLiveData<Boolean>()

    val statService by lazy {
        MicroContext.getServiceManager().findServiceByInterface<StatService>(StatService::class.java.name)
    }

    val absDevBaseInfoService by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsDevBaseInfoService>(AbsDevBaseInfoService::class.java.name)
    }

    var deviceBean: DeviceBean? = null
    var mGroupBean: GroupBean? = null
    var iThingDevice: IThingDevice? = null
    var iThingGroup: IThingGroup? = null

    private fun isAdminPermissionRestricted(): Boolean {
        // Reports not restricted when the base-info service is unavailable.
        return absDevBaseInfoService?.isAdminPermissionRestricted ?: false
    }

    private fun positionChangeListener(): IPositionChangedListener {
        // A new listener is built on every call. It only republishes the room name from the
        // position event.
        return IPositionChangedListener {
            currentRoomName.postValue(
                it.roomName ?: ""
            )
            L.e(TAG, "onRomeChange")

        }
    }

    private fun registerDeviceBeanChanged() {
        // Does nothing unless setIThingDevice already stored a device handle, so setIntentData
        // calls it after setIThingDevice.
        iThingDevice?.registerDevListener(object : IDevListener {
            override fun onDevInfoUpdate(devId: String?) {
                // Reloads the bean before reading its name. A non-null device name replaces any
                // name given through setPanelName.
                getDeviceBean()
                mRoomBean = getRoomBean()
                deviceBean?.name?.let { it ->
                    mPanelName = it
                }
                currentRoomName.postValue(mRoomBean?.name ?: "")
                L.e(TAG, "onDeviceBeanChange")
            }

            override fun onRemoved(devId: String?) {

            }

            override fun onStatusChanged(devId: String?, online: Boolean) {

            }

            override fun onNetworkStatusChanged(devId: String?, status: Boolean) {

            }

            override fun onDpUpdate(devId: String?, dpStr: String?) {

            }
        })
    }

    private fun registerGroupBeanChanged() {
        iThingGroup?.registerGroupListener(object : IGroupListener {
            override fun onGroupInfoUpdate(groupId: Long) {
                // Group counterpart of onDevInfoUpdate: it reloads the group bean and room, then
                // republishes the room name.
                getGroupBean()
                mRoomBean = getRoomBean()
                currentRoomName.postValue(mRoomBean?.name ?: "")
                L.d("TAG","onGroupBeanChange")
            }

            override fun onDpCodeUpdate(groupId: Long, dpCodeMap: MutableMap<String, Any>?) {

            }

            override fun onDpUpdate(groupId: Long, dps: String?) {

            }

            override fun onGroupRemoved(groupId: Long) {

            }
        })
    }

    /**
     * Determine if the current user is admin
     */
    fun getIsAdmin(): Boolean {
        // When the plugin config claims the admin decision, its isAdmin flag wins even if the
        // base-info service disagrees. Otherwise the base-info service decides, and a missing
        // service means not admin.
        return if (iPluginCustomConfig?.isConfigAdmin() == true) {
            iPluginCustomConfig?.isAdmin ?: false
        } else {
            absDevBaseInfoService?.isAdmin ?: false
        }
    }

    /**
     * get home id
     */
    val currentHomeId: Long
        get() = absRelationService?.currentGid ?: 0L


    fun getGroupBean() {
        // Leaves mGroupBean untouched for a device, so it keeps whatever value it had.
        if (mIsGroup) {
            mGroupBean = BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(mGroupId)
        }
    }

    fun getPanelName(): String {
        // An empty or null edited name falls back to the device name. For example, mPanelName ""
        // with device name "Lamp" gives "Lamp", and with no device it gives "".
        return if (TextUtils.isEmpty(mPanelName)) {
            deviceBean?.name ?: ""
        } else {
            mPanelName ?: ""
        }
    }

    fun setPanelName(name: String) {
        mPanelName = name
    }

    fun getIntent(): Intent {
        val intent = Intent()
        // Compares string contents. Opening with "Lamp" and renaming to "Desk" adds the title
        // extra "Desk", while an unchanged name adds no title extra.
        if (mPanelName != mOriginalPanelName) {
            intent.putExtra(
                DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE,
                mPanelName
            )
        }
        // The exit flag is added on every call, whether or not the title changed.
        intent.putExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, true)
        return intent
    }

    fun getRoomBean(): RoomBean? {
        // The service picks the lookup key from the group flag, so the device or group id set by
        // setIntentData must be in place first.
        return absDevBaseInfoService?.getRoomName(
            mIsGroup, mGroupId, mDevId
        )
    }

    private fun getEventMap(deviceBean: DeviceBean?, groupBean: GroupBean?): String {
        val map = HashMap<String, Any>()
        deviceBean?.let {
            map["pid"] = it.productId
            map["devId"] = it.devId
            map["category"] = it.category
            map["category_code"] = it.categoryCode
        }
        // For a group, the product id and category fields come from the group's first member
        // device. They overwrite any values written from deviceBean above.
        groupBean?.let {
            val gDevL = BusinessInjectManager.getInstance().deviceCoreCache.getGroupDeviceList(it.id)
            map["groupId"] = it.id
            // Comparing with false skips both a null list and an empty list.
            if (gDevL?.isEmpty() == false) {
                gDevL.run {
                    this.firstOrNull()?.let { dev ->
                        map["pid"] = dev.productId
                        map["category"] = dev.category
                        map["category_code"] = dev.categoryCode
                    }
                }
            }
        }
        // The map is serialized to a JSON string because the page-count service takes the event
        // data as text.
        return JSON.toJSONString(map)
    }

    fun isOnline(data: DeviceBean): Boolean {
        // A Bluetooth, mesh or beacon device without Wi-Fi counts as online in every case. With
        // Wi-Fi, a mesh-Wi-Fi device uses cloud status and the others use isOnline. For example, a
        // BLE-only lock gives true even while it is offline.
        return if (data.isBluetooth || data.isBleMesh || data.isBeacon) {
            if (data.productBean.hasWifi()) {
                if (data.isBlueMeshWifi) {
                    data.isCloudOnline
                } else {
                    data.isOnline
                }
            } else {
                true
            }
        } else {
            data.isOnline
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the lazy repositories, which also creates them here if nothing touched them
        // earlier. It then drops the device and group listeners registered in setIntentData.
        iDeviceRepository.onDestroy()
        iDeviceSharedRepository.onDestroy()
        iThingDevice?.unRegisterDevListener()
        iThingGroup?.unRegisterGroupListener()
    }


    fun registerPositionChangedListener() {
        absDevBaseInfoService?.registerPositionChangedListener(
            positionChangeListener()
        )
    }


    private val removeHandlerMessageCallback = RemoveHandlerMessageCallback { integer ->
        if (integer != null) {
            if (integer == 1013) {
                exitState.postValue(true)
            } else if (integer == 1019) {
                exitBleState.postValue(true)
            }
        }
    }

    val removeLoadingState = object : RemoveLoadingStatusCallback {
        // Posted rather than set, so the removal service may call these from a background thread.
        override fun showLoading() {
            loadingState.postValue(true)
        }

        override fun hideLoading() {
            loadingState.postValue(false)
        }
    }

    fun removeDevice(mContext: Context) {
        // Only device removal reports loading through removeLoadingState. Group removal below
        // passes just the result callback.
        absDeviceRemoveService?.removeDevice(
            mContext,
            mDevId,
            removeLoadingState,
            removeHandlerMessageCallback
        )
    }

    fun removeGroup(mContext: Context) {
        absDeviceRemoveService?.removeGroup(
            mContext,
            mGroupId,
            removeHandlerMessageCallback
        )
    }


    fun setIntentData(intent: Intent) {
        // Shares the raw Intent through the static DeviceDetailInfoModel, so other code can read
        // it without this ViewModel.
        DeviceDetailInfoModel.intent = intent
        mType = intent.getIntExtra(
            DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE,
            -1
        )
        // Falls back to a string extra, so "3" gives 3. A string that is not numeric makes toInt
        // throw NumberFormatException.
        if (mType == -1) {
            val panelMoreType = intent.getStringExtra(
                DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE
            )
            mType = if (panelMoreType != null) {
                panelMoreType.toInt()
            } else {
                -1
            }
        }
        mDevId = intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID) ?: ""
        mMiniAppId =
            intent.getStringExtra(DeviceDetailConstant.EXTRA_MINI_APP_ID) ?: ""
        mDevDeviceDetailName =
            intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_NAME)
        mGroupId = intent.getLongExtra(
            DeviceDetailConstant.EXTRA_PANEL_GROUP_ID,
            -1
        )
        mIsGroup = intent.getBooleanExtra(DeviceDetailConstant.EXTRA_IS_GROUP, false)
        mPanelName =
            intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_NAME)
        // Taken right after reading the name, so getIntent reports only renames made after launch.
        mOriginalPanelName = mPanelName
        // Needs mIsGroup, mGroupId and mDevId above, because getRoomBean keys its lookup on them.
        mRoomBean = getRoomBean()
        mRoomBean?.let {
            currentRoomName.postValue(it.name ?: "")
        }
        // mDevId was defaulted to "" above, so this assignment runs even for groups, possibly with
        // an empty id.
        mDevId?.let {
            RedDotVisibleHelper.deviceId = it
        }

        // Beans are loaded before the page event so getEventMap can read their ids and categories.
        getDeviceBean()
        getGroupBean()
        absPageCountService?.custom(
            "device_detail_page", "custom", getEventMap(
                deviceBean, mGroupBean
            )
        )
        registerPositionChangedListener()
        // Handles are fetched before registration, because both register methods skip silently
        // when their handle is null.
        setIThingGroup()
        setIThingDevice()
        registerDeviceBeanChanged()
        registerGroupBeanChanged()


        // Copies the ids into the static model after setup, for readers outside this ViewModel.
        DeviceDetailInfoModel.devId = mDevId
        DeviceDetailInfoModel.groupId = mGroupId

    }

    fun setIThingGroup() {
        if (mIsGroup) {
            iThingGroup = BusinessInjectManager.getInstance().deviceCoreCache.getThingGroup(mGroupId)
        }
    }


    private fun setIThingDevice() {
        if (!mIsGroup) {
            iThingDevice = BusinessInjectManager.getInstance().deviceCoreCache.getThingDevice(mDevId)
        }
    }


    fun getDeviceBean() {
        if (!mIsGroup) {
            mDevId?.let {
                // A plugin-supplied custom bean takes priority, and the core cache is consulted
                // only when the plugin gives none.
                deviceBean = iPluginCustomConfig?.getCustomDeviceBean(it)
                if (deviceBean == null) {
                    deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(it)
                }
            }
            // Writes the device name to the error log, and the text "null" when no bean or name
            // was found.
            CommonUtils.appendAndLogError(StringBuilder("123212"), deviceBean?.name.toString(), TAG)

        }
    }

}
