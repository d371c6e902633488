/*
 * Adapts a network result listener to a tiny-business result callback. On failure it passes the
 * response's error code and message straight through; on success it converts the raw third-party
 * list with the manager, narrows it for this listener's device, and hands that list to the
 * callback.
 */
package com.calverex.device.tiny.business.manager

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean

class ThirdControlListListener(
    private val callback: ITinyBusinessResultCallback<List<ThirdControlBean>>,
    private val manager: ThirdControlManager,
    private val devId: String,
) : Business.ResultListener<ArrayList<ThirdPartyInfoBean>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ThirdPartyInfoBean>?,
        apiName: String?,
    ) {
        // Both values are null when bizResponse is null, so the callback must accept null code and
        // message.
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ThirdPartyInfoBean>?,
        apiName: String?,
    ) {
        val rawList = manager.transferThirdControlBean(bizResult)
        // Uses the devId fixed at construction, so each listener instance serves one device's
        // request.
        val sortedList = manager.getSupportList(devId, rawList)
        callback.onSuccess(sortedList)
    }
}
