package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.logDebug
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.api.router.UrlRouter
import kotlinx.coroutines.launch

class SearchDeviceListPresenter(
    private val mContext: Context,
    private val mSearchActiveViewModel: SearchActiveViewModel,
    private val mView: ISearchDeviceListView
) {
    // Wires view model flows and live data to the device list view.
    fun startObserver() {
        // The cast requires mContext to be a LifecycleOwner, or this throws ClassCastException. It
        // also smart-casts mContext, which the later lifecycleScope calls rely on.
        mSearchActiveViewModel.updateDevice.observe(mContext as LifecycleOwner) {
            val dataList = mView.allData.filter { itemData ->
                TextUtils.equals(it.uniqueId, itemData.uniqueId)
            }
            if (dataList.isEmpty()) {
                logDebug("updateDevice ---- , not has same device in list !!!!")
            } else {
                // Only the first item with the same uniqueId is updated. Later duplicates are left
                // unchanged.
                val first = dataList[0]
                first.scanDeviceBean = it.scanDeviceBean
                // A success report for an item that is activating or activatable shows the success
                // effect instead of a plain data update.
                if ((first.isActiving || first.isActivatable) && it.isAlreadyActiveSuccess) {
                    // 激活中的设备发送updateDevice 消息。就是active success，就需要停止激活
                    mView.itemSuccessEffect(first)
                    if (first.isActiving && first.isASyncDevice) {
                        // Cancelling uses the first supported activator type, so that list must be
                        // non-empty.
                        mSearchActiveViewModel.cancelActive(first.scanDeviceBean.supprotActivatorTypeList[0])
                    }
                } else {
                    mView.updateData(first)
                }
                // Runs after every matched update, in both branches, so the next device activation
                // goes ahead.
                goNextDeviceActivate()
            }
        }

        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.activeSucceedDevice.collect(ActiveSucceedDeviceCollector())
        }

        mSearchActiveViewModel.activeStepState.observe(mContext as LifecycleOwner) {
            // The second value is the step and the third is the item's uniqueId.
            val (second, third) = it
            // Only items that support SINGLE_BLE can be matched to a step.
            val singleBleSearchedList = mView.allData.filter {
                it.isSupport(ThingDeviceActiveModeEnum.SINGLE_BLE)
            }
            val currentData = singleBleSearchedList.firstOrNull { itemData ->
                itemData.uniqueId == third
            }
            logi("activeStepState step = $second , uniqueId = $third , currentData = ${currentData?.deviceName}")
            when (second) {
                0 -> {
                    currentData?.let {
                        mView.itemProcessEffect(listOf(currentData))
                    }
                }

                1 -> {
                    currentData?.let {
                        mView.itemWarningEffect(it)
                    }
                }

                else -> {
                    logw("activeStepState step is $it , uniqueId = $third")
                }
            }
        }

        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.scanDevice.collect(ScanDeviceCollector())
        }

        // Unlike the other collectors, this one is suspended while the lifecycle is below STARTED.
        mContext.lifecycleScope.launchWhenStarted {
            mSearchActiveViewModel.activeLimitedDevice.collect(ActiveLimitedDeviceCollector())
        }
        mContext.lifecycleScope.launch {
            mSearchActiveViewModel.activeFailureDevice.collect(ActiveFailureDeviceCollector())
        }

        mSearchActiveViewModel.mActivePauseState.observe(mContext as LifecycleOwner) { it ->
            logd("mActivePauseState:$it")
            it?.let {
                val current = mView.allData.firstOrNull { itemData ->
                    itemData.uniqueId == it.uuid
                }
                logDebug("mActivePauseState:find dev$current")
                current?.let { dev ->
                    if (it.configStage == 2) {
                        if (it.status != 3) {
                            mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
                                dev.scanDeviceBean.supprotActivatorTypeList[0],
                                dev.uniqueId,
                                null,
                                FetchWifiListCallback(dev, this)
                            )
                        } else {
                            mView.retryWiFiInput(dev, null, true)
                            clearWifiInfo()
                        }
                    }
                }
            }
        }
    }

    fun startScanDeviceQRCode(itemBean: ThingDisplayActiveBean) {
        // The scan bean is passed through ActivatorContext, so it must be set before routing.
        ActivatorContext.targetReplacePidScanBean = itemBean.scanDeviceBean
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                mContext,
                "replace_pid_multi_mode_activate_scan"
            )
        )
    }

    internal var needWifiDevice: ThingDisplayActiveBean? = null

    fun updateCurrentItem(selectActiveBean: ThingDisplayActiveBean?) {
        this.needWifiDevice = selectActiveBean
    }

    class SupportAutoBindGatewayList @JvmOverloads constructor(msg: String = "") : java.lang.Exception()

    class MiniProgramPathException @JvmOverloads constructor(msg: String = "") : java.lang.Exception()

}
