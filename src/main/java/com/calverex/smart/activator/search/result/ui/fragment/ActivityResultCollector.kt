/*
 * Turns activity results, emitted as (request code, result code, intent) triples, into calls on
 * the fragment's view model and presenter. A 604 request returning RESULT_OK closes the
 * product-use extra logic. Otherwise, a 528 result code with a non-null intent resets the wired
 * device, restarts its activation, or asks for Wi-Fi info first.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.app.Activity
import android.content.Intent
import com.calverex.smart.activator.core.kit.utils.logi
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the activity results (request code, result code, data) forwarded to the device list.
 */
class ActivityResultCollector<T>(private val fragment: SearchDeviceListFragment) :
    FlowCollector<Triple<Int, Int, Intent?>> {
    override suspend fun emit(triple: Triple<Int, Int, Intent?>) {
        val requestCode = triple.first
        val resultCode = triple.second
        val intent = triple.third

        // A 604 request with any other result code falls through to the 528 check below.
        if (requestCode == 604
            && resultCode == Activity.RESULT_OK
        ) {
            fragment.mSearchViewModel.productMoreInfoGetter
                .closeProductUseMoreLogic(fragment.requireContext())
        } else
            if (resultCode == 528) {
                intent?.let {
                    val useWiredType =
                        intent.getBooleanExtra("use_wired_type", true)
                    val cancelChoose =
                        intent.getBooleanExtra("cancel_choose", false)
                    val logText = "useWired = ${useWiredType} , cancelChoose = ${cancelChoose}"
                    logi("$logText")
                    if(cancelChoose) {
                        fragment.mSearchPresenter.resetBlueWiredDeviceStatus()
                        // Because let is inline, this returns from emit itself and skips the
                        // wired/Wi-Fi choice.
                        return
                    }

                    if (useWiredType) {
                        //使用普通有线入网
                        fragment.mSearchPresenter.restartActiveBleWiredDevice(true)
                    } else {
                        // With no known Wi-Fi name, the fragment requests it instead of restarting
                        // activation.
                        if (fragment.wifiName().isNullOrEmpty()) {
                            fragment.requestWifiInfo(isPnp = false, is5G = false, isBlueWiredDevice = true)
                        } else {
                            fragment.mSearchPresenter.restartActiveBleWiredDevice(false)
                        }
                    }
                }
            }
    }
}
