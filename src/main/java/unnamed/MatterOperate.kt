/*
 * Implements IThingMatterOperate as a singleton that forwards each call to the Matter activator
 * returned by ThingActivatorDeviceCoreKit. Every operation first checks isSupportMatter, which is
 * true only when that activator instance is non-null and logs an error otherwise. When Matter is
 * unsupported, checkMatterCodeInvalid returns null and connectDevice reports error "6004" through
 * the builder's connect callback. The remaining operations simply return.
 */
package unnamed

import androidx.annotation.RequiresApi
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult

@RequiresApi
object MatterOperate : IThingMatterOperate {

    override fun isSupportMatter(): Boolean {
        // The instance is fetched again on every call instead of being cached, so support is
        // checked again each time. The safe calls below turn a null instance at that point into a
        // no-op.
        return if (ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null) {
            loge("current sdk is not support matter ability !!!")
            false
        } else {
            true
        }
    }

    override fun checkMatterCodeInvalid(qrCodeStr: String): SetupPayload? {
        if (!isSupportMatter()) {
            return null
        }
        return ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.parseSetupCode(qrCodeStr)
    }

    override fun connectDevice(builder: ConnectDeviceBuilder) {
        if (!isSupportMatter()) {
            // connectDevice is the only operation that tells the caller about missing support. It
            // returns right after the callback, so that callback gets exactly one error from this
            // method.
            builder.connectCallback.onError(
                "6004",
                "current sdk is not support matter ability !!!"
            )
            return
        }
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.connectDevice(builder)
    }

    override fun continueCommissioningAfterAttestationFailure(
        discriminator: Long,
        setupPinCode: Long,
        bypassAttestationVerifier: Boolean
    ) {
        if (!isSupportMatter()) {
            return
        }
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()
            ?.continueCommissioningDevice(discriminator, setupPinCode, bypassAttestationVerifier)
    }

    override fun searchAvailableWiFiList(
        connectResult: ConnectResult,
        callback: IThingMatterAvailableWiFiListCallback
    ) {
        if (!isSupportMatter()) {
            return
        }
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()
            ?.searchMatterDeviceAvailableWiFiList(connectResult, callback)
    }

    override fun cancelActivator() {
        if (!isSupportMatter()) {
            return
        }
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.cancelActivator()
    }
}
