/*
 * Binds an NB device in two requests. start checks the uuid and relation id and posts a bind
 * request; the success listener then reads the device id from the reply and queries the device
 * through the core kit. Every failure along the way reaches the caller's listener as an NB-mode
 * error: bad input, the request itself, an error inside the reply, a missing id, or the query.
 * Only a queried DeviceBean is sent as success. stop destroys the request manager and calls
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
import org.json.JSONObject

/**
 * 绑定NB设备：通过 UUID 绑定设备，再查询设备信息。
 */
class NbActivateUseCase : BaseActivateUseCase() {

    /**
     * Owns the Business used for the bind request; stop destroys it through onDestroy.
     */
    private val requestManager = ActivatorRequestBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.NB
                )
            )
            return
        }
        val business = requestManager.business
        val timeZoneId = TimeZoneUtil.getUtcOffset()
        // The request name and version come from bindNbRequestPair. The uuid is posted as hid and
        // the UTC offset as timeZone, and the relation id is set as gid on a session-bound
        // request.
        val params: ThingApiParams = ApiParams(
            ActivatorNetworkApiVersionManager.bindNbRequestPair.first,
            ActivatorNetworkApiVersionManager.bindNbRequestPair.second
        )
        params.setSessionRequire(true)
        params.putPostData("hid", builder.uuid)
        params.putPostData("timeZone", timeZoneId)
        params.setGid(builder.relationId)
        // The reply is requested as a raw String so that onSuccess can inspect it for embedded
        // error fields.
        business.asyncRequest(params, String::class.java, BindNbListener(builder))
    }

    override fun stop() {
        logStepMessage("stop")
        requestManager.onDestroy()
        resumeNext()
    }

    private inner class BindNbListener(private val builder: ThingDeviceActiveBuilder) :
        Business.ResultListener<String> {

        override fun onFailure(bizResponse: BusinessResponse?, apiResult: String?, apiName: String?) {
            // A missing response becomes an error with an empty code and message.
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    errorCode = bizResponse?.errorCode ?: "",
                    errorMsg = bizResponse?.errorMsg ?: "",
                    mode = ThingDeviceActiveModeEnum.NB
                )
            )
        }

        override fun onSuccess(bizResponse: BusinessResponse?, apiResult: String?, apiName: String?) {
            val result = JSONObject(apiResult)
            // A reply counts as failed only if it has both errorCode and errorMsg. For example, a
            // reply with errorCode but no errorMsg is still treated as success and searched for
            // devId.
            if (!result.has("errorCode") || !result.has("errorMsg")) {
                var devId = ""
                // optString returns an empty string when devId is absent, and the check below
                // turns that into error 1006 without any query.
                result.optString("devId")?.let {
                    devId = it
                }
                if (TextUtils.isEmpty(devId)) {
                    logStep("bindnb --- onError: no id ")
                    builder.listener.onActiveError(
                        createErrorBeanDefault(
                            errorCode = "1006",
                            errorMsg = "data is null",
                            mode = ThingDeviceActiveModeEnum.NB
                        )
                    )
                    return
                }
                // The bind only yields an id; the full DeviceBean comes from this query and is
                // what the caller finally receives.
                ThingActivatorDeviceCoreKit.getDataInstance()
                    .queryDev(devId, QueryDevCallback(builder))
            } else {
                val errorCode = result.getString("errorCode")
                val errorMsg = result.getString("errorMsg")
                logStep("bindnb --- onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                builder.listener.onActiveError(
                    createErrorBeanDefault(
                        errorCode = errorCode ?: "",
                        errorMsg = errorMsg ?: "",
                        mode = ThingDeviceActiveModeEnum.NB
                    )
                )
            }

        }

        /**
         * Takes its own builder reference, which is the same one BindNbListener passes in.
         */
        inner class QueryDevCallback(private val builder: ThingDeviceActiveBuilder) :
            IThingDataCallback<DeviceBean> {

            override fun onError(errorCode: String?, errorMsg: String?) {
                logStep("queryDev --- onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                builder.listener.onActiveError(
                    createErrorBeanDefault(
                        errorCode = errorCode ?: "",
                        errorMsg = errorMsg ?: "",
                        mode = ThingDeviceActiveModeEnum.NB
                    )
                )
            }

            override fun onSuccess(deviceBean: DeviceBean?) {
                // A null DeviceBean on success is reported as error 1006.
                if (deviceBean == null) {
                    builder.listener.onActiveError(
                        createErrorBeanDefault(
                            errorCode = "1006",
                            errorMsg = "data is null",
                            mode = ThingDeviceActiveModeEnum.NB
                        )
                    )
                    return
                }
                logStepMessage("queryDev --- onSuccess: deviceBean = ${deviceBean.name}")
                builder.listener.onActiveSuccess(deviceBean)
            }

        }
    }

}
