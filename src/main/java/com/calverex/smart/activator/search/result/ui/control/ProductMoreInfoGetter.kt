/*
 * Fetches extra post-pairing guidance for a device's product from a backend call and drives the
 * matching screens from it. The suspend getProductMoreInfo picks the request flag from the link
 * mode or isNeedMoreProductInfo, calls the callback-based overload, and resumes with the bean or
 * null. A response that carries moreConfigGuide is cached together with its device.
 * closeProductUseMoreLogic reads that cached pair, so it acts only after such a fetch.
 * showAssistInfo and showProductInfo instead take a bean as an argument and choose a guide page,
 * web page or router path by guideType.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.openWebPage
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ProductMoreInfoGetter {

    private val TAG = "ProductMoreInfoGetter"
    /**
     * Assigned only from a successful response whose moreConfigGuide is non-null. A later fetch
     * without a guide leaves the earlier value in place.
     */
    private var successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean? = null

    /**
     * When true, the request flag is on for every link mode.
     */
    var isNeedMoreProductInfo = false
    /**
     * Set together with the cached bean; its devId and uuid fill the URL placeholders.
     */
    var mDeviceBean: DeviceBean? = null

    /**
     * An empty or null productId returns null through callback without sending a request. Both
     * listener branches also report through callback, with null on failure.
     */
    private fun getProductMoreInfo(deviceBean: DeviceBean, moreFlag: Boolean = false, callback: (SuccessDeviceMoreInfoBean?) -> Unit) {

        if (deviceBean.productId.isNullOrEmpty()) {
            loge("getProductMoreInfo productId is null !!",TAG)
            callback(null)
            return
        }

        ThingActivatorCoreKit.getCommonBizOpt()
            .getDeviceSuccessMoreInfo(deviceBean.productId, moreFlag, object :
                Business.ResultListener<SuccessDeviceMoreInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: SuccessDeviceMoreInfoBean?,
                    apiName: String?,
                ) {
                    loge("getProductMoreInfo failure ,bizResponse = ${bizResponse?.errorCode} , ${bizResponse?.errorMsg}",TAG)
                    callback(null)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bean: SuccessDeviceMoreInfoBean?,
                    apiName: String?,
                ) {
                    // Beans without a guide are still passed to the caller, just not cached.
                    if (bean != null && bean.moreConfigGuide != null) {
                        successDeviceMoreInfoBean = bean
                        mDeviceBean = deviceBean
                    }
                    logi("getProductMoreInfo success , bean = $bean",TAG)
                    callback(bean)
                }
            })
    }


    /**
     * Link modes whose config type sends the more flag as true.
     */
    private val needProductMoreLinkModeList = listOf(
        ConfigModeEnum.AP.type,
        ConfigModeEnum.QC.type,
        ConfigModeEnum.QC_NO_WIFI.type,
        ConfigModeEnum.MATTER.type,
        ConfigModeEnum.NB.type,
        ConfigModeEnum.BT_QRCODE.type,
        ConfigModeEnum.QRCODE.type,
        ConfigModeEnum.ROUTER_BOARDBAND.type,
        ConfigModeEnum.THING_4G_GW.type
    )

    /**
     * A mode outside the list yields true only when isNeedMoreProductInfo is set.
     */
    private fun needMoreProductInfo(linkMode: Int): Boolean {
        return (needProductMoreLinkModeList.contains(linkMode) || isNeedMoreProductInfo).apply {
            logi("isNeedMoreProductInfo = $this")
        }
    }

    /**
     * Substitutes the literal ${deviceId} and ${deviceUUID} tokens, so "p?d=${deviceId}" with
     * devId "abc" becomes "p?d=abc". With no cached device, the url is returned unchanged.
     */
    private fun replaceLinkInfoKey2Value(url: String): String {

        if (mDeviceBean == null) {
            return url
        }

        val replaceStr1 = url.replace("\${deviceId}", mDeviceBean!!.devId)

        val replaceStr2 = replaceStr1.replace("\${deviceUUID}", mDeviceBean!!.uuid)
        logi("replaceLinkInfoKey2Value url = $replaceStr2",TAG)

        return replaceStr2
    }

    /**
     * Does nothing unless a guide bean is cached and the cached device has a non-empty devId.
     */
    fun closeProductUseMoreLogic(context: Context) {

        if (successDeviceMoreInfoBean == null || mDeviceBean?.devId.isNullOrEmpty()) {
            loge("successDeviceMoreInfoBean is null or devId is null !!")
            return
        }

        if (successDeviceMoreInfoBean?.moreConfigGuide == null) {
            return
        }

        val moreConfigGuideBean = successDeviceMoreInfoBean!!.moreConfigGuide!!
        logi("current guideClose Type = ${moreConfigGuideBean.guideCloseType}")
        // Type 2 opens the close page, while 3 and 5 route to an applet or panel path, each after
        // placeholder substitution. Any other value does nothing.
        when (moreConfigGuideBean.guideCloseType) {
            2 -> {
                openWebPage(context, replaceLinkInfoKey2Value(successDeviceMoreInfoBean!!.moreConfigGuide.closeGuideH5Url))
            }
            3 -> {
                // 路由打开小程序
                val path = moreConfigGuideBean.closeAppletsPath
                UrlRouter.execute(context,replaceLinkInfoKey2Value(path))
            }
            5 -> {
                // 路由打开面板
                val path = moreConfigGuideBean.closePanelPath
                UrlRouter.execute(context,replaceLinkInfoKey2Value(path))
            }
        }

    }

    /**
     * Uses the passed bean, not the cached one. requestCode defaults to -1 and is only forwarded
     * to the guide page in case 1.
     */
    fun showAssistInfo(context: Context, successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean, requestCode: Int = -1) {

        when (successDeviceMoreInfoBean.assistGuide.guideType) {
            1 -> {
                RouterOperator.openAssistGuidePage(
                    context,
                    successDeviceMoreInfoBean.assistGuide.guideTitle,
                    successDeviceMoreInfoBean.guidePreStep,
                    successDeviceMoreInfoBean.guideNextStep,
                    successDeviceMoreInfoBean.guideConfirm,
                    successDeviceMoreInfoBean.assistGuide.guideList,
                    requestCode = requestCode
                )
            }
            2 -> {
                openWebPage(context,successDeviceMoreInfoBean.assistGuide.guideH5Url)
            }
            else -> {
                // Unknown guide types are only logged; nothing is shown.
                loge("showAssistInfo guideType = ${successDeviceMoreInfoBean.assistGuide.guideType} is error !!")
            }
        }
    }

    /**
     * Mirrors showAssistInfo but reads moreConfigGuide and always uses request code 604 for the
     * guide page. Type 3 routes appletsPath without placeholder substitution.
     */
    fun showProductInfo(context: Context, successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean) {

        when (successDeviceMoreInfoBean.moreConfigGuide.guideType) {
            1 -> {
                RouterOperator.openAssistGuidePage(
                    context,
                    successDeviceMoreInfoBean.moreConfigGuide.guideTitle,
                    successDeviceMoreInfoBean.guidePreStep,
                    successDeviceMoreInfoBean.guideNextStep,
                    successDeviceMoreInfoBean.guideConfirm,
                    successDeviceMoreInfoBean.moreConfigGuide.guideList,
                    requestCode = 604
                )
            }
            2 -> {
                openWebPage(context,successDeviceMoreInfoBean.moreConfigGuide.guideH5Url)
            }
            3 -> {
                UrlRouter.execute(context,successDeviceMoreInfoBean.moreConfigGuide.appletsPath)
            }
            else -> {
                loge("showProductInfo guideType = ${successDeviceMoreInfoBean.moreConfigGuide.guideType} !!",TAG)
            }
        }
    }

    /**
     * With the default linkMode of -1, the flag depends on needMoreProductInfo's list check and
     * isNeedMoreProductInfo. The result is null for an empty productId, a failed request or a null
     * bean.
     */
    suspend fun getProductMoreInfo(deviceBean: DeviceBean, linkMode: Int = -1): SuccessDeviceMoreInfoBean? = suspendCancellableCoroutine {
        val needMoreInfo = needMoreProductInfo(linkMode)
        // it is the continuation, resumed from inside the network callback.
        getProductMoreInfo(deviceBean, needMoreInfo) { bean ->
            it.resume(bean)
        }
    }

}
