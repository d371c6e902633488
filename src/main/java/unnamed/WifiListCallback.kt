/*
 * Converts the platform's Wi-Fi list result into ThingActiveWifiInfoBean entries of ssid, rssi and
 * sec for the caller's IResultResponse. Errors are passed through unchanged. The owner parameter
 * is accepted but not kept.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.home.sdk.bean.WiFiInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class WifiListCallback(
    val callback: IResultResponse<List<ThingActiveWifiInfoBean>>,
    owner: ApActivator
) : IThingResultCallback<List<WiFiInfoBean?>?> {
    override fun onSuccess(wifiList: List<WiFiInfoBean?>?) {
        // A null or empty list yields an empty result. Null entries are dropped, so [a, null, b]
        // gives two beans.
        val result = if (wifiList.isNullOrEmpty()) {
            listOf()
        } else {
            wifiList.filterNotNull().map {
                ThingActiveWifiInfoBean(
                    it.ssid,
                    it.rssi,
                    it.sec
                )
            }
        }
        callback.onSuccess(result)
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        callback.onError(errorCode, errorMsg)
    }
}
