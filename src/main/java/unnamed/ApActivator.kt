/*
 * Runs AP-mode device activation. start checks the token, plus the SSID or a static IP config, and
 * fills an ActivatorBuilder from the caller's builder. It wires in an ApActivatorListener, picks
 * the static-IP or plain AP model, and creates and starts a platform activator that it keeps in
 * `activator`. requestWifiList and resumeActive only forward to that stored activator, so they
 * have an effect only after start has created one. stop stops the activator, then runs the base
 * class's clearCaches and resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.home.sdk.bean.ApHandlerBean
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.interior.hardware.DeviceConfig
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.enums.ActivatorModelEnum

class ApActivator : ActiveBase(), IDeviceActiveResumeExt {

    /**
     * Stays null until start passes validation. Every other method uses safe calls on it, so while
     * it is null they do nothing.
     */
    var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        val staticIpConfig = builder.staticIpConfig
        // The token is always required, but the SSID is needed only when no static IP config is
        // given. For example, token "t" with an empty SSID and a static IP config passes this
        // check. On failure an INVALID_PARAMETER error is reported in AP mode and nothing is
        // started.
        if (TextUtils.isEmpty(builder.token) || (staticIpConfig == null && TextUtils.isEmpty(builder.ssid))) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.AP
                )
            )
            return
        }
        // Receives the platform activator's callbacks and forwards them to the caller's listener,
        // using this instance for caching and error beans.
        val listener = ApActivatorListener(activator = this, builder = builder)
        val activatorBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setExtendsData(builder.extensions)
            .setSecurityConfig(builder.securityConfig)
            .setListener(listener)
        if (staticIpConfig != null) {
            activatorBuilder.setActivatorModel(ActivatorModelEnum.THING_STATIC_IP)
            val deviceConfig = DeviceConfig.Builder()
                .setIp(staticIpConfig.ipAddress)
                .setGateway(staticIpConfig.gateway)
                .setDns(staticIpConfig.dns)
                .setSubnetMask(staticIpConfig.mask)
                .build()
            // A null return from setDeviceConfig switches the model back to THING_AP, so
            // activation continues in plain AP mode.
            val isSuccess = activatorBuilder.setDeviceConfig(deviceConfig)
            if (isSuccess == null) {
                activatorBuilder.setActivatorModel(ActivatorModelEnum.THING_AP)
            }
        } else {
            activatorBuilder.setActivatorModel(ActivatorModelEnum.THING_AP)
        }
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newActivator(activatorBuilder)
        activator?.start()
    }

    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>>) {
        val builder = ApHandlerBean.Builder()
            .setSize(requestBean.size)
            .setTimeout(requestBean.timeout)
        // WifiListCallback converts the platform's Wi-Fi entries into ThingActiveWifiInfoBean
        // objects before they reach the caller.
        activator?.queryWifiList(builder.build(), WifiListCallback(callback = callback, owner = this))
    }

    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        val handlerBean = ApHandlerBean.Builder()
            .setSsid(builder.ssid)
            .setPassword(builder.pwd)
            .build()
        // Only the SSID and password from the resume builder are passed on.
        activator?.resumeAPConfigWifi(handlerBean)
    }

    override fun stop() {
        logStepMessage("stop")
        // The activator is stopped before clearCaches and resumeNext run.
        activator?.stop()
        clearCaches()
        resumeNext()
    }

}
