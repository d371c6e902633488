/*
 * Prepares network configuration, scans over BLE for Wi-Fi-configurable devices and opens the
 * result screen once both are ready. initData starts the preparation, whose callbacks set
 * isPreSuccess. onResume runs the location and Wi-Fi check, and funcEnable starts the scan that
 * fills scanDevices along with a polling coroutine. The poll reads both pieces of state, hands the
 * list to SearchResultActivity and stops the scan. onPause stops the scan, and the next onResume
 * starts the whole check-and-scan cycle again.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.view.View
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.bean.ScanDevice
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.common.fragment.CheckBaseFuncEnableFragment
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.databinding.ActivitySearchDeviceBinding
import com.sytanix.iot.adddevice.viewmodel.AddDeviceViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchDeviceActivity :
    BaseCustomActivity<AddDeviceViewModel, ActivitySearchDeviceBinding>(),
    CheckBaseFuncEnableFragment.FuncEnableCallBack, View.OnClickListener {

    companion object{
        const val TAG = "SelectDeviceList"
    }

    /**
     * Only the preparation's onSuccess sets this to true; the poll and the add button both wait on
     * it.
     */
    private var isPreSuccess = false

    /**
     * Written by the scan callback, read by the poll, and emptied at the start of each funcEnable;
     * contains() decides duplicates by ScanDevice equality.
     */
    var scanDevices = arrayListOf<ScanDevice>()

    /**
     * Kept so that a repeated funcEnable, which can follow every onResume, cancels the previous
     * poll before it starts another.
     */
    private var pollJob: Job? = null

    override fun initData() {
        // With no service registered, only a log line is written and isPreSuccess stays false, so
        // neither the poll nor the add button can proceed.
        AppGlobalManager.getService<IThingSmartService>()?.also {
            it.preConfigNetwork(object : IThingSmartService.IPreCallback {
                override fun onSuccess() {
                    isPreSuccess = true
                }

                override fun onError(code: String, error: String) {
                    LogTools.debug(TAG, "addDevice code:$code error:$error")
                    toast(this@SearchDeviceActivity,
                        "Config network preparation work failed")
                    finish()
                    isPreSuccess = false
                }
            })
        } ?: LogTools.debug(TAG, "addDevice service is null")
    }

    private fun checkLocationWifi(){
        // This activity is passed as the FuncEnableCallBack, and its funcEnable is where scanning
        // begins.
        CheckBaseFuncEnableFragment.checkFunc(this)
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.add_device)
    }

    override fun funcEnable() {
        LogTools.debug(TAG, "funcEnable_ start")
        // Cleared so that devices from a scan before the last pause are not handed on again.
        scanDevices.clear()
        mViewModel.launch {
            AppGlobalManager.getService<IThingSmartService>()?.startLeScan(object: IThingSmartService.BleScanResponse{
                override fun onResult(device: ScanDevice?) {
                    device?.let {
                        // Only devices whose configType is "config_type_wifi" are collected, and
                        // each one only once.
                        if (it.configType == "config_type_wifi"){
                            if (scanDevices.contains(it).not()){
                                scanDevices.add(it)

                            }
                        }
                    }
                }

            })
        }

        // Poll once per second until a device is found and the network pre-config has succeeded
        pollJob?.cancel()
        pollJob = mViewModel.scope.launch {
            // Waiting comes before each check, so the first hand-off happens after at least one
            // second, and 10000 one-second rounds give up after about 2.8 hours.
            repeat(10000){
                delay(1000)
                if (scanDevices.isNotEmpty() && isPreSuccess){
                    SearchResultActivity.launch(this@SearchDeviceActivity,
                        scanDevices)

                    // The scan is stopped because SearchResultActivity starts its own scan in its
                    // initData.
                    AppGlobalManager.getService<IThingSmartService>()?.stopLeScan()
                    return@launch

                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, where checkLocationWifi leads to funcEnable and restarts the
        // scan.
        AppGlobalManager.getService<IThingSmartService>()?.stopLeScan()
    }

    override fun onResume() {
        super.onResume()
        checkLocationWifi()
    }

    override fun initListener() {
        binding.rlAdd.setOnClickListener(this)
        binding.tvStatus.setOnClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindDeviceEvent(event: BindDeviceEvent){
        if (event.isBindSuccess()){
            finish()
        }
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_search_device
    }

    override fun onClick(p0: View?) {
        when(p0){
            binding.rlAdd->{
                // Manual model selection is also blocked until the preparation has succeeded.
                if (isPreSuccess.not()){
                    toast(this@SearchDeviceActivity,
                        "Config network preparation work failed")
                    return
                }
                finish()
                SelectDeviceModelListActivity.launch(this)
            }
            binding.tvStatus->{
                ConfigNetworkTipActivity.launch(this)
            }
        }
    }

}
