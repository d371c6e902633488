/*
 * Activates a device through a mesh gateway, using Wi-Fi credentials. start reads the raw scan
 * string from DiscoverDeviceDataCache and requires it, the ssid and the current mesh bean. It
 * parses that string with fastjson into a SearchDeviceBean and builds a
 * ThingBlueMeshActivatorBuilder. That builder's listener forwards each successful device and
 * reports a summary when the run finishes. The created activator is kept in a field so stop can
 * halt it before calling resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean

class MeshGwDeviceActiveUseCase : BaseActiveUseCase(){

    /**
     * Assigned only at the end of start. If start returns early it stays null, and stop then just
     * calls resumeNext.
     */
    private var activator: IThingBlueMeshActivator? =null

    override fun start(builder: ThingDeviceActiveBuilder){
        // scanData stays null when the builder has no scan bean or the cache has no entry for it,
        // and the check below then rejects the call.
        var scanData:String? = null
        builder.getThingActivatorScanDeviceBean()?.run {
            DiscoverDeviceDataCache.getDiscoverDeviceData(builder.getThingActivatorScanDeviceBean())?.run{
                scanData = scanDeviceBean?.data
            }
        }

        // An empty ssid, missing scan data or a missing mesh bean gives INVALID_PARAMETER, and no
        // activator is created.
        if (TextUtils.isEmpty(builder.getSsid()) || TextUtils.isEmpty(scanData) || builder.getCurrentMeshBean() == null){
            L.e("MeshGwDeviceActiveUseCase", "meshBean or ssid  is empty!")
            builder.getListener().onActiveError(
                createErrorBeanDefault(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.MESH_GW
                )
            )
            return
        }
        logStepMessage("")
        val meshBean = builder.getCurrentMeshBean()
        // Collects every device reported through onSuccess, so that onFinish can tell whether any
        // bind succeeded.
        val deviceList = mutableListOf<DeviceBean>()
        val blueMeshActivatorBuilder = ThingBlueMeshActivatorBuilder()
            .setWifiSsid(builder.getSsid())
            .setWifiPassword(builder.getPassword())
            .setVersion("2.2")

        // One SearchDeviceBean is passed, parsed from the cached scan string. The non-null
        // assertion relies on the emptiness check above.
        val meshActivatorBuilder = blueMeshActivatorBuilder.setSearchDeviceBeans(
            mutableListOf(
                JSON.parseObject(
                    scanData!!,
                    SearchDeviceBean::class.java
                )
            )
        ).setBlueMeshBean(meshBean).setHomeId(builder.getRelationId())
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {
                // Per-device errors are only logged and never reach the builder's listener. A run
                // where every device fails shows up only as an empty deviceList at onFinish.
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    logStep("mac = $mac , code = $errorCode,errorMsg = $errorMsg")
                }

                override fun onFinish() {
                    logStepMessage("onFinish")
                    // With zero successes the listener first gets error 1006, and onFinish is
                    // still delivered right after.
                    if(deviceList.size == 0 ){
                        builder.getListener().onActiveError(
                            createErrorBeanDefault(
                                errorCode = "1006",
                                errorMsg = "there is no device bind success",
                                mode = ThingDeviceActiveModeEnum.MESH_GW
                            ))
                    }

                    (builder.getListener() as IThingMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, devBean: DeviceBean) {
                    logStepMessage("onSuccess:mac = " + mac + " , deviceBean = " + devBean.name)
                    // Each success is recorded for the onFinish check and forwarded to the
                    // listener at once, before the run finishes.
                    deviceList.add(devBean)
                    builder.getListener().onActiveSuccess(devBean)
                }

            })
        activator =
            ThingActivatorDeviceCoreKit.getBlueMeshConfig().newWifiActivator(meshActivatorBuilder)
        activator?.startActivator()
    }


    override fun stop() {
        logStepMessage("stop")
        activator?.stopActivator()
        resumeNext()
    }
}
