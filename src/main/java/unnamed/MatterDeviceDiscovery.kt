/*
 * Runs Matter device discovery through the core kit's discovery instance, forwarding each non-null
 * found device to innerCallback.onMatterDiscovered until stop is called or an error ends it. When
 * getMatterDiscoverInstance gives null, start and stop do nothing.
 */
package unnamed

import com.calverex.sdk.matter.activator.IDynamicDiscoveryListener
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

class MatterDeviceDiscovery : BaseDeviceDiscovery() {
    val discoveryActivator = ThingActivatorDeviceCoreKit.getMatterDiscoverInstance()

    override fun start() {
        logi("matter startDiscovery")
        discoveryActivator?.startDiscovery(
            object : IDynamicDiscoveryListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    loge("matter onError : $errorCode , $errorMsg")
                    // An error also stops discovery, with the same call that stop makes.
                    discoveryActivator.stopDiscovery()
                }

                override fun onFound(deviceInfo: ThingMatterDiscovery?) {
                    logi("matter onFound + $deviceInfo")
                    deviceInfo?.let {
                        innerCallback.onMatterDiscovered(it)
                    }
                }
            }
        )
    }

    override fun stop() {
        discoveryActivator?.stopDiscovery()
    }
}
