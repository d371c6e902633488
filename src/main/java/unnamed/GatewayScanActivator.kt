/*
 * Searches for gateways through the core kit's gateway searcher and forwards each result that
 * carries a hgwBean to the scan's inner callback. start builds a new searcher and registers a
 * listener on it, and stop destroys the business holder and unregisters that listener.
 * ConfigCallback handles a product-config response for one search result: it copies icon, name and
 * bind level onto the result before forwarding it, or forwards it unchanged on error.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

class GatewayScanActivator : ScanActivator() {

    private var searcher: IThingGwSearcher? = null

    private val pendingDevices = HashMap<Any, Any>()

    private val business: BusinessHolder = BusinessHolder()

    override fun start() {
        searcher = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newThingGwActivator()
            .newSearcher()

        searcher?.run {
            registerGwSearchListener { searchInfo ->
                if (searchInfo.hgwBean == null) {
                    loge("hgwBean is Null !!!", "actaa")
                    return@registerGwSearchListener
                }
                // mScanInnerCallback is lateinit, so it must be set before the first result
                // arrives, or this forward throws.
                mScanInnerCallback.onSearchDeviceUpdated(searchInfo)
            }
        }
    }

    override fun stop() {
        logd("stop actaa scan !!")
        business.onDestroy()
        searcher?.unRegisterGwSearchListener()
    }

    private class ConfigCallback(
        private val searchInfo: SearchDeviceInfoBean,
        private val owner: GatewayScanActivator,
    ) : IThingDataCallback<ConfigProductInfoBean> {
        override fun onSuccess(result: ConfigProductInfoBean?) {
            result?.let {
                // An app-excluded config drops the result: it is logged and never forwarded.
                if (it.appExcluded) {
                    loge("AppExcluded config : GatewayScanUseCase appExcluded is true !!!", ConfigCallback::class.java.simpleName)
                    return
                }
                searchInfo.apply {
                    icon = it.icon
                    name = it.name
                    bindLevel = it.bindLevel
                }
            }

            // This check runs after the merge, so a null config result still reaches it and, with
            // a hgwBean, is forwarded without config data.
            if (searchInfo.hgwBean == null) {
                loge("onResponse : hgwBean is Null !!!", "actaa")
                return
            }

            owner.mScanInnerCallback.onSearchDeviceUpdated(searchInfo)
        }

        /**
         * On error the result is still forwarded, without config data, as long as it has a
         * hgwBean.
         */
        override fun onError(code: String?, error: String?) {
            if (searchInfo.hgwBean == null) {
                loge("onResponse : hgwBean is Null !!!", "actaa")
                return
            }
            owner.mScanInnerCallback.onSearchDeviceUpdated(searchInfo)
        }

    }
}
