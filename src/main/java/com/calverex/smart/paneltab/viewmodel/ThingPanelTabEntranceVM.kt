/*
 * Checks that a device or group target was given and publishes the outcome through LiveData for
 * observers. preloadPanel finds the panel caller service, asks it to open the panel and posts the
 * callback result to preloadPanelResult. shiftPanel looks up the target's UiInfo in the device
 * core cache and posts it to shiftPanelFrag. Missing targets and failed lookups go to
 * exceptionStatus. When both are given, deviceId takes precedence over groupId. All updates use
 * setValue, which must run on the main thread, and that includes the ones made inside the caller
 * callbacks.
 */
package com.calverex.smart.paneltab.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.IPanelCallerCallback
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceVM
import com.calverex.smart.paneltab.utils.panelW
import com.calverex.smart.sdk.bean.UiInfo

class ThingPanelTabEntranceVM : ViewModel(), IThingPanelTabEntranceVM{

    companion object {
        private const val TAG = "ThingPanelTabEntranceVM"
    }

    /**
     * Starts as true, and nothing in this class ever changes it.
     */
    val loadingStatus : MutableLiveData<Boolean> = MutableLiveData(true)

    val exceptionStatus : MutableLiveData<PanelTabResultBean> = MutableLiveData()

    val preloadPanelResult : MutableLiveData<PanelTabResultBean> = MutableLiveData()

    val shiftPanelFrag : MutableLiveData<ShiftPanelDataBean> = MutableLiveData()

    /**
     * 判断传参合法性
     */
    private fun checkParamsInvalid(deviceId: String?, groupId: Long): Boolean {
        // The check fails only when both targets are missing: (null or "", 0) is invalid, while
        // (null, 5) and ("abc", 0) are both valid.
        val isInvalid = (deviceId.isNullOrEmpty() && 0L == groupId)
        if (isInvalid){
            panelW(TAG, "deviceId or groupId must have one!!!")
            // The caller returns right after this, so the warning text reaches observers through
            // exceptionStatus and nothing else happens.
            exceptionStatus.value = PanelTabResultBean(
                false,
                null,
                "deviceId or groupId must have one!!!"
            )
        }
        return isInvalid
    }

    /**
     * 触发面板预加载，回调数据
     */
    override fun preloadPanel(
        context: Activity,
        deviceId: String?,
        groupId: Long,
        launchExtra: Bundle?,
        contextExtra: Bundle?,
        isTab: Boolean
    )  {
        if (checkParamsInvalid(deviceId, groupId))
            return
        // If no service is registered, the method returns without posting anything, and observers
        // keep their current state.
        val panelCallerService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(
                AbsPanelCallerService::class.java.name
            ) ?: return
        val goPanelCallback = object : IPanelCallerCallback {
            override fun onError(code: String?, msg: String?) {
                // The error result carries the original launch and context bundles, so observers
                // can retry with the same source.
                preloadPanelResult.value = PanelTabResultBean(
                    false,
                    code,
                    msg,
                    PanelSourceDataBean(deviceId, groupId, launchExtra, contextExtra)
                )
            }

            override fun onSuccess(type: IPanelCallerCallback.PanelType?, extra: Bundle?) {
                preloadPanelResult.value = PanelTabResultBean(
                    true,
                    null,
                    null,
                    PanelSourceDataBean(deviceId, groupId, extra)
                )
            }
        }
        // A caller-supplied "isTab" key is kept unchanged. Otherwise the flag is written with
        // apply into the caller's own launchExtra bundle, or into a new Bundle when launchExtra is
        // null. For example, launchExtra null with isTab true gives a new Bundle holding
        // isTab=true.
        val realInitialParams = if (launchExtra?.containsKey("isTab") == true) {
            launchExtra
        } else {
            (launchExtra ?: Bundle()).apply {
                putBoolean("isTab", isTab)
            }
        }
        // The group overload is used only when deviceId is null or empty and groupId is not 0.
        if (!deviceId.isNullOrEmpty()){
            panelCallerService.goPanelWithCallback(
                context,
                deviceId,
                realInitialParams,
                contextExtra,
                goPanelCallback
            )
        } else if (0L != groupId) {
            panelCallerService.goPanelWithCallback(
                context,
                groupId,
                realInitialParams,
                contextExtra,
                goPanelCallback
            )
        }
    }

    /**
     * 按设备或群组查找 UiInfo 并切换面板
     */
    override fun shiftPanel(deviceId: String?, groupId: Long, params: Bundle?) {
        if (checkParamsInvalid(deviceId, groupId))
            return
        // This is a var assigned inside a let lambda, which stops Kotlin from smart-casting it
        // later.
        var productBean: UiInfo? = null
        if (!deviceId.isNullOrEmpty()){
            val deviceBean = DeviceCoreProxy.getInjectorEntrance().deviceCoreCache.getDeviceBean(deviceId)
            // A device missing from the cache, or one without a productBean, leaves productBean
            // null.
            deviceBean?.productBean?.let {
                productBean = it.uiInfo
            }
        } else if (0L != groupId) {
            val groupBean = DeviceCoreProxy.getInjectorEntrance().deviceCoreCache.getGroupBean(groupId)
            // On the group path, the group's productId leads to the product bean, and its uiInfo
            // is read directly.
            productBean = DeviceCoreProxy.getInjectorEntrance().deviceCoreCache.getProductBean(groupBean?.productId).uiInfo
        }
        // Failed lookups go to exceptionStatus with both ids in the text, for example "deviceId:
        // null , groupId: 7 can not found target uiInfo".
        if (null == productBean) {
            val exceptionMsg = "deviceId: $deviceId , groupId: $groupId can not found target uiInfo"
            panelW(TAG, msg = exceptionMsg)
            exceptionStatus.value = PanelTabResultBean(
                false,
                null,
                exceptionMsg
            )
            return
        }

        // The !! is needed only because the captured var cannot be smart-cast; the null check
        // above has already returned when it is null.
        shiftPanelFrag.value = ShiftPanelDataBean(deviceId, groupId, productBean!!, params)
    }
}
