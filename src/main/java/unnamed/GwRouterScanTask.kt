/*
 * Turns scan parameters into a gateway-router activation builder and routes activation callbacks
 * back to the scan task's result handler. createBuilder validates params() first and returns null
 * when the token or router id list is missing or empty. Otherwise it sets up GW_ROUTER mode with a
 * listener that holds this task. Errors become GW_ROUTER scan failures carrying the error code,
 * successes go to onDeviceRemoved, and limit, bind and find callbacks are ignored.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.sdk.bean.DeviceBean

class GwRouterScanTask : ActivatorScanTask() {

    /**
     * Builds the gateway router activation request.
     * @return null when the token or the router id list is missing.
     */
    override fun createBuilder(): ThingDeviceActiveBuilder? {
        val token = params().token
        // A null token and an empty token are treated alike: both are logged and no builder is
        // made.
        if (token == null || token.length == 0) {
            loge("token is null", "actcc")
            return null
        }
        if (params().gwRouterIdList == null || params().gwRouterIdList.isEmpty()) {
            loge("devIdList is null", "actcc")
            return null
        }
        return ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.GW_ROUTER)
            .setToken(params().token)
            .setDevList(params().gwRouterIdList)
            .setTimeOut((params().millisTimeout / 1000L))
            .setContext(params().context)
            .setListener(GwRouterActiveListener(this))
    }


    /**
     * Holds the owning task so every callback reaches that task's resultHandler().
     */
    class GwRouterActiveListener(val owner: GwRouterScanTask) : IThingDeviceActiveListener {
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
            owner.resultHandler()
                .onScanFailure(
                    ThingActivatorScanFailureBean(
                        ThingActivatorScanType.GW_ROUTER,
                        errorBean.errCode
                    )
                )
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            // Each activated router device is reported to the handler as removed, not as found.
            owner.resultHandler()
                .onDeviceRemoved(deviceBean)
        }

        /**
         * Limits are dropped here, so a limited router activation produces no scan failure.
         */
        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
        }

        override fun onBind(devId: String) {}

        override fun onFind(devId: String) {}
    }

}
