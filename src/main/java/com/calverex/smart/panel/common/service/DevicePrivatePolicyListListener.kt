package com.calverex.smart.panel.common.service

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.panel.common.api.PanelCommonService.PanelPolicyTipCallback
import com.calverex.smart.panel.common.policyAuthorize.DevicePrivatePolicyInfo

/**
 * Receives the policies a device still needs agreed: a non-empty list asks for authorization with
 * those policies; an empty one goes on to the child certification check.
 */
class DevicePrivatePolicyListListener(
    private val callback: PanelPolicyTipCallback,
    private val deviceId: String,
    private val pid: String,
    private val service: PanelCommonServiceImpl,
) : Business.ResultListener<ArrayList<DevicePrivatePolicyInfo>> {

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<DevicePrivatePolicyInfo>?,
        apiName: String?
    ) {
        if (bizResult.isNullOrEmpty()) {
            service.getChildCertification(deviceId, pid, callback)
        } else {
            callback.onPanelPolicyTipResult(
                deviceId, pid, true, false, null,
                service.PanelPolicyAuthorizeImpl(deviceId, pid, bizResult)
            )
        }
    }

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<DevicePrivatePolicyInfo>?,
        apiName: String?
    ) {
    }
}
