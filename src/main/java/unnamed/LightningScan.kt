/*
 * Searches for devices by a list of lightning ids, using a lightning activator created when the
 * scan object is constructed. start needs a non-empty id list, and otherwise it logs and returns.
 * stop destroys the product-info business, if one is set, and then stops the search.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import app.callbacks.MultiCallback

class LightningScan : ScanBase() {

    val lightningActivator: IThingLightningActivator = ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()
    var business: ProductInfoBusiness? = null

    override fun start() {
        val lightningIdList = scanBuilder.lightningIdList
        if (lightningIdList.isNullOrEmpty()) {
            loge(msg = "mScanBuilder devIdList is Null or Empty!!!", "actee")
            return
        }
        // The timeout is passed in whole seconds and defaults to 120. A millisecond timeout above
        // 1000 is used with integer division, so 90500 ms becomes 90 s, while 1000 ms or less
        // keeps 120. The same value fills both time arguments of startSearch.
        var times = 2 * 60L
        if (scanBuilder.millisTimeout > 1000) {
            times = scanBuilder.millisTimeout / 1000
        }
        lightningActivator.startSearch(scanBuilder.lightningIdList, times, times, MultiCallback(this, 4))
    }

    override fun stop() {
        logd("stop actee scan !!")
        business?.onDestroy()
        lightningActivator.stopSearch()
    }
}
