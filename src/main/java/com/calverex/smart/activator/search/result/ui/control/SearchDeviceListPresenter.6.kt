package com.calverex.smart.activator.search.result.ui.control

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.isMultModeFirstActivateSuccess
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.getPackageName
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.showThreadGatewayList
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class SearchDeviceListPresenter(
    internal val mContext: Context,
    internal val mSearchActiveViewModel: SearchActiveViewModel,
    internal val mView: ISearchDeviceListView
) {
    private var isAlreadyShowedMatterThreadGw = false
    private var mMatterCancelDialogPair: Pair<String, ThingCommonDialog>? = null
    private var mMatterGwId: String? = null
    private var mDeviceRelationMap: Map<String, RelationBean> = mutableMapOf()
    private var mPreDefaultDeviceRelationMap: Map<String, RelationBean> = mutableMapOf()
    internal var isShowedWifiInput = false
    internal var needWifiDevice: ThingDisplayActiveBean? = null
    private var isShowingMatterThreadGw = false

    private fun startEZScan() {
        if (mSearchActiveViewModel.isNeedStartEzScan()) {
            logi("startEZScan")
            mSearchActiveViewModel.startScan(
                ThingActivatorScanBuilder().apply {
                    setContext(MicroContext.getApplication())
                    // A null SSID, password or token is left unset on the builder instead of being
                    // passed as null.
                    mView.wifiName()?.let {
                        setSSid(it)
                    }
                    mView.wifiPassword()?.let {
                        setPwd(it)
                    }
                    mView.token?.let {
                        setToken(it)
                    }
                    setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
                    setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
                    // The EZ scan timeout is 2 × 60 × 1000 = 120000 ms, i.e. two minutes.
                    setMillisTimeOut(2 * 60 * 1000L)
                }
            )
            ThingActivatorEventPointsUploadKit.getInstance()
                .searchResultPageStartEZ(mView.token)
        } else {
            logi("startEZScan isNeedStartEzScan:false")
        }
    }

    private fun realIsBleWired(
        activeMode: ThingDeviceActiveModeEnum,
        list: List<ThingDisplayActiveBean>
    ): Boolean {
        logi("realIsBleWired activeMode = $activeMode , list = $list")
        // BLE_WIRED is always true. BLE_WIFI is true only if some listed bean supports BLE_WIRED,
        // so an empty list gives false. Every other mode gives false.
        when (activeMode) {
            ThingDeviceActiveModeEnum.BLE_WIRED -> {
                return true
            }
            ThingDeviceActiveModeEnum.BLE_WIFI -> {
                if (list.isEmpty()) return false
                list.forEach {
                    if (it.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED)) {
                        return true
                    }
                }
            }
            else -> {
                return false
            }
        }
        return false
    }

    /**
     * 记录第一次多模设备配网成功
     */
    private fun recordFirstBleWifiSuccess() {
        // The flag is set at most once. It needs more than one multi-mode device and a non-empty
        // password stored for the current SSID.
        if (isMultModeFirstActivateSuccess() && !getFirstSuccess()) {
            val allDevice = mView.allAvailableData
            val allMultModeDevice = mutableListOf<ThingDisplayActiveBean>().apply {
                allDevice.forEach { thingDisplayActiveBean ->
                    if (thingDisplayActiveBean.isMultiModeDevice()) {
                        add(thingDisplayActiveBean)
                    }
                }
            }
            if (allMultModeDevice.size > 1 &&
                !TextUtils.isEmpty(
                    ThingSecurityPreferenceGlobalUtil.getString(
                        "THING_WIFI_PASSWD" + mView.wifiName()
                    )
                )
            ) {
                setFirstSuccess(true)
            }
        }
    }

    private fun roomListFilterChooseItem(rootBean: DeviceBean, subList: List<RelationBean>): RelationBean? {
        var chooseRelationBean: RelationBean? = null
        // With no earlier choice for this device, the current room wins if its id is positive.
        // Next comes the cached pre-default choice, then the first entry if the resource flag
        // allows it. Otherwise nothing is marked and null is returned.
        if (mDeviceRelationMap[rootBean.devId] == null) {
            val roomId = ActivatorContext.mCurrentRoomId
            if (roomId > 0) {
                logd("editDeviceInfo roomId:$roomId")
                subList.forEach { bean ->
                    bean.isChoose = bean.bean.id == roomId
                    if (bean.isChoose) {
                        chooseRelationBean = bean
                    }
                }
            } else {
                //设备是否在缓存中
                if (mPreDefaultDeviceRelationMap[rootBean.devId] != null) {
                    val preChooseId = mPreDefaultDeviceRelationMap[rootBean.devId]?.bean?.id
                    subList.forEach { bean ->
                        bean.isChoose = preChooseId == bean.bean.id
                        if (bean.isChoose) {
                            chooseRelationBean = bean
                        }
                    }

                } else {
                    //默认选中第一个
                    val resId = MicroContext.getApplication().resources.getIdentifier("is_default_choose_first_sub_relation",
                                    "bool",
                                    getPackageName(mContext))
                    if (resId != 0) {
                        val chooseFirstSubRelation =
                            MicroContext.getApplication().resources.getBoolean(resId)
                        if (chooseFirstSubRelation && subList.isNotEmpty()) {
                            subList[0].isChoose = true
                            chooseRelationBean = subList[0]
                        }
                    }
                }
            }
        } else {
            //原来未选的不改
            mDeviceRelationMap[rootBean.devId]?.let {
                // Only an earlier chosen entry is re-applied. Each bean is marked by matching its
                // id against the stored bean id.
                if (it.isChoose) {
                    subList.forEach { bean ->
                        bean.isChoose = mDeviceRelationMap[rootBean.devId]?.bean?.id == bean.bean.id
                        if (bean.isChoose) {
                            chooseRelationBean = bean
                        }
                    }
                }
            }
        }
        return chooseRelationBean
    }

    /**
     * 缓存  需要wifi的设备输入的wifi信息
     */
    private fun saveWifiInfo(thingDisplayActiveBean: ThingDisplayActiveBean, devicBean: DeviceBean) {
        // Single-mode devices always store the entered password. Multi-mode devices store it only
        // when wifiEnableState is not 1.
        if (thingDisplayActiveBean.isNeedWifiDevice() || thingDisplayActiveBean.isBleWiredDeviceUseBleWifi()) {
            if (!thingDisplayActiveBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                ThingSecurityPreferenceGlobalUtil.set(
                    "THING_WIFI_PASSWD" + mView.wifiName(),
                    mView.wifiPassword()
                )
            } else {
                if (devicBean.wifiEnableState != 1) {
                    ThingSecurityPreferenceGlobalUtil.set(
                        "THING_WIFI_PASSWD" + mView.wifiName(),
                        mView.wifiPassword()
                    )
                }
            }
        }
    }

    private fun showDevAlreadyBindTip(thingDisplayActiveBean: ThingDisplayActiveBean) {
        val stringBuilder = StringBuilder()
        // This collects devices that have neither succeeded nor failed. The list decides which
        // message and negative button the dialog gets.
        val canConfigDeviceCount = mView.allData.mapNotNull {
            if (it.isActiveSuccess() || it.deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
                return@mapNotNull null
            }
            return@mapNotNull it
        }
        val positiveBtnText = getString(R.string.submit)
        val negativeBtnText: String
        // With nothing left to configure, the negative button is a plain cancel.
        if (canConfigDeviceCount.isEmpty()) {
            negativeBtnText = getString(R.string.cancel)
            stringBuilder.append(getString(R.string.thing_activator_pairing_unbind_alert_message1))
        } else {
            negativeBtnText = getString(R.string.config_nearby_back_alert_no)
            stringBuilder.append(getString(R.string.thing_activator_pairing_unbind_alert_message2))
        }

        ThingCommonDialog.Builder(mContext).setTitle(getString(R.string.config_fail_feedback))
            .setMessageGravity(Gravity.START)
            .setMessage(stringBuilder.toString())
            .setPositiveButton(positiveBtnText, DevAlreadyBindTipConfirmListener(thingDisplayActiveBean, this))
            .setNegativeButton(negativeBtnText)
            .setDismissOnTouchOutside(true)
            .show()
    }

    private fun showMatterGatewayDialog(bean: ThingDisplayActiveBean) {
        // Guards against stacking gateway pickers. Every callback (pick, error, cancel) clears the
        // flag, so another picker can open only after the current one ends.
        if (isShowingMatterThreadGw) {
            logi(" ---- showMatterGatewayDialog isShowingMatterThreadGw!!!")
            return
        }
        isShowingMatterThreadGw = true
        showThreadGatewayList(
            mContext,
            { gwId ->
                logi("---- showGatewayDialog gwId = $gwId")
                isShowingMatterThreadGw = false
                // The gateway id is stored before the item effect starts and before preActive
                // runs.
                mMatterGwId = gwId
                mView.itemStartEffect(arrayListOf(bean))
                preActive(bean)
            },
            { errorCode ->
                isShowingMatterThreadGw = false
                // For a Matter Thread BLE device, this error code does not end the flow:
                // activation proceeds without a gateway id, and isAlreadyShowedMatterThreadGw is
                // set.
                if (errorCode == "3054" && bean.isMatterThreadBleDevice()) {
                    logw("3054 && isBleThreadSub")
                    isAlreadyShowedMatterThreadGw = true
                    mView.itemStartEffect(arrayListOf(bean))
                    preActive(bean)
                } else {
                    failureDisplayLogic(
                        "3054",
                        bean.scanDeviceBean.supprotActivatorTypeList[0],
                        bean.uniqueId,
                        false,
                        "",
                    )
                }
            },
            {
                isShowingMatterThreadGw = false
                mView.itemCancelEffect(arrayListOf(bean))
            })
    }

    /**
     * mesh 设备停止配网dialog提示
     */
    @SuppressLint("StringFormatInvalid")
    private fun showMeshCancelDialog(
        failureDevice: String,
        deviceList: List<ThingDisplayActiveBean>,
        thingDeviceActiveMode: ThingDeviceActiveModeEnum
    ) {
        // The added device named in the dialog is the first entry whose name differs from the
        // failed one. When entry 0 matches, the list must hold at least two entries.
        val addDeviceBean = if (TextUtils.equals(deviceList[0].deviceName, failureDevice))
            deviceList[1]
        else
            deviceList[0]
        val deviceNameText = addDeviceBean.deviceName
        // The count excludes the one named device. With four devices the text gets the name and 3.
        val message: String = if (deviceList.size > 2) {
            mContext.getString(R.string.thing_activator_activate_stop_dialog_content_muti_device)
                .format(deviceNameText, deviceList.size - 1)
        } else {
            mContext.getString(R.string.thing_activator_activate_stop_dialog_content_one_device)
                .format(deviceNameText)
        }
        val title = mContext.getString(R.string.thing_activator_activate_stop_dialog_title)
            .format(failureDevice)
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mContext,
            title,
            message,
            MeshCancelConfirmListener(deviceList, this, thingDeviceActiveMode)
        )
    }

    private fun startActiveDevice(displayBean: ThingDisplayActiveBean?) {
        // A null bean is logged and ignored.
        if (displayBean == null) {
            e("startActiveDevice is null bean !!!")
            return
        }
        // This branch covers a multi-mode device that needs Wi-Fi when no Wi-Fi info is held yet.
        // If the user clicked skip, the effect starts and activation goes ahead. Otherwise the
        // Wi-Fi input opens and the method returns.
        if (displayBean.isNeedWifiDevice() && !hasWifiInfo() && displayBean.isSupport(
                ThingDeviceActiveModeEnum.MULT_MODE
            )
        ) {
            if (mView.isClickSkip()) {
                mView.itemStartEffect(arrayListOf(displayBean))
            } else {
                // The input has already been shown once. Reopening it is allowed only for devices
                // that can report a Wi-Fi list before activation; other devices are cancelled.
                if (isShowedWifiInput) {
                    if (isSupportObtainWifiListBeforeActive(displayBean.scanDeviceBean)) {
                        val isNeedWaitForSsidList = needQueryDeviceSsidList(displayBean)
                        logi("startActiveByDevice ssidList queryState: $isNeedWaitForSsidList ")
                        // The method returns here, and the SSID fetch continues the flow instead
                        // of the input dialog.
                        if (isNeedWaitForSsidList) {
                            startFetchDeviceSsid(displayBean)
                            return
                        }
                        // The device is remembered so the flow can resume for it once Wi-Fi input
                        // is given.
                        needWifiDevice = displayBean
                        openWifiInput(
                            displayBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                            displayBean.scanDeviceBean.isSupport5G,
                        )
                    } else {
                        mView.itemCancelEffect(arrayListOf(displayBean))
                        return
                    }
                } else {
                    needWifiDevice = displayBean
                    openWifiInput(
                        displayBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                        displayBean.scanDeviceBean.isSupport5G,
                    )
                }
                return
            }
        } else if (displayBean.isNeedWifiDevice() && !hasWifiInfo()
            && !displayBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)
        ) {
            // For a single-mode device the input opens only if it has not been shown before.
            if (isShowedWifiInput) {
                mView.itemCancelEffect(arrayListOf(displayBean))
            } else {
                needWifiDevice = displayBean
                openWifiInput(
                    displayBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                    displayBean.scanDeviceBean.isSupport5G
                )
                return
            }
        } else {
            mView.itemStartEffect(arrayListOf(displayBean))
        }
        preActive(displayBean)
    }

    private fun showCancelMatterDeviceDialog(bean: ThingDisplayActiveBean) {
        if (mMatterCancelDialogPair == null) {
            val dialog = ThingCommonDialog.Builder(mContext).setTitle(
                getString(R.string.thing_activator_check_cancel_active)
            ).setMessageGravity(Gravity.START).setMessage(
                getString(R.string.thing_activator_check_cancel_active_message)
            ).setPositiveButton(
                getString(R.string.Confirm), CancelMatterConfirmListener(bean, this)
            ).setNegativeButton(
                getString(R.string.cancel), object : IThingCommonDialog.OnClickListener {
                    override fun onClick(iThingCommonDialog: IThingCommonDialog, i: Int) {
                        dismissCancelMatterDeviceDialog(bean)
                    }
                }
            ).setDismissOnTouchOutside(true).create()
            // The dialog is built once and cached with the uniqueId of the first bean. While the
            // pair is non-null, later calls show that same dialog, whose listeners hold the bean
            // given at creation.
            mMatterCancelDialogPair = bean.uniqueId to dialog
        }
        mMatterCancelDialogPair!!.second.show()
    }
}
