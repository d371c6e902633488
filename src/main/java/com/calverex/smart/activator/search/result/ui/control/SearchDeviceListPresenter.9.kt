package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.uispecs.component.toast.ThingToast

internal class SearchDeviceListPresenter(
    val mContext: Context,
    val mView: ISearchDeviceListView,
    val mSearchActiveViewModel: SearchActiveViewModel
) {

    private var firstSuccess = false
    var isStartAllDevice = false

    //需要输入Wi-Fi密码的设备
    var needWifiDevice: ThingDisplayActiveBean? = null

    private var bleWiredDevice: ThingDisplayActiveBean? = null

    //已查询过设备Ssid列表
    private var hasQueriedSsidList = false

    var hasQueriedSsidListShow = false

    var isShowedWifiInput = false


    /**
     *  选择wifi后重新激活
     */
    fun restartActiveAfterChooseWifi(
        clickType: InputWifiClickTypeEnum,
        ssid: String?,
        pwd: String?
    ) {
        hasQueriedSsidListShow = true
        // A local copy is taken because the property is a var that other calls reassign; it is
        // checked once and then used as is.
        val needWifiDevice = needWifiDevice
        if (needWifiDevice == null) {
            // Passwords are never logged in clear; a null or empty pwd is printed as is, so the
            // log shows whether one was given, and any other value becomes "******".
            loge("  restartActiveAfterChooseWifi: needWifiDevice is null,ssid:$ssid,pwd:${if (pwd.isNullOrEmpty()) pwd else "******"}")
            return
        }
        logi(
            "  restartActiveAfterChooseWifi:" +
                    "needWifiDevice plugplayStatus:${
                        needWifiDevice?.isSupport(
                            ThingDeviceActiveModeEnum.MULT_MODE
                        )
                    }, clickType = $clickType," +
                    "ssid:$ssid,pwd:${if (pwd.isNullOrEmpty()) pwd else "******"}"
        )
        // Whatever the click type, including CONFIRM with an empty ssid and the else branch, the
        // remaining devices are queued after this block.
        when (clickType) {
            InputWifiClickTypeEnum.CONFIRM -> {
                if (!TextUtils.isEmpty(ssid)) {
                    //将该设备修改为添加中
                    mView.itemProcessEffect(listOf(needWifiDevice ?: return))
                    startActiveByDevice(needWifiDevice ?: return)
                } else {
                    loge("restartActiveAfterChooseWifi : confirm ssid is null")
                }
            }

            InputWifiClickTypeEnum.SKIP -> {
                mView.itemStartEffect(listOf(needWifiDevice!!))
                // On SKIP, devices that support MULT_MODE are left alone; only the other
                // activatable devices that need Wi-Fi are cancelled.
                mView.itemCancelEffect(
                    mView.allAvailableData.filter { it != needWifiDevice && it.isNeedWifiDevice && it.isActivatable }
                        .filter { !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
                )
            }

            InputWifiClickTypeEnum.NOT_FIND_WIFI -> {
                mView.itemRetryWifiEffect(listOf(needWifiDevice!!))
                mView.itemCancelEffect(mView.allAvailableData.filter { it.isNeedWifiDevice && it.isActivatable })
                mSearchActiveViewModel.cancelActive(needWifiDevice!!.scanDeviceBean.supprotActivatorTypeList[0])
            }

            InputWifiClickTypeEnum.CANCEL -> {
                // Only CANCEL resets the SSID query flag.
                hasQueriedSsidList = false
                mView.itemCancelEffect(listOf(needWifiDevice!!))
                mView.itemCancelEffect(mView.allAvailableData.filter { it.isNeedWifiDevice && it.isActivatable })
                mSearchActiveViewModel.cancelActive(needWifiDevice!!.scanDeviceBean.supprotActivatorTypeList[0])
            }

            else -> {
                loge("restartActiveAfterChooseWifi : clickType is null")
            }
        }
        //激活剩余设备
        goNextDeviceActivate()
    }

    /**
     * 重启激活蓝牙有线设备
     */
    fun restartActiveBleWiredDevice(isUseWired: Boolean) {
        if (bleWiredDevice == null) {
            loge("restartActiveBleWiredDevice blueWiredDevice is null")
            return
        }

        logi("restartActiveBleWiredDevice : isUseWired = $isUseWired")
        bleWiredDevice!!.setSelectedActiveModeEnum(
            if (isUseWired)
                ThingDeviceActiveModeEnum.BLE_WIRED
            else
                ThingDeviceActiveModeEnum.BLE_WIFI
        )
        startActiveDevice(bleWiredDevice!!)
    }

    /**
     * 重启激活需要输入Wi-Fi密码的设备
     */
    fun restartActiveNeedWifiDevice(ssid: String?, pwd: String?) {
        logd("  restartActiveNeedWifiDevice:isStartAllDevice: $isStartAllDevice,ssid:$ssid,pwd:${if (pwd.isNullOrEmpty()) pwd else "******"}")
        var pausedev: ThingDisplayActiveBean? = null
        //判断当前是否有设备等待恢复激活
        if (mSearchActiveViewModel.mActivePauseState.value != null) {
            val uuid = (mSearchActiveViewModel.mActivePauseState.value!! as ThingActivatorPauseStateBean).uuid
            for (item in mView.allData) {
                if (item.uniqueId == uuid) {
                    pausedev = item
                    break
                }
            }
            needWifiDevice = pausedev
            logd("  restartActiveNeedWifiDevice pausedev:${needWifiDevice})")
            // With no ssid, the device resumes without credentials only when it supports MULT_MODE
            // and the user chose skip; otherwise the paused activation is cancelled.
            if (TextUtils.isEmpty(ssid)) {
                if (needWifiDevice!!.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                    if (mView.isClickSkip) {
                        resumeActiveDevice(
                            needWifiDevice!!, ThingResumeActiveBuilder(uuid)
                        )
                    } else {
                        cancelResumeActiveDevice(needWifiDevice!!)
                    }
                } else {
                    cancelResumeActiveDevice(needWifiDevice!!)
                }
            } else {
                // On skip, the ssid and pwd entered are ignored and the device resumes without
                // them.
                if (mView.isClickSkip) {
                    resumeActiveDevice(
                        needWifiDevice!!, ThingResumeActiveBuilder(uuid)
                    )
                } else {
                    if (!TextUtils.isEmpty(ssid)) {
                        resumeActiveDevice(
                            needWifiDevice!!, ThingResumeActiveBuilder(uuid, ssid, pwd)
                        )
                    } else {
                        cancelResumeActiveDevice(needWifiDevice!!)
                    }
                }
            }
        } else {
            // With nothing paused, this continues only for a waiting device or a start-all
            // request.
            if (this.needWifiDevice == null && !isStartAllDevice) return
            isShowedWifiInput = true
            // Without Wi-Fi info, a waiting device starts only if the user skipped and it is
            // plug-and-play; otherwise it is cancelled unless it is in retry state. Either way it
            // is cleared before the queue moves on.
            if (!hasWifiInfo()) {
                logd("  restartActiveNeedWifiDevice: not wifi")
                if (this.needWifiDevice != null) {
                    logd("needWifiDevice = " + this.needWifiDevice)
                    val nwd = needWifiDevice
                    //如果选择暂不配置且设备支持一键配网，则直接激活
                    if (mView.isClickSkip
                        && nwd != null
                        && nwd.isPlugPlay
                    ) {
                        logd("restartActiveNeedWifiDevice  needWifiDevice?.isPlugPlay() == true ")
                        startActiveDevice(nwd)
                    } else {
                        if (!needWifiDevice!!.isRetryState) {
                            mView.itemCancelEffect(listOf(needWifiDevice!!))
                        }
                    }
                    this.needWifiDevice = null
                } else {
                    // In the start-all case, MULT_MODE devices start only on skip, while devices
                    // that need no Wi-Fi always start.
                    if (mView.isClickSkip) {
                        mView.itemStartEffect(mView.allAvailableData.filter { it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) })
                    }
                    mView.itemStartEffect(mView.allAvailableData.filter { !it.isNeedWifiDevice })
                }
                goNextDeviceActivate()
                return
            }
            val needWifiDevice = needWifiDevice
            if (needWifiDevice != null) {
                startActiveDevice(needWifiDevice)
            } else {
                startAllDevice()
            }
        }
    }

    /**
     * 恢复激活设备
     */
    fun resumeActiveDevice(
        bean: ThingDisplayActiveBean,
        builder: ThingResumeActiveBuilder
    ) {
        val tdame = bean.scanDeviceBean.supprotActivatorTypeList[0]
        // The item is marked in progress with the bean's own timeout before the resume call.
        mView.itemProcessEffect(arrayListOf(bean), bean.timeOut)

        logi("  resumeActiveDevice --- activeMode = $tdame ,buidler = $builder")
        mSearchActiveViewModel.resumeActive(tdame, builder)
    }

    /**
     * 按激活模式恢复激活
     */
    fun resumeActiveDevices(
        activeMode: ThingDeviceActiveModeEnum,
        builder: ThingResumeActiveBuilder
    ) {
        logi("resumeActiveDevices --- activeMode = $activeMode , builder = $builder")
        mSearchActiveViewModel.resumeActive(activeMode, builder)
    }

    fun setFirstSuccess(isFirstSuccess: Boolean) {
        logd("setFirstSuccess:$isFirstSuccess")
        this.firstSuccess = isFirstSuccess
    }

    /**
     * 开始激活指定设备
     */
    fun startActiveByDevice(bean: ThingDisplayActiveBean) {
        if (bean.isNeedWifiDevice && !hasWifiInfo()) {//需要Wi-Fi且没有Wi-Fi信息时处理
            if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && mView.isClickSkip) {
                mView.itemStartEffect(listOf(bean))
            } else {
                // While a search or another activation is running, the device is only marked to
                // start and preActive runs.
                if (isDeviceSearchingNow() || hasDeviceActiveNow()) {
                    mView.itemStartEffect(listOf(bean))
                } else {
                    val needQuerySsidList = needQueryDeviceSsidList(bean)
                    logi("startActiveByDevice ssidList queryState: $needQuerySsidList ")
                    if (needQuerySsidList) {
                        //查询设备的Ssid列表
                        startFetchDeviceSsid(bean)
                        // Both early returns skip preActive; the device waits for the SSID query
                        // or the Wi-Fi input.
                        return
                    } else {
                        // Remembered so restartActiveNeedWifiDevice can start this device once the
                        // input is done.
                        needWifiDevice = bean
                        openWifiInput(
                            bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                            bean.scanDeviceBean.isSupport5G
                        )
                        return
                    }
                }
            }
        } else {
            mView.itemStartEffect(listOf(bean))
        }
        preActive(bean)
    }

    fun startAllDevice() {
        isStartAllDevice = true
        val deviceList = mView.allAvailableData.filter { it.isAddible }
        logd("startAllDevice deviceList: ${deviceList.map { it.deviceName }}")
        val needWifiDeviceList = deviceList.filter { it.isNeedWifiDevice }
        val filterWifiDeviceNotSupportPlugPlay =
            needWifiDeviceList.filter { !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
        // MULT_MODE devices are taken from all addible devices, not only those needing Wi-Fi.
        val filterPlugPlayNeedWifiDevice =
            deviceList.filter { it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
        //所有设备都不需要输入Wi-Fi信息或者有Wi-Fi信息
        if (((filterWifiDeviceNotSupportPlugPlay.isEmpty()
                    && (filterPlugPlayNeedWifiDevice.isEmpty() || mView.isClickSkip))) || hasWifiInfo()
        ) {

            // Reached with Wi-Fi info, or when every Wi-Fi device supports MULT_MODE and there are
            // none or the user skipped.
            mView.itemStartEffect(deviceList)
            goNextDeviceActivate()
            return
        }
        // If the only addible devices are MULT_MODE ones that need no Wi-Fi, and there is no skip
        // and no Wi-Fi info, nothing starts.
        if (needWifiDeviceList.isNullOrEmpty()) {
            return
        }
        // Kept null so that after input restartActiveNeedWifiDevice calls startAllDevice again
        // instead of starting one device.
        needWifiDevice = null
        val needWifiDevice = needWifiDeviceList[0]
        val needQuerySsidList = needQueryDeviceSsidList(needWifiDevice)
        logi("startAllDevice ssidList queryState: $needQuerySsidList ")
        if (needQuerySsidList) {
            startFetchDeviceSsid(needWifiDevice)
            return
        }
        // The 5G flag comes from the first Wi-Fi device only.
        openWifiInput(
            filterPlugPlayNeedWifiDevice.isNotEmpty(),
            needWifiDeviceList[0].scanDeviceBean.isSupport5G
        )
    }

    fun startAllDeviceToast() {
        val deviceList = mView.allData.filter {
            ((it.isActivatable) || (it.isActiving))
        }
        val deviceListAdd = mView.allAvailableData.filter { it.isAddible }

        // Toasts only when no addible device is left. "Finish" is shown, and start-all reset, only
        // if nothing is activatable or activating.
        if (deviceListAdd.isEmpty()) {
            if (deviceList.isEmpty()) {
                isStartAllDevice = false
                ThingToast.show(mContext, getString(R.string.thing_activator_add_all_finish))
            } else {
                ThingToast.show(mContext, getString(R.string.thing_activator_has_clicked_add_all))
            }
            return
        }
    }
}
