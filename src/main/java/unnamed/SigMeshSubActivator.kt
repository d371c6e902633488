/*
 * Activates SIG mesh sub-devices. start checks the builder, converts its scan beans into
 * SigMeshSearchDeviceBean objects through JSON, sizes a timeout from the device count, and starts
 * an SDK sig-mesh activator. That activator's callbacks turn success, limit and error results into
 * calls on the builder's listener. resumeActive appends more discovered devices to the running
 * activator, so it has an effect only after start has set meshActivator. stop halts the activator
 * and then calls resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingSigMeshActivatorBuilder
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.Locale

class SigMeshSubActivator : BaseDeviceActivator(), IDeviceActiveResumeExt {
    /**
     * Set by start; while it is null, the ?. calls in resumeActive, stop and the 103 error path do
     * nothing.
     */
    var meshActivator: IThingBlueMeshActivator? = null

    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        val discover = builder.discoverDeviceList
        // A null or empty list only logs and returns, leaving the activator untouched.
        if (discover.isNullOrEmpty()){
            loge("sigmesh sub resumeActive builder.discoverDeviceList is null or empty!!!")
            return
        }
        val sigMeshBeans = convertToSigMeshBeans(builder.discoverDeviceList!!)
        logi("resumeActive searchDeviceBeanList = $sigMeshBeans")
        meshActivator?.append(sigMeshBeans)
    }

    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>>) {
        loge("sigmesh sub active dont have requestWifiList method !!!")
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Missing search beans or a missing network reports INVALID_PARAMETER with an empty
        // message and returns before any activator is created.
        if (builder.meshSearchBeans == null || builder.meshSearchBeans.isEmpty()
            || builder.sigmeshNetwork == null
        ) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.SIGMESH_SUB
                )
            )
            return
        }

        val activatorTestBeans: List<SigMeshSearchDeviceBean> =
            convertToSigMeshBeans(builder.meshSearchBeans)

        logd("mSigmeshSubList =  $activatorTestBeans")


        // 根据搜索到的子设备个数，自动调整激活的超时时间
        var timeOut = 100
        // Up to 3 devices keep 100; each extra device adds 30, e.g. 5 devices give 100 + 2 * 30 =
        // 160.
        if (builder.meshSearchBeans.size > 3) {
            timeOut = timeOut + (builder.meshSearchBeans.size - 3) * 30
        }

        val meshBuilder = ThingSigMeshActivatorBuilder()
            .setSearchDeviceBeans(activatorTestBeans)
            .setSigMeshBean(builder.sigmeshNetwork)
            .setTimeOut(timeOut)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    logStepMessage("onSuccess: deviceBean = ${deviceBean.name}")
                    val listener = builder.listener
                    // The callback's mac parameter is shadowed by deviceBean.mac; when non-empty,
                    // its colons are stripped, e.g. "AA:BB:CC" becomes "AABBCC".
                    val mac = deviceBean.mac;
                    var bean = ActiveResultFactory.toDeviceBean(deviceBean);
                    if (!TextUtils.isEmpty(mac)) {
                        bean.mac = mac.replace(":", "");
                    }
                    listener.onActiveSuccess(bean)
                }

                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    logStep("onActiveError: mac = " + mac + ",code = " + errorCode + "  msg = " + errorMsg + " ")
                    // Both the plain and the prefixed 13019 code are treated as an activation
                    // limit; errorMsg is parsed as JSON, and if that yields null, nothing is
                    // reported.
                    if (
                        "13019" == errorCode || "CloudError_13019" == errorCode
                    ) {
                        val limitedBean =
                            JSON.parseObject(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (limitedBean != null) {
                            limitedBean.mode = ThingDeviceActiveModeEnum.SIGMESH_SUB
                            builder.listener.onActiveLimited(limitedBean)
                        }
                    } else {
                        val bean = ThingDeviceActiveErrorBean().apply {
                            // The error id is the MAC without colons, lowercased in the default
                            // locale.
                            this.id = mac.replace(":", "").lowercase(Locale.getDefault())
                            this.errMsg = errorMsg
                            this.mode = ThingDeviceActiveModeEnum.SIGMESH_SUB
                        }

                        // Code 103 stops the whole activator and reports a network error even when
                        // mac is empty; for any other code, an empty mac drops the error without a
                        // report.
                        if ("103" == errorCode) {
                            meshActivator?.stopActivator()
                            bean.errCode =
                                ThingDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                        } else {
                            if (TextUtils.isEmpty(mac)) {
                                return
                            }

                            // 20019 maps to a retryable mesh failure with isCanRetry set; other
                            // codes are passed through unchanged.
                            if ("20019" == errorCode) {
                                bean.errCode =
                                    ThingDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                                bean.isCanRetry = true
                            } else {
                                bean.errCode = errorCode
                            }
                        }
                        builder.listener.onActiveError(bean)
                    }

                }


                override fun onFinish() {
                    val listener = builder.listener
                    // onFinish is forwarded only when the listener implements the mesh listener
                    // interface.
                    if (listener is IThingMeshDeviceActiveListener) {
                        listener.onFinish()
                    }
                }

            })

        meshActivator = ThingActivatorDeviceCoreKit.blueMeshConfig
            .newSigActivator(meshBuilder)

        // The activator is stored before it starts, so stop and resumeActive can reach it.
        meshActivator?.startActivator()
        logd(" sdk startActivator ---- ")
    }

    override fun stop() {
        logStepMessage("stop")
        meshActivator?.stopActivator()
        resumeNext()
    }

    companion object {

        /**
         * 将传过来的数据强转为 sigmesh 的类型
         */
        @JvmStatic
        fun convertToSigMeshBeans(list: List<ThingActivatorScanDeviceBean>): ArrayList<SigMeshSearchDeviceBean> {
            val mSigMeshList = ArrayList<SigMeshSearchDeviceBean>()
            for (scanDeviceBean in list) {
                // Entries for which the converter returns null are skipped, so the result can be
                // shorter than the input; the rest have their scan bean's data parsed as JSON.
                val item = ScanDeviceDataConverter.getDiscoverDeviceData(scanDeviceBean)
                if (item == null) {
                    continue
                }
                val mSigMeshSearchDeviceBean: SigMeshSearchDeviceBean = JSON.parseObject(
                    item.scanDeviceBean?.data, SigMeshSearchDeviceBean::class.java
                )
                mSigMeshList.add(mSigMeshSearchDeviceBean)
            }
            return mSigMeshList
        }
    }
}
