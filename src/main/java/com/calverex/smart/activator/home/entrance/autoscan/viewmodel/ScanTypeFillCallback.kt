/*
 * Finishes a token request and then runs a scan-type action. On success, a non-null token is
 * stored both on the view model and on its scan builder. On success or error, the action is then
 * called with the same scan type list.
 */
package com.calverex.smart.activator.home.entrance.autoscan.viewmodel

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge

class ScanTypeFillCallback(
    private val action: (ArrayList<ThingActivatorScanType>) -> Unit,
    private val scanTypeList: ArrayList<ThingActivatorScanType>,
    private val viewModel: AutoScanViewModel,
) : IResultResponse<String> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        loge("fetch token failed, errorCode: $errorCode, error: $errorMessage")
        // An error does not stop the flow, and the action runs with whatever token was set before.
        action(scanTypeList)
    }

    override fun onSuccess(result: String?) {
        logi("create Token success : $result")
        // A null success result leaves any earlier token in place but still continues to the
        // action.
        if (result != null) {
            viewModel.mToken = result
            viewModel.mThingActivatorScanBuilder.setToken(result)
        }
        action(scanTypeList)
    }
}
