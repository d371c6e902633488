/*
 * Finishes reporting one device that a LightningScan found, after its product info lookup returns.
 * On success, icon and name from the product info are copied onto the device info before it goes
 * to owner.innerCallback. On error, or a null result, the device is reported with its original
 * fields.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

class LightningProductCallback(
    val deviceInfo: SearchDeviceInfoBean,
    val owner: LightningScan
) : IThingDataCallback<ConfigProductInfoBean> {

    override fun onError(errorCode: String?, errorMsg: String?) {
        owner.innerCallback.onDeviceFound(deviceInfo)
    }

    override fun onSuccess(configProductInfoBean: ConfigProductInfoBean?) {
        if (configProductInfoBean != null) {
            // Devices whose product info has appExcluded set are logged and never reported to
            // innerCallback.
            if (configProductInfoBean.appExcluded) {
                loge(
                    msg = "AppExcluded config : LightningScanUseCase appExcluded is true !!!",
                    tag = LightningProductCallback::class.java.simpleName
                )
                return
            }
            deviceInfo.icon = configProductInfoBean.icon
            deviceInfo.name = configProductInfoBean.name
        }
        owner.innerCallback.onDeviceFound(deviceInfo)
    }
}
