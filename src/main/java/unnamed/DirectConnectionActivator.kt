/*
 * Activates a device through one cloud call that carries its uuid, a relation id, the UTC offset,
 * the time zone id, and an optional pin and hotspot name read from the builder's extensions. start
 * checks its inputs, makes the call, and hands the outcome to ActivateResultCallback, which
 * reports success or failure to the builder's listener tagged with the direct-connection mode.
 * stop logs and calls resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

class DirectConnectionActivator : BaseDeviceActivator() {
    override fun start(builder: ThingDeviceActiveBuilder) {
        // Needs both a non-empty uuid and a relationId above 0; an empty or null uuid, or a
        // relationId of 0 or less, goes straight to an INVALID_PARAMETER error with an empty
        // message and no cloud call.
        if (!TextUtils.isEmpty(builder.uuid) && builder.relationId > 0) {
            var pin = ""
            // Pin and hotspot name stay empty strings when extensions is null or lacks the key; a
            // value that is present must be a String, or the cast throws.
            if (builder.extensions != null && builder.extensions.containsKey("pin")) {
                pin = builder.extensions["pin"] as String
            }
            var hotspotName = ""
            if (builder.extensions != null && builder.extensions.containsKey("hotspotName")) {
                hotspotName = builder.extensions["hotspotName"] as String
            }
            // The result arrives later in ActivateResultCallback, which keeps the builder so it
            // can reach the listener.
            ThingActivatorDeviceCoreKit.activatorInstance.deviceCloudActivateWithPin(
                builder.uuid,
                "homeGroup",
                builder.relationId,
                TimeZoneUtil.getUtcOffset(),
                ThingCommonUtil.getTimeZoneId(),
                pin,
                hotspotName,
                ActivateResultCallback(builder, this)
            )
        } else {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.DIRECT_CONNECTION
                )
            )
        }
    }

    override fun stop() {
        logStepMessage("stop")
        resumeNext()
    }

    /**
     * Passes the cloud result to the caller's listener; success goes through directly, with no
     * cacheDevice check.
     */
    class ActivateResultCallback(private val builder: ThingDeviceActiveBuilder, private val owner: DirectConnectionActivator) : IThingResultCallback<DeviceBean> {
        override fun onError(errorCode: String?, errorMsg: String?) {
            owner.logStep("onError : errorcode = $errorCode,errorMsg = $errorMsg")
            // A null code or message becomes an empty string, so the error bean always gets
            // non-null text; the safe call skips reporting when the listener is null.
            builder.listener?.onActiveError(
                owner.createErrorBeanDefault(
                    errorCode ?: "",
                    errorMsg ?: "", ThingDeviceActiveModeEnum.DIRECT_CONNECTION
                )
            )
        }

        override fun onSuccess(result: DeviceBean) {
            builder.listener?.onActiveSuccess(result)
        }
    }
}
