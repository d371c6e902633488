/*
 * Reacts to gateway discovery by starting one gateway activator, built from the found gateway plus
 * the original builder's context, token and timeout. The owner's running flag is checked before
 * and again inside a lock on the searcher, so only the first non-null discovery starts activation.
 * Later callbacks return early.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.api.IGwSearchListener
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder

internal class GwSearchListener(
    private val owner: CameraQrCodeActivator,
    private val searcher: IThingGwSearcher,
    private val builder: ThingDeviceActiveBuilder
) : IGwSearchListener {

    override fun onDevFind(hGwBean: HgwBean?) {
        // The unlocked check is a fast path; the recheck under the lock covers two discoveries
        // racing each other.
        if (owner.running) {
            return
        }
        synchronized(searcher) {
            if (owner.running) {
                return
            }
            if (null != hGwBean) {
                // The flag is set before the activator is created, so if newGwActivator returns
                // null, nothing starts and later discoveries are still ignored.
                owner.running = true
                //发现网关设备
                val activatorBuilder = ThingGwActivatorBuilder()
                    .setContext(builder.context)
                    .setToken(builder.token)
                    .setHgwBean(hGwBean)
                    .setTimeOut(builder.timeOut)
                owner.thingActivator = ThingActivatorDeviceCoreKit.activatorInstance.newGwActivator(activatorBuilder)?.apply {
                    start()
                }
            }
        }
    }
}
