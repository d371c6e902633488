/*
 * Builds a SUB-mode activation request from the scan task's params and relays its results to the
 * task's result handler. createBuilder returns null when the gateway id is empty. Otherwise the
 * listener reports each device it finds through onDeviceFound, and turns both errors and limits
 * into SUB scan failures.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.sdk.bean.DeviceBean

class SubDeviceScanTask  : ActivatorScanTask() {


    override fun createBuilder(): ThingDeviceActiveBuilder? {
        // TextUtils.isEmpty treats null and "" alike, so either one stops the builder from being
        // made.
        if(TextUtils.isEmpty(params().gwId)){
            loge("gwid is null")
            return null
        }
        return ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.SUB)
            .setTimeOut((params().millisTimeout / 1000L))
            .setGwId(params().gwId)
            .setExtensions(params().extensions)
            .setListener(SubDeviceActiveListener(this))
    }

    class SubDeviceActiveListener (val owner: SubDeviceScanTask) :IThingDeviceActiveListener{
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            owner.resultHandler()
                .onDeviceFound(deviceBean)
        }

        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
            owner.resultHandler()
                .onScanFailure(
                    ThingActivatorScanFailureBean(
                        ThingActivatorScanType.SUB, errorBean.errCode)
                )
        }

        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
            // Unlike errors, a limit failure also carries the whole limit bean serialized to JSON
            // as its third argument.
            owner.resultHandler()
                .onScanFailure(
                    ThingActivatorScanFailureBean(
                        ThingActivatorScanType.SUB,
                        limitBean.errorCode,
                        JSON.toJSONString(limitBean),
                    )
                )
        }

        /**
         * Bind and find steps are not forwarded to the result handler.
         */
        override fun onBind(devId: String) {
        }

        override fun onFind(devId: String) {
        }

    }

}
