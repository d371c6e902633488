package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.input.wifi.activity.InputWifiActivity
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.InputWifiRefreshRequest

/**
 * The entry to the Wi-Fi choice of the pairing flow. The Wi-Fi input page (InputWifiActivity)
 * answers the caller's callback once, as it quits; the frequency list entry opens the same page
 * at its list of networks.
 */
object ActivatorInputWifiManager {
    /** What the open page's caller asked for. */
    internal var params = InputWifiParams()
        private set
    private var callback: InputWifiCallback? = null

    /** The intent extra that opens InputWifiActivity at the list of networks. */
    internal const val EXTRA_FREQ_LIST = "freqList"

    @JvmStatic
    fun launchWifiFreqList(context: Context, params: InputWifiParams, callback: InputWifiCallback) =
        launch(context, params, callback, true)

    @JvmStatic
    fun launchInputWifi(context: Context, params: InputWifiParams, callback: InputWifiCallback) =
        launch(context, params, callback, false)

    private fun launch(context: Context, params: InputWifiParams, callback: InputWifiCallback, freqList: Boolean) {
        this.params = params
        this.callback = callback
        context.startActivity(
            Intent(context, InputWifiActivity::class.java)
                .putExtra(EXTRA_FREQ_LIST, freqList)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** The same entry for a list the caller can refresh (the networks a device saw). */
    @JvmStatic
    fun launchInputWifi(
        context: Context,
        params: InputWifiParams,
        refreshRequest: InputWifiRefreshRequest,
        callback: InputWifiCallback
    ) = launchInputWifi(context, params, callback)

    /** The page is left without a network (cancel, skip, no network found). */
    @JvmStatic
    fun quit(activity: Activity, clickType: InputWifiClickTypeEnum) = finishWith(activity, null, null, clickType)

    /** The user confirmed a network and its password. */
    @JvmStatic
    fun quit(activity: Activity, ssid: String?, password: String?) =
        finishWith(activity, ssid, password, InputWifiClickTypeEnum.CONFIRM)

    /** The user chose an open network, which takes no password. */
    @JvmStatic
    fun quit(activity: Activity, ssid: String?) = quit(activity, ssid, "")

    /** As above, for a device whose product has a pairing guide; the caller takes no guide. */
    @JvmStatic
    fun quit(activity: Activity, guideInfo: ThingPidGuideInfoBean?, ssid: String?, password: String?) =
        quit(activity, ssid, password)

    private fun finishWith(activity: Activity, ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
        val answer = callback
        callback = null
        activity.finish()
        answer?.wifiInfo(ssid, password, clickType)
    }
}
