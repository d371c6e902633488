package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.android.flexbox.FlexboxLayoutManager
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.adapter.BindRoomItemAdapter
import com.calverex.smart.activator.search.result.ui.adapter.ViewClickDispatcher
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.getRoomList
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * Presenter for the search-result device list. mView, mContext and mSearchActiveViewModel are
 * lateinit, so they must be assigned before any method here is called.
 */
class SearchDeviceListPresenter {
    lateinit var mView: ISearchDeviceListView
    lateinit var mContext: Context
    lateinit var mSearchActiveViewModel: SearchActiveViewModel
    /**
     * Sub-device id to preset room relation, filled by preBindSubDevIntoGwSpace. A later call for
     * the same id overwrites the earlier entry.
     */
    private var mPreDefaultDeviceRelationMap: MutableMap<String, RelationBean> = mutableMapOf()

    /**
     * Runs on the main thread and is cancelled in onDestroy. A cancelled scope starts no new
     * coroutines.
     */
    private val autoBindLogicScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var mIThingBlueMeshDevice: IThingBlueMeshDevice? = null
    private var mGatewayId: String? = null

    /**
     * Ids of devices already auto-added to the home card set, so the auto-add happens only once
     * per device.
     */
    private val handledSuccessList = arrayListOf<String>()

    private var bleWiredDevice: ThingDisplayActiveBean? = null
    var needWifiDevice: ThingDisplayActiveBean? = null
    private var dismissHandler: Handler? = null

    private val _successDeviceMoreInfoGuideLiveData = MutableLiveData<SuccessDeviceMoreInfoBean>()

    val successDeviceMoreInfoGuideLiveData: MutableLiveData<SuccessDeviceMoreInfoBean> =
        _successDeviceMoreInfoGuideLiveData

    //In sub-device discovery pairing, the device name can be edited.
    private var supportDevNameEditable: Boolean = false

    //In sub-device discovery pairing, the device room can be edited. default true
    private var supportSubRelationEditable = true

    private var isOpenDiyHome = false

    private var mGatewayBean: DeviceBean? = null
    /**
     * Must be initialised before editDeviceInfo runs with isOpenDiyHome set, or that call throws.
     */
    private lateinit var mDeviceIsAddHomeSet: MutableSet<String>

    /**
     * Opens the edit dialog for a successfully paired device. If the device bean is not found, it
     * shows the save-failure toast and returns.
     */
    fun editDeviceInfo(thingDisplayActiveBean: ThingDisplayActiveBean) {
        val devId = thingDisplayActiveBean.successDevId
        val currentDeviceBean = ThingActivatorDeviceCoreKit.getDataInstance().getDev(devId)

        if (currentDeviceBean == null) {
            ThingToast.show(mContext, mContext.getString(R.string.group_save_fail))
            return
        }
        val binding = ActivatorEditDeviceInfoDialogViewBinding.inflate(LayoutInflater.from(mContext))
        // Shared with the confirm listener so it sees the room picked in the list
        val mCurrentRoomBean = Ref.ObjectRef<RelationBean?>()
        val roomList = getRoomList()
        if (isOpenDiyHome) {
            if (isOpenDiyHome && getAutoAddDevice2DiyHome()) {
                // Because the id stays in handledSuccessList, reopening the dialog does not re-add
                // a device that was later removed from mDeviceIsAddHomeSet.
                if (!handledSuccessList.contains(currentDeviceBean.devId)) {
                    handledSuccessList.add(currentDeviceBean.devId)
                    mDeviceIsAddHomeSet.add(currentDeviceBean.devId)
                }
            }
            binding.tvHomecard.visibility = View.VISIBLE
            binding.tvHomecardAdd.visibility = View.VISIBLE
            if (mDeviceIsAddHomeSet.contains(currentDeviceBean.devId)) {
                binding.tvHomecardAdd.setBackgroundResource(R.drawable.activator_room_choose)
                binding.tvHomecardAdd.setTextColor(ThingTheme.B4().N2().n1)
            } else {
                binding.tvHomecardAdd.setBackgroundResource(R.drawable.activator_room_unchoose)
                binding.tvHomecardAdd.setTextColor(ThingTheme.B4().n2)
            }
            binding.tvHomecardAdd.setOnClickListener(ViewClickDispatcher(binding, 1))
        } else {
            binding.tvHomecard.visibility = View.GONE
            binding.tvHomecardAdd.visibility = View.GONE
        }
        if (!roomList.isNullOrEmpty() && supportSubRelationEditable) {
            binding.tvRoomBind.visibility = View.VISIBLE
            binding.roomRv.visibility = View.VISIBLE
            // Preselects the device's current room. The Ref stays null when there are no rooms or
            // room editing is off, and the confirm listener then receives null.
            mCurrentRoomBean.element = roomListFilterChooseItem(currentDeviceBean, roomList)
            val bindRoomItemAdapter = BindRoomItemAdapter(mContext, roomList)
            bindRoomItemAdapter.setOnItemClickListener { relationBean ->
                mCurrentRoomBean.element = relationBean
            }

            binding.roomRv.layoutManager = FlexboxLayoutManager(mContext)
            binding.roomRv.adapter = bindRoomItemAdapter
        } else {
            binding.tvRoomBind.visibility = View.GONE
            binding.roomRv.visibility = View.GONE
        }

        binding.devieNameEt.setEnable(supportDevNameEditable)

        binding.devieNameEt.setEditTextStr(currentDeviceBean.name)

        // With dismiss-on-action off, Done does not close the dialog by itself; the listeners
        // decide when it closes.
        ThingCommonDialog.Builder(mContext)
            .setTitle(
                getString(R.string.thing_activator_pairing_edit_alert_title)
            )
            .setDismissOnTouchOutside(false)
            .setCustomView(binding.root)
            .setDismissOnAction(false)
            .setPositiveButton(
                getString(R.string.action_done),
                DeviceInfoConfirmListener(binding, this, currentDeviceBean, mCurrentRoomBean, thingDisplayActiveBean)
            )
            .setNegativeButton(
                getString(R.string.action_cancel),
                DeviceInfoCancelListener()
            ).show()
    }

    fun failureJump(bean: ThingDisplayActiveBean) {
        // An already-bound device gets its own tip instead of the failure dialog.
        if (bean.errorCode == "DEVICE_ALREADY_BIND") {
            showDevAlreadyBindTip(bean)
            return
        }

        var title = bean.errorMsg
        // For this code, errorMsg is replaced by the timeout text even when errorMsg is not empty.
        if (bean.errorCode.equals("ACTIVE_IP_NOT_MATCHED")) {
            title = getString(R.string.thing_activator_add_device_timeout)
        } else if (TextUtils.isEmpty(title)) {
            title = getString(R.string.thing_activator_add_device_timeout)
        }

        val stringBuilder = StringBuilder()

        // For Matter devices the mapped title replaces the one chosen above. Each content line is
        // prefixed with "\n·", so the message starts with a newline.
        if (bean.isMatterDevice) {
            val matterErrorInfoBean =
                ErrorCodeMappingController.getErrorInfoByCode(bean.errorCode)
            title = matterErrorInfoBean.errorTitle
            matterErrorInfoBean.errorContents?.forEach { item ->
                stringBuilder.append("\n·")
                stringBuilder.append(getString(item.contentRes))
            }
        } else {
            errorContentAssembly(bean, stringBuilder)
        }
        ThingCommonDialog.Builder(mContext)
            .setTitle(title)
            .setMessageGravity(Gravity.START)
            .setMessage(stringBuilder.toString())
            .setPositiveButton(mContext.getString(R.string.thing_alert_confirm))
            .setDismissOnTouchOutside(true)
            .show()
    }

    fun fetchDeviceSsidListByRefresh(callback: WifiRequestCallback) {
        // Uses the first supported activator type, so supprotActivatorTypeList must not be empty.
        // With no needWifiDevice, the callback receives an empty list and nothing is fetched.
        val activeModel = needWifiDevice?.run {
            scanDeviceBean.supprotActivatorTypeList[0]
        } ?: kotlin.run {
            callback.onRequestCallback(emptyList())
            return
        }

        val fetchWifiSsidRequestBean = WifiInfoRequestBean(
            timeout = 20000L,
            scanDeviceBean = needWifiDevice!!.scanDeviceBean,
            activeModel = activeModel
        )
        mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
            activeModel,
            needWifiDevice!!.uniqueId,
            fetchWifiSsidRequestBean,
            FetchSsidCallback(callback)
        )
    }

    /**
     * 获取网关是否支持插即用
     */
    fun getGatewayIsSupportPlugPlay(): Boolean {
        mGatewayBean?.let {
            // Plug and play only when the status equals 2; with no gateway bean the answer is
            // false.
            return it.zigBeeBleSubEnableStatus == 2
        }
        return false
    }

    fun getRemainingBatchMultiBleDevice(): List<ThingDisplayActiveBean> {
        // Built fresh from allAvailableData on each call. Keeps activatable devices that support
        // either MULT_MODE or MULT_BLE.
        return mView.allAvailableData.asSequence()
            .filter { it.isActivatable }
            .filter {
                it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) || it.isSupport(
                    ThingDeviceActiveModeEnum.MULT_BLE
                )
            }
            .toList()
    }

    fun getRemainingBatchMultiDevice(): List<ThingDisplayActiveBean> {
        return mView.allAvailableData.asSequence()
            .filter { it.isActivatable }
            .filter { it.isMultiModeDevice }
            .toList()
    }

    fun isGatewaySupportInstallCode(): Boolean {
        // False when there is no gateway bean or no biz prop bean.
        return mGatewayBean?.deviceBizPropBean?.isZigbeeInstallCode == true
    }

    fun itemTimeOut(thingDisplayActiveBean: ThingDisplayActiveBean) {
        i("presenter --- itemTimeOut ----," + thingDisplayActiveBean.deviceState)

        // A device in double check has an active session on its first activator type, and that
        // session is cancelled here.
        if (thingDisplayActiveBean.isStartDoubleCheck) {
            mSearchActiveViewModel.cancelActive(thingDisplayActiveBean.scanDeviceBean.supprotActivatorTypeList[0])
        }
        val isStaticIpMode =
            mSearchActiveViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
        if (thingDisplayActiveBean.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED)) {
            thingDisplayActiveBean.selectedActiveModeEnum = null
            // In static-IP BLE mode an existing error message is kept. Otherwise it is replaced by
            // the generic wired-failure text.
            val hasStaticIpError = isStaticIpMode && !thingDisplayActiveBean.errorMsg.isNullOrEmpty()
            if (!hasStaticIpError) {
                thingDisplayActiveBean.errorMsg =
                    getString(R.string.activator_ble_wired_active_failure)
                i("presenter --- itemTimeOut ----itemRetryEffect")
            }
            // Static-IP mode marks the item failed; other modes offer a retry.
            if (isStaticIpMode) {
                mView.itemFailureEffect(listOf(thingDisplayActiveBean))
                i("presenter --- itemTimeOut ---- isStaticIpMode=$isStaticIpMode, hasStaticIpError=$hasStaticIpError")
            } else {
                mView.itemRetryEffect(listOf(thingDisplayActiveBean))
            }
        } else {
            // Non-wired devices are marked failed only if they were still processing. Items in any
            // other state are left untouched.
            if (thingDisplayActiveBean.deviceState == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE) {
                mView.itemFailureEffect(listOf(thingDisplayActiveBean))
            }
        }
        // Every timeout advances the queue, whichever branch ran.
        goNextDeviceActivate()
    }

    fun onClickClosePage() {
        // The exit confirmation appears only while some device is not in the fail state. An empty
        // list or an all-failed list closes the page at once.
        val list = mView.allData.filter { it.deviceState != ThingDeviceStateEnum.DEVICE_FAIL_STATE }
        if (list.isNotEmpty()) {
            ThingCommonDialog.Builder(mContext)
                .setTitle(
                    getString(R.string.thing_activator_pair_exit_alert_title)
                )
                .setPositiveButton(
                    getString(
                        R.string.thing_activator_pair_exit_alert_cancel
                    )
                )
                .setNegativeButton(
                    getString(
                        R.string.thing_activator_pair_exit_alert_confirm
                    ), object : IThingCommonDialog.OnClickListener {
                        // The negative button confirms the exit; the positive button just closes
                        // the dialog.
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            ThingActivatorEventPointsUploadKit.getInstance()
                                .clickCancelActiveContinue(mSearchActiveViewModel.linkmode)
                            closePage(false)
                            dialog.dismiss()
                        }
                    }
                )
                .setDismissOnTouchOutside(false)
                .setDoubleButtonsOrientation(1)
                .setDialogType(1)
                .setShowCloseButton(false)
                .show()

            ThingActivatorEventPointsUploadKit.getInstance()
                .exposeCancelActiveDialog(mSearchActiveViewModel.linkmode)
            return
        }
        closePage(false)
    }

    fun onClickDoneLogic() {
        closePage()
    }

    fun onDestroy() {
        // The scope is cancelled first so no queued coroutine runs against the references cleared
        // below.
        autoBindLogicScope.cancel()
        mSearchActiveViewModel.cancelAllActive()
        mIThingBlueMeshDevice?.unRegisterMeshDevListener()
        dismissHandler?.removeCallbacksAndMessages(null)
        dismissHandler = null
        mIThingBlueMeshDevice = null
    }

    fun preBindSubDevIntoGwSpace(subDevId: String) {
        // Does nothing without a gateway id or when no relation bean is returned.
        if (TextUtils.isEmpty(mGatewayId)) return
        SDKOperateManager.getDeviceSubRelationBean(
            mGatewayId!!
        )?.let {
            val bean = RelationBean(it, true)
            mPreDefaultDeviceRelationMap[subDevId] = bean
        }
    }

    fun refreshMoreGuideInfo(successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean?) {
        if (successDeviceMoreInfoBean != null && successDeviceMoreInfoBean.moreConfigGuide != null) {
            // Posts only when a guide is present. postValue allows calls from any thread, but if
            // several posts land before the main thread runs, observers get only the last one.
            _successDeviceMoreInfoGuideLiveData.postValue(successDeviceMoreInfoBean)
        } else {
            loge("refreshMoreGuideInfo successDeviceMoreInfo = $successDeviceMoreInfoBean")
        }
    }

    fun resetBlueWiredDeviceStatus() {
        // With no wired device pending, it only logs, and the queue does not advance.
        bleWiredDevice ?: run {
            loge("resetBlueWiredDeviceStatus bleWiredDevice is null !")
            return
        }
        // No error message means the item is shown as cancelled; otherwise it is offered for
        // retry.
        if (bleWiredDevice!!.errorMsg.isNullOrEmpty()) {
            mView.itemCancelEffect(listOf(bleWiredDevice!!))
        } else {
            mView.itemRetryEffect(listOf(bleWiredDevice!!))
        }
        // Cleared before moving on, so a second call logs and returns.
        bleWiredDevice = null
        goNextDeviceActivate()
    }

    fun resetZigbeeSub2OldActiveMode(list: List<ThingActivatorScanDeviceBean>) {
        ThingActivatorCoreKit.getActiveManager()
            .changeZigBeeSubToOldModel(list, ResetZigbeeSubCallback())
    }

}
