/*
 * Activates mesh sub-devices. start validates the builder's search beans and current mesh bean. It
 * then turns each bean's cached discovery data into a SearchDeviceBean by parsing the cached scan
 * data as JSON, sizes a timeout from the device count and starts an IThingBlueMeshActivator built
 * from those beans. The inline listener maps per-device outcomes onto the builder's listener as a
 * success or a ThingDeviceActiveErrorBean and forwards onFinish. stop halts the activator and then
 * calls resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean

class MeshSubDeviceActivator : BaseDeviceActivator() {
    /**
     * This is set only at the end of start. Until then, stop and the code "103" branch do nothing
     * because they use safe calls.
     */
    var activator: IThingBlueMeshActivator? = null
    /**
     * start fills this in the order of the builder's search beans and passes it to the mesh
     * builder unchanged.
     */
    val searchBeans = ArrayList<SearchDeviceBean>()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // If any of these is missing, the error is reported as INVALID_PARAMETER and nothing
        // starts. In that case the listener also never receives onFinish.
        if (builder.getMeshSearchBeans() == null || builder.getMeshSearchBeans().isEmpty() || builder.getCurrentMeshBean() == null) {
            builder.getListener()
                .onActiveError(
                    BaseDeviceActivator.createErrorBeanDefault(
                        this,
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(),
                        "",
                        ThingDeviceActiveModeEnum.MESH_SUB,
                        null
                    )
                )
            return
        }
        for (device in builder.getMeshSearchBeans()) {
            // A device without cached discovery data aborts the whole activation, reported once as
            // INVALID_PARAMETER
            val discoverDeviceData =
                SearchDeviceInfoCache.getDiscoverDeviceData(device) ?: run {
                    builder.getListener()
                        .onActiveError(
                            BaseDeviceActivator.createErrorBeanDefault(
                                this,
                                ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(),
                                "",
                                ThingDeviceActiveModeEnum.MESH_SUB,
                                null
                            )
                        )
                    return
                }
            // The cached scan bean's data is treated as JSON for a SearchDeviceBean. The parser
            // fills the bean's fields by matching names.
            searchBeans.add(
                JSON.parseObject(
                    discoverDeviceData.scanDeviceBean?.data,
                    SearchDeviceBean::class.java
                )
            )
        }
        // The timeout is a base of 100 plus 15 for each device beyond the fifth. For example, 3
        // devices give 100 and 8 devices give 100 + 3 × 15 = 145.
        var timeOut = 100
        if (searchBeans.size > 5) {
            timeOut += (searchBeans.size - 5) * 15
        }
        val blueMeshActivatorBuilder =
            ThingBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(searchBeans).setVersion("1.0").setTimeOut(timeOut)
                .setBlueMeshBean(builder.getCurrentMeshBean())
                .setThingBlueMeshActivatorListener(object :
                    IThingBlueMeshActivatorListener {
                    override fun onError(
                        mac: String,
                        code: String,
                        msg: String
                    ) {
                        logStepError("onError: mac=$mac,code = $code  msg = $msg ")
                        val errorBean = ThingDeviceActiveErrorBean()
                        errorBean.id = mac
                        errorBean.errMsg = msg
                        errorBean.mode = ThingDeviceActiveModeEnum.MESH_SUB
                        // Code "103" stops the whole activator and is reported as
                        // BUSINESS_NETWORK_ERROR even when the mac is empty. Every other code
                        // needs a non-empty mac; otherwise it is dropped and never reaches the
                        // listener.
                        when (code) {
                            "103" -> {
                                activator?.stopActivator()
                                errorBean.errCode =
                                    ThingDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.getErrorCode()
                            }

                            else -> {
                                if (TextUtils.isEmpty(mac))
                                    return
                                // "20019" is the only code marked as retryable. All other codes
                                // are passed through unchanged as errCode.
                                if (code == "20019") {
                                    errorBean.errCode =
                                        ThingDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.getErrorCode()
                                    errorBean.isCanRetry = true
                                } else {
                                    errorBean.errCode = code
                                }
                            }
                        }
                        builder.getListener().onActiveError(errorBean)
                    }

                    // The builder's listener must be an IThingMeshDeviceActiveListener here,
                    // because the cast is not checked.
                    override fun onFinish() {
                        (builder.getListener() as IThingMeshDeviceActiveListener).onFinish()
                    }

                    override fun onSuccess(
                        mac: String,
                        deviceBean: DeviceBean
                    ) {
                        logStepMessage("onSuccess: deviceBean = " + deviceBean.name)
                        builder.getListener().onActiveSuccess(deviceBean)
                    }
                })
        // The listener above reads the activator field, so the "103" branch can stop the run only
        // after this assignment.
        activator =
            ThingActivatorDeviceCoreKit.getBlueMeshConfig().newActivator(blueMeshActivatorBuilder)
        activator?.startActivator()
    }

    override fun stop() {
        logStepMessage("stop")
        activator?.stopActivator()
        // The activator is stopped before resumeNext is called, so whatever resumeNext moves on to
        // starts after this run has been halted.
        resumeNext()
    }
}
