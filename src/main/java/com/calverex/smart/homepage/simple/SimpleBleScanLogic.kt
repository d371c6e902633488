/*
 * Passes "start_auto_scan" events from the home common logic service to a DeviceReady callback for
 * a fragment. addListener registers a lazily created observer with the fragment as its lifecycle
 * owner. Each event is dropped unless the fragment is resumed and visible and the window is not
 * split. The secondary constructor's default DeviceReady pops the discovery response view only
 * when the fragment is a visible container.
 */
package com.calverex.smart.homepage.simple

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calverex.basic.split.LargeScreen
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.VisibleContainer

class SimpleBleScanLogic constructor(
    private val fragment: Fragment,
    private val deviceReady: DeviceReady
    ){

    @Suppress("DEPRECATION")
    private fun isNotSplitMode(): Boolean {
        // In split mode the decor view width is compared with the first element of the max window
        // size, so only a window that fills that width counts as not split. Outside split mode the
        // check always passes.
        val isNotSplitMode = if (LargeScreen.isSplitMode(fragment.requireContext())) {
            fragment.requireActivity().window.decorView.width == LargeScreen.getMaxWindowSizeInt(
                fragment.requireContext()
            )[0]
        } else {
            true
        }
        BleManagerCallbackHelper.logState("is split mode:","ScanBlock",isNotSplitMode)
        return isNotSplitMode
    }

    fun addListener(){
        val logic = serviceOf(AbsHomeCommonLogicService::class)
        // If the service is not available, no observer is added and scan events never arrive.
        logic?.addDataObserver("start_auto_scan",fragment,callback)
    }

    private val callback : Observer<Boolean> by lazy {
        Observer<Boolean> {
            onScanResult(this,it)
        }
    }

    constructor(fragment: Fragment) : this(fragment,object : DeviceReady{
        override fun onDeviceReady() {
            if (fragment is VisibleContainer && fragment.isContainerVisible()){
                ActivatorDiscoverManager.popResponseView(fragment.requireActivity())
            }
        }
    })

    companion object {
        // The Boolean value is ignored, so any emission runs the resume, visibility and split
        // checks.
        private fun onScanResult(logicBlock: SimpleBleScanLogic, it: Boolean){
            L.i("ScanBlock", "receive scan result")
            if(!logicBlock.fragment.isResumed || !logicBlock.fragment.isVisible) {
                return
            }
            if (logicBlock.isNotSplitMode()) {
                L.i("ScanBlock", "notify fragment handle device ready")
                logicBlock.deviceReady.onDeviceReady()
            }
        }
    }
}
