/*
 * Builds the pairing request for devices that pair without an authorization code and relays its
 * results to the scan callback. createBuilder returns null when the scan key has no token or no
 * free-password id list. Otherwise it returns a FREE_PASS builder whose Listener turns a success
 * into onDeviceActivated and an error into an onScanFailure tagged FREE_PWD with the error code.
 * Limit, bind and find events are ignored.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 激活模式-无授权码
 */
class FreePwdTask : ActivatorTask() {
    override fun createBuilder(): ThingDeviceActiveBuilder? {

        if (scanKey.token.isNullOrEmpty()) {
            loge("token is null", "acty")
            return null
        }

        val devIdList = scanKey.freePwdIdList
        if (devIdList.isNullOrEmpty()) {
            loge("devIdList is null", "acty")
            return null
        }

        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.FREE_PASS)
            .setToken(scanKey.token)
            .setDevList(scanKey.freePwdIdList)
            .setTimeOut(scanKey.millisTimeout / 1000)
            .setContext(scanKey.context)
            .setListener(Listener(this))
    }


    private class Listener(private val task: FreePwdTask) : IThingDeviceActiveListener {

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            task.callback.onDeviceActivated(deviceBean)
        }

        /**
         * Only the error code is passed on; the error bean's other fields are dropped.
         */
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
            task.callback.onScanFailure(
                ThingActivatorScanFailureBean(
                    ThingActivatorScanType.FREE_PWD, errorBean.errCode
                )
            )
        }

        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
        }

        override fun onBind(devId: String) {
        }

        override fun onFind(devId: String) {
        }
    }
}
