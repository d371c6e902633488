/*
 * Binds a GPRS device in two network steps: a bind request posts the builder's uuid under its
 * relation id, and the string it returns is then used as a device id to query the device. Every
 * outcome goes to the builder's listener: onActiveSuccess with the queried DeviceBean, or
 * onActiveError with the response's code and message, code 1006 for missing data, or
 * INVALID_PARAMETER for bad input. stop destroys the BusinessHolder's business and then calls
 * resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

class GprsActivator : ActivatorBase() {

    private val bizRequest = BusinessHolder()

    override fun start(builder: ThingDeviceActiveBuilder) {
        val relationId = builder.relationId
        val token = builder.uuid
        // Both a positive relation id and a non-empty uuid are needed; for example relationId 0
        // goes straight to the INVALID_PARAMETER error with an empty message, and no request is
        // sent.
        if (relationId > 0 && !TextUtils.isEmpty(token)) {
            // GPRS bind request; the uuid is sent as both token and devId.
            val listener = BusinessListener(builder, this)
            val business = bizRequest.business
            // The UTC offset from TimeZoneUtil is posted as timeZone with the bind request.
            val timeZone = TimeZoneUtil.getUtcOffset()
            val adapter = BusinessHolder.ResultAdapter(listener)
            val params: ThingApiParams = ApiParams(
                ActivatorNetworkApiVersionManager.gprsBindRequestPair.first,
                ActivatorNetworkApiVersionManager.gprsBindRequestPair.second
            )
            params.setSessionRequire(true)
            params.putPostData("token", token)
            params.putPostData("devId", builder.uuid)
            params.putPostData("timeZone", timeZone)
            params.setGid(relationId)
            // The response travels through ResultCallback and ResultAdapter before it reaches
            // BusinessListener.
            business.asyncRequest(params, String::class.java, BaseActivatorBusiness.ResultCallback(adapter))
        } else {
            builder.listener.onActiveError(createErrorBeanDefault(
                this@GprsActivator,
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                ThingDeviceActiveModeEnum.GPRS)
            )
        }
    }

    override fun stop() {
        bizRequest.onDestroy()
        resumeNext()
    }

    private class BusinessListener(
        private val builder: ThingDeviceActiveBuilder,
        private val owner: GprsActivator
    ) : Business.ResultListener<String> {

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            // Null response fields become empty strings in the error bean.
            builder.listener.onActiveError(createErrorBeanDefault(owner,
                bizResponse?.errorCode ?: "",
                bizResponse?.errorMsg ?: "",
                ThingDeviceActiveModeEnum.GPRS)
            )
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            // The bind result string is used as the device id for queryDev; a null result becomes
            // error 1006 and no query is made.
            if (bizResult != null) {
                ThingActivatorDeviceCoreKit.getDataInstance().queryDev(
                    bizResult, DeviceQueryCallback(builder, owner)
                )
            } else {
                builder.listener.onActiveError(createErrorBeanDefault(
                    owner,
                    "1006",
                    "data is null",
                    ThingDeviceActiveModeEnum.GPRS)
                )
            }
        }

        private class DeviceQueryCallback(
            private val builder: ThingDeviceActiveBuilder,
            private val owner: GprsActivator
        ) : IThingDataCallback<DeviceBean> {

            override fun onSuccess(device: DeviceBean?) {
                // A null device is reported as error 1006.
                if (device != null) {
                    builder.listener.onActiveSuccess(device)
                } else {
                    builder.listener.onActiveError(createErrorBeanDefault(
                        owner,
                        "1006",
                        "data is null",
                        ThingDeviceActiveModeEnum.GPRS)
                    )
                }
            }

            /**
             * A null code or message becomes an empty string.
             */
            override fun onError(code: String?, error: String?) {
                builder.listener.onActiveError(
                    createErrorBeanDefault(owner, code ?: "", error ?: "", ThingDeviceActiveModeEnum.GPRS)
                )
            }
        }
    }
}
