/*
 * Activates a device by binding its uuid to a group on the server, then fetches the resulting
 * device. start checks the relation id, uuid and group type, then sends the bind request through
 * the business object of requestHolder. The returned string is used as the device id for queryDev,
 * whose DeviceBean goes to onActiveSuccess. A failure at either step, or a null payload, is
 * reported through onActiveError with mode THING_LINK. stop destroys requestHolder and then calls
 * resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

class ThingLinkActiveUseCase : BaseActiveUseCase(){

    /**
     * One ActiveBusiness per use case. Its business sends the bind request, and stop calls
     * onDestroy on it.
     */
    private val requestHolder: ActiveBusiness = ActiveBusiness()


    override fun start(builder: ThingDeviceActiveBuilder) {
        // A relation id of zero or less, or an empty uuid or group type, gives INVALID_PARAMETER,
        // and no request is sent.
        if (builder.getRelationId()<=0 || TextUtils.isEmpty(builder.getUuid()) || TextUtils.isEmpty(builder.getGroupType())) {
            builder.getListener().onActiveError(
                createErrorBeanDefault(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.THING_LINK
                )
            )
            return
        }
        val relationId = builder.getRelationId()
        val uuid = builder.getUuid()
        val groupType = builder.getGroupType()
        val resultListener = object : Business.ResultListener<String> {
            // A failed bind request reports the response's error code and message, with empty
            // strings when the response or either field is null.
            override fun onFailure(p0: BusinessResponse?, p1: String?, p2: String?) {
                builder.getListener().onActiveError(
                    createErrorBeanDefault(
                        errorCode = p0?.errorCode?:"",
                        errorMsg = p0?.errorMsg?:"",
                        mode = ThingDeviceActiveModeEnum.THING_LINK,
                    )
                )
            }

            override fun onSuccess(p0: BusinessResponse?, result: String?, p2: String?) {
                // The bind result is the device id. A null result is reported as error 1006, and
                // the elvis return ends onSuccess without querying.
                val devId:String=result ?: return builder.getListener().onActiveError(
                    createErrorBeanDefault(
                        errorCode = "1006",
                        errorMsg = "data is null",
                        mode = ThingDeviceActiveModeEnum.THING_LINK
                    )
                )
                // Second step: the device id is looked up through the data instance, and the
                // lookup result decides success or failure.
                ThingActivatorDeviceCoreKit.getDataInstance().queryDev(
                    devId,
                    object : IThingDataCallback<DeviceBean> {
                        override fun onError(code: String?, error: String?) {
                            // Lookup errors pass on the given code and message, with empty strings
                            // standing in for null values.
                            builder.getListener().onActiveError(
                                createErrorBeanDefault(
                                    errorCode = code?:"",
                                    errorMsg = error?:"",
                                    mode = ThingDeviceActiveModeEnum.THING_LINK,
                                )
                            )
                        }

                        override fun onSuccess(result: DeviceBean?) {
                            // A null DeviceBean on success is reported as error 1006.
                            val deviceBean = result?:return builder.getListener().onActiveError(
                                createErrorBeanDefault(
                                    errorCode = "1006",
                                    errorMsg = "data is null",
                                    mode = ThingDeviceActiveModeEnum.THING_LINK
                                )
                            )
                            builder.getListener().onActiveSuccess(deviceBean)
                        }
                    }
                )
            }
        }

        // Bind the device to the group, then load the bound device
        val business = requestHolder.business
        // API name and version of the bind request. The relation id is sent both as the gid post
        // field and through setGid.
        val p = ThingApiParams("thing.m.device.group.bind","1.0")
        p.putPostData("uuid",uuid)
        p.putPostData("groupType",groupType)
        p.putPostData("gid",relationId)
        p.setGid(relationId)
        // The response is parsed as a String. resultListener is wrapped first in
        // ActiveBusiness.ResultCallback and then in BusinessCallbacks.ResultListenerAdapter before
        // it reaches asyncRequest.
        business.asyncRequest(
            p,
            String::class.java,
            BusinessCallbacks.ResultListenerAdapter(ActiveBusiness.ResultCallback(resultListener))
        )

    }


    override fun stop() {
        // requestHolder is destroyed before resumeNext is called.
        requestHolder.onDestroy()
        resumeNext()
    }


}
