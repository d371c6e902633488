/*
 * Backs a Wi-Fi credential entry screen. The host sets ssid and pass, calls confirmClick and
 * observes the LiveData fields, which ask it to show dialogs or launch the next step. confirmClick
 * runs its checks in a fixed order and stops at the first one that posts a dialog; otherwise
 * goNext applies mode rules and calls requestToken. requestToken shows loading and either fetches
 * a configuration token, by space id and optionally pid, or skips fetching. jumpNext then hides
 * loading and either navigates through navController or posts the token to launchLiveData.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.toast.ThingToast

class WifiInputViewModel : ViewModel() {

    companion object {
        private val TAG = "WifiInputViewModel"
    }

    /**
     * Read on every access, so each token request uses the space id current at that moment.
     */
    private val curSpaceId: Long
        get() = SDKOperateManager.getSpaceId()

    var ssid: String = ""
    var pass: String = ""

    val wifiTipLiveData = MutableLiveData<Boolean>()
    val locationTipLiveData = MutableLiveData<Boolean>()

    val loadingDialogLiveData = MutableLiveData<Boolean>()

    val emptyDialogLiveData = MutableLiveData<Boolean>()
    val containsBlankDialogLiveData = MutableLiveData<Boolean>()
    val qcLongTipDialogLiveData = MutableLiveData<Boolean>()

    private val dataProvider: NetworkResetDataProvider = ResetDataRepo.dataProvider()

    val launchLiveData = MutableLiveData<String>()

    val show5GWarnDialogLiveData = MutableLiveData<Boolean>()

    val recheckWifiInfoDialogLiveData = MutableLiveData<Boolean>()


    /**
     * Must be assigned by the host; while null, the navigation in jumpNext is skipped and nothing
     * else happens.
     */
    var navController: NavController? = null

    val showNoWifiConnectedDialogLiveData = MutableLiveData<Boolean>()

    /**
     * Applied to both the SSID and the password length, and only in QC mode.
     */
    private val MAX_QC_PASSWORD_LEN = 20

    private fun getDevConfigToken(
        linkmode: Int
    ) {
        logi("getDevConfigToken ")
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(curSpaceId,
            object : IResultResponse<String> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    loge("getTokenByRelation failure , errorcode = $errorCode,errorMsg = $errorMessage")
                    // On failure loading is hidden and the message toasted, but launchLiveData is
                    // not posted, so the flow stays on this screen.
                    loadingDialogLiveData.postValue(false)
                    ThingToast.show(ThingSdk.getApplication(), errorMessage)
                }

                override fun onSuccess(result: String) {
                    logi("getDevConfigToken success , result=$result", TAG)
                    jumpNext(linkmode, result)
                }

            })
    }


    private fun getDevConfigTokenByPid(
        linkmode: Int,
        pid: String
    ) {
        logi("getDevConfigTokenByPid")
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(curSpaceId, pid,
            object : IResultResponse<String> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    loadingDialogLiveData.postValue(false)
                    ThingToast.show(ThingSdk.getApplication(), errorMessage)
                }

                override fun onSuccess(result: String) {
                    logd("getDevConfigTokenByPid::result=$result", TAG)
                    jumpNext(linkmode, result)
                }

            })
    }


    /**
     * The token stays empty when requestToken skips fetching; that happens only when
     * onlySupportWifi is true, and then this method navigates instead of posting.
     */
    private fun jumpNext(
        linkmode: Int,
        token: String = ""
    ) {
        loadingDialogLiveData.postValue(false)

        logi("jumpNext , linkmode=$linkmode,token = $token", TAG)

        // Checked again here, so even a token fetched through the pid path is dropped when
        // onlySupportWifi is true.
        if (dataProvider.onlySupportWifi()) {
            navController?.navigateAction(R.id.action_wifi_to_reset)
            return
        }

        launchLiveData.postValue(token)
    }

    /**
     * Builds "<wifiContent> <help text> " with a clickable span from wifiContent.length up to, but
     * not including, the appended trailing space. For example, wifiContent "Use 2.4G" (8 chars)
     * and help "Help" give "Use 2.4G Help " (14 chars), with the span over indices 8 to 13, that
     * is " Help".
     */
    fun getWifiContent(wifiContent: String): SpannableString {
        val wifiSet =
            "$wifiContent ${getString(R.string.config_wifi_set_router_help)}"
        val spannable = SpannableString(wifiSet.trim() + " ").apply {
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                    }
                },
                wifiContent.length,
                this.length - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannable

    }

    /**
     * Returns true and posts the blank dialog when the SSID starts or ends with a space.
     */
    fun checkSsidContainsBlank(): Boolean {
        // 空格允许，但是不能出现在前后起止
        val containsBlank = ssid.startsWith(" ") || ssid.endsWith(" ")
        if (containsBlank) {
            containsBlankDialogLiveData.postValue(true)
        }
        return containsBlank
    }

    /**
     * If the router needs a frequency warning, only the dialog is posted. Otherwise it goes
     * straight to goNext, without the other confirmClick checks.
     */
    fun checkWifiFrequency(linkmode: Int, support5G: Boolean) {
        if (!support5G && NetworkUtils.is5G(ssid)) {
            show5GWarnDialogLiveData.postValue(true)
        } else {
            goNext(linkmode)
        }
    }

    /**
     * Wi-Fi being off takes priority; the location prompt is considered only when Wi-Fi is on, and
     * locationTipLiveData is never reset to false here.
     */
    fun checkWifiState() {
        if (!NetworkUtils.isEnabled) {
            wifiTipLiveData.postValue(true)
            return
        } else {
            wifiTipLiveData.postValue(false)
            if (!PermissionUtil.checkOneLocationPermission(ThingSdk.getApplication())) {
                locationTipLiveData.postValue(true)
                return
            }
        }
    }

    fun confirmClick(
        linkmode: Int,
        support5G: Boolean,
        isSHowWifiCheckDialog: Boolean
    ) {
        if (!NetworkUtil.networkAvailable(ThingBaseSdk.getApplication())) {
            showNoWifiConnectedDialogLiveData.postValue(true)
            return
        }
        //check 5G
        if (!support5G && NetworkUtils.is5G(ssid)) {
            show5GWarnDialogLiveData.postValue(true)
            return
        }

        if (ssid.startsWith(" ") || ssid.endsWith(" ")) {
            containsBlankDialogLiveData.postValue(true)
            return
        }

        val wifiManager = Wifi
        // When the entered SSID is the current connection and that network needs no password,
        // false is posted, a different value from the empty-password case below, and goNext is not
        // reached from here.
        if (TextUtils.equals(wifiManager.getCurrentSsid(), ssid)) {
            if (!wifiManager.needPassword()) {
                emptyDialogLiveData.postValue(false)
                return
            }
        }

        if (TextUtils.isEmpty(pass)) {
            emptyDialogLiveData.postValue(true)
            return
        }

        // With the flag set, this call ends at the recheck dialog; reaching goNext needs a
        // separate call.
        if (isSHowWifiCheckDialog) {
            recheckWifiInfoDialogLiveData.postValue(true)
            return
        }

        goNext(linkmode)
    }

    fun goNext(linkmode: Int) {
        // Example: in QC mode a 21-character password or SSID stops here with the length dialog.
        if (linkmode == ConfigModeEnum.QC.type) {
            if (pass.length > MAX_QC_PASSWORD_LEN || ssid.length > MAX_QC_PASSWORD_LEN) {
                qcLongTipDialogLiveData.postValue(true)
                return
            }
        }

        // Posts an empty token directly, with no loading state and no token request.
        if (linkmode == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type) {
            launchLiveData.postValue("")
                return
        }

        requestToken(linkmode)

    }

    fun requestToken(linkmode: Int) {
        logi("requestToken linkmode = $linkmode")
        loadingDialogLiveData.postValue(true)

        // With no target category, pid becomes empty and the pid-based fetch is never used.
        val categoryBean = ActivatorContext.targetActivatorCategory

        val linkModes = categoryBean?.linkModes
        // linkModeSize is computed only for the log line.
        val linkModeSize = linkModes?.size ?: 0
        val pid = categoryBean?.pid ?: ""
        logi("pid = $pid, linkModeSize = $linkModeSize")

        // Only AP mode with a non-empty pid fetches by pid. AP without a pid falls through to the
        // same checks as other modes.
        if (linkmode == ConfigModeEnum.AP.type && !TextUtils.isEmpty(pid)) {
            getDevConfigTokenByPid(linkmode, pid)
            return
        }

        if (dataProvider.onlySupportWifi()) {
            jumpNext(linkmode)
            return
        }
        getDevConfigToken(linkmode)
    }

}
