/*
 * Binds a virtual device: start() checks the relation id, token and product id, then posts the
 * product id and token to the virtual bind API through the helper's business object. The returned
 * string is used as a device id for queryDev, and the resulting device or error goes to the
 * builder's listener. The helper field is shared: start() sends through it and stop() destroys it
 * before resumeNext().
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

class VirtualActivateUseCase : BaseActivateUseCase() {

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Any of a non-positive relation id, an empty token or an empty product id ends start()
        // with INVALID_PARAMETER before any request is sent.
        if (builder.getRelationId() <= 0 || TextUtils.isEmpty(builder.getToken()) || TextUtils.isEmpty(
                builder.getPid()
            )
        ) {
            builder.getListener()
                .onActiveError(
                    createErrorBeanDefault(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.VIRTUAL
                    )
                )
            return
        }

        val relationId = builder.getRelationId()
        val pid = builder.getPid()
        val token = builder.getToken()
        // Maps the bind response to listener calls. A non-null result string is taken as the
        // device id to fetch.
        val resultListener = object : Business.ResultListener<String> {
            override fun onSuccess(
                response: BusinessResponse?,
                result: String?,
                apiName: String?
            ) {
                // A null result is reported with code "1006" and no device query is made.
                if (result == null) {
                    builder.getListener().onActiveError(
                        createErrorBeanDefault(
                            "1006", "devId is null",
                            ThingDeviceActiveModeEnum.VIRTUAL
                        )
                    )
                } else {
                    // Fetches the DeviceBean for the returned id. A query error is passed on with
                    // null code and message replaced by empty strings.
                    ThingActivatorDeviceCoreKit.getDataInstance().queryDev(
                        result,
                        object : IThingDataCallback<DeviceBean> {
                            override fun onError(
                                errorCode: String?,
                                errorMessage: String?
                            ) {
                                builder.getListener().onActiveError(
                                    createErrorBeanDefault(
                                        errorCode ?: "",
                                        errorMessage ?: "", ThingDeviceActiveModeEnum.VIRTUAL
                                    )
                                )
                            }

                            override fun onSuccess(
                                dev: DeviceBean?
                            ) {
                                // A null device is reported as an error with an empty code.
                                if (dev != null) {
                                    builder.getListener().onActiveSuccess(dev)
                                } else {
                                    builder.getListener().onActiveError(
                                        createErrorBeanDefault(
                                            "", "device is null",
                                            ThingDeviceActiveModeEnum.VIRTUAL
                                        )
                                    )
                                }
                            }
                        })
                }
            }

            // A failed bind reports the response's error code and message, or empty strings when
            // the response or its fields are null.
            override fun onFailure(
                response: BusinessResponse?,
                result: String?,
                apiName: String?
            ) {
                builder.getListener().
                    onActiveError(
                        createErrorBeanDefault(
                            response?.errorCode ?: "",
                            response?.errorMsg ?: "",
                            ThingDeviceActiveModeEnum.VIRTUAL
                        )
                    )
            }
        }
        // resultListener is wrapped twice, first in VirtualDeviceHelper.BindResultListener and
        // then in BusinessHelper.ResultListenerWrapper, before it reaches asyncRequest.
        val business = helper.infoCallbackHelper
        val bindListener = VirtualDeviceHelper.BindResultListener(resultListener)
        val manager = ActivatorNetworkApiVersionManager
        // Both constructor arguments of the request come from
        // ActivatorNetworkApiVersionManager.virtualBindRequestPair.
        val params: ThingApiParams = ApiParams(
            manager.virtualBindRequestPair.first,
            manager.virtualBindRequestPair.second
        )
        // The request requires a session and sets its gid to the relation id, alongside the
        // productId and token post fields.
        params.setSessionRequire(true)
        params.putPostData("productId", pid)
        params.putPostData("token", token)
        params.setGid(relationId)
        business.asyncRequest(params, String::class.java, BusinessHelper.ResultListenerWrapper(bindListener))
    }

    override fun stop() {
        // Destroys the helper before resumeNext() runs.
        helper.onDestroy()
        resumeNext()
    }

    /**
     * Created with each instance and shared by start(), which sends through its
     * infoCallbackHelper, and stop(), which calls onDestroy on it.
     */
    @JvmField
    val helper = VirtualDeviceHelper()
}
