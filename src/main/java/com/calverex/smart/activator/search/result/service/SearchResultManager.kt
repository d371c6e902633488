/*
 * Ends a device activation flow and starts retries of it. finishActiveLogic reports the successful
 * device ids, may open the panel of a lone device, sends a close-all event, backs out of the
 * calling activity and clears the current room id. retryActive increments a retry counter held in
 * this singleton, then routes to a scan page or a device guide depending on the link mode. Because
 * the counter lives in the object, every caller shares it until resetRetryCount sets it back to 1.
 */
package com.calverex.smart.activator.search.result.service

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.matter.tlv.TlvUtils
import com.amazon.identity.auth.device.authorization.a_2
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.stencil.utils.BaseActivityUtils

object SearchResultManager {
    /**
     * Starts at 1, so the first attempt counts as 1; each retryActive adds one before routing, so
     * after two retries getRetryCount returns 3.
     */
    private var retryCount = 1

    /**
     * 完成激活流程
     */
    fun finishActiveLogic(
        context: Context,
        successDeviceList: List<ThingDisplayActiveBean>?,
        openPanel: Boolean
    ) {
        // A finishing activity returns here, before anything is reported or the room id is
        // cleared.
        if (context is Activity) {
            if (context.isFinishing) return
        }
        logd("success device is : $successDeviceList")
        // Only exactly one successful device with openPanel true opens a panel; a null list gives
        // a null size, which is not 1.
        if (successDeviceList?.size == 1 && openPanel) {
            ThingDeviceActivatorImpl.openDevicePanel(successDeviceList[0].successDevId)
        }
        logi("active device success , device num is " + successDeviceList?.size)
        // Ids are reported in list order; a null list passes null.
        ThingDeviceActivatorImpl.activeDeviceSuccess(successDeviceList?.map { it.successDevId } as ArrayList<String>?)

        ThingConfigEventSender.sentCloseAllPageEvent("close_all")
        (context as? Activity)?.let {
            BaseActivityUtils.back(it)
        }
        // Cleared only after the close event and back navigation.
        ActivatorContext.mCurrentRoomId = 0
    }


    fun getRetryCount(): Int {
        return retryCount
    }

    fun resetRetryCount() {
        this.retryCount = 1
    }

    fun retryActive(context: Context?, linkmode: Int, sourceFrom: String?, gwId: String?) {
        // A null context returns before the counter changes, so failed calls do not count as
        // retries.
        context?:return
        retryCount += 1
        // Matter mode, or Zigbee sub-device mode whose source is exactly "zigbeeInstallCode",
        // takes the scan route with sourceFrom and gwId; every other mode opens the device guide
        // for that mode.
        if (linkmode == ConfigModeEnum.MATTER.type || (linkmode == ConfigModeEnum.ZIGSUB.type && TextUtils.equals(sourceFrom,"zigbeeInstallCode"))) {
            TlvUtils.routeUrl(context, a_2.createTwoStringBundle("source",sourceFrom,"gwId",gwId),"scan")
        } else{
            RouterOperator.goToDeviceGuide(context, linkmode, gwId = gwId)
        }
    }
}
