/*
 * Result listener for a home-card delete call that only logs the outcome under the EditScene tag:
 * the response error message on failure, a success message otherwise.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class DeleteHomeCardResultListener : Business.ResultListener<Boolean> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        LogUtils.logInfoPair("deleteHomeCardFailure: ", bizResponse?.errorMsg.orEmpty(), "EditScene")
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: Boolean?,
        apiName: String?
    ) {
        // The Boolean result is not checked; every success callback logs success.
        L.i("EditScene", "deleteHomeCardSuccess")
    }

}
