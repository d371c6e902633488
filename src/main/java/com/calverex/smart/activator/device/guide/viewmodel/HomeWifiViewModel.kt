/*
 * Checks the Wi-Fi name and password entered for device pairing, then gets a pairing token and
 * moves to the next step. The screen watches the LiveData flags to show dialogs. confirmClick runs
 * the checks, goNext applies rules for each mode, and requestToken picks how to get a token. Every
 * path ends in jumpNext, which either navigates through navController or posts the token on
 * launchLiveData. ssid and pass must be set before any check runs, because each check reads these
 * fields rather than taking parameters.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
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
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast

class HomeWifiViewModel: ViewModel() {

    private val TAG = "HomeWifiViewModel"

    /**
     * Applies to both ssid and pass in QC mode, so a 21-character password or name opens the QC
     * length dialog.
     */
    private val MAX_QC_PASSWORD_LEN = 20

    /**
     * While this is null, the navigation in jumpNext does nothing, because it is a safe call.
     */
    var navController: NavController? = null

    //商业：检查wifi状态
    val wifiTipLiveData = MutableLiveData<Boolean>()
    //商业：检查定位状态
    val locationTipLiveData = MutableLiveData<Boolean>()
    //配网中等待弹窗
    val loadingDialogLiveData = MutableLiveData<Boolean>()
    //wifi为空弹窗
    val emptyDialogLiveData = MutableLiveData<Boolean>()
    //wifi包含空格
    val containsBlankDialogLiveData = MutableLiveData<Boolean>()
    //qc配网wifi密码长度超过20弹窗
    val qcLongTipDialogLiveData = MutableLiveData<Boolean>()

    //商业：配网用到的数据源提供器。
    private val dataProvider: NetworkResetDataProvider = ResetDataRepo.dataProvider()

    //跳转配网页面配网ok
    val launchLiveData = MutableLiveData<String>()

    //5G Wi-Fi 不支持配网弹窗
    val show5GWarnDialogLiveData = MutableLiveData<Boolean>()

    //二级弹窗
    val recheckWifiInfoDialogLiveData = MutableLiveData<Boolean>()

    /**
     * Read by the blank, 5G, empty-password and QC length checks.
     */
    var ssid: String = ""
    var pass: String = ""

    //WiFi未连接
    val showNoWifiConnectedDialogLiveData = MutableLiveData<Boolean>()

    private fun getCurSpaceId(): Long {
        return SDKOperateManager.getSpaceId()
    }

    /**
     * Gets a token for the current space. On failure it hides the loading dialog and shows the
     * server's message in a toast. On success it passes the token to jumpNext.
     */
    private fun getDevConfigToken(linkmode: Int) {
        logi("getDevConfigToken ")
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(getCurSpaceId(), object : IResultResponse<String>{
            override fun onError(errorCode: String?, errorMessage: String?) {
                loge("getTokenByRelation failure , errorcode = $errorCode,errorMsg = $errorMessage")
                loadingDialogLiveData.postValue(false)
                ThingToast.show(ThingSdk.getApplication(), errorMessage)
            }

            override fun onSuccess(result: String) {
                logi("getDevConfigToken success", TAG)
                jumpNext(linkmode, result)
            }

        })
    }

    /**
     * Same flow as getDevConfigToken, but the token is bound to the product id, and failures are
     * not logged.
     */
    private fun getDevConfigTokenByPid(linkmode: Int, pid: String) {
        logi("getDevConfigTokenByPid")
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(getCurSpaceId(), pid, object : IResultResponse<String>{
            override fun onError(errorCode: String?, errorMessage: String?) {
                loadingDialogLiveData.postValue(false)
                ThingToast.show(ThingSdk.getApplication(), errorMessage)
            }

            override fun onSuccess(result: String) {
                logd("getDevConfigTokenByPid::success", TAG)
                jumpNext(linkmode, result)
            }
        })
    }

    /**
     * Always hides the loading dialog first. If the data provider supports only Wi-Fi, it
     * navigates to the reset step and drops the token. Otherwise it posts the token, which is
     * empty when called without one.
     */
    private fun jumpNext(linkmode: Int, token: String = "") {
        loadingDialogLiveData.postValue(false)
        logi("jumpNext , linkmode=$linkmode", TAG)
        if(dataProvider.onlySupportWifi()) {
            navController?.navigateAction(R.id.action_wifi_to_reset)
            return
        }
        launchLiveData.postValue(token)
    }

    /**
     * Only a leading or trailing space counts, so "My Wifi" passes and " MyWifi" opens the blank
     * dialog.
     */
    fun checkSsidContainsBlank(): Boolean {
        if(ssid.startsWith(" ") || ssid.endsWith(" ")) {
            containsBlankDialogLiveData.postValue(true)
            return true
        }
        return false
    }

    /**
     * Checks only the 5G rule before goNext. It skips the connectivity, blank and password checks
     * that confirmClick runs.
     */
    fun checkWifiFrequency(linkmode: Int, support5G: Boolean) {
        if(!support5G && NetworkUtils.is5G(ssid)) {
            show5GWarnDialogLiveData.postValue(true)
        }else {
            goNext(linkmode)
        }
    }

    /**
     * The location tip is only ever posted as true here and is never reset to false.
     */
    fun checkWifiState() {
        if(!NetworkUtils.isEnabled) {
            wifiTipLiveData.postValue(true)
        }else {
            wifiTipLiveData.postValue(false)
            if(!PermissionUtil.checkOneLocationPermission(ThingSdk.getApplication())) {
                locationTipLiveData.postValue(true)
            }
        }
    }

    /**
     * The checks run in order: network available, 5G support, blank edges, then password. The
     * first check that fails posts its dialog flag and returns.
     */
    fun confirmClick(linkmode: Int, support5G: Boolean, isSHowWifiCheckDialog: Boolean) {
        //判断wifi是否连接
        if(!NetworkUtil.networkAvailable(ThingBaseSdk.getApplication())) {
            showNoWifiConnectedDialogLiveData.postValue(true)
            return
        }
        //判断wifi频率
        if (!support5G && NetworkUtils.is5G(ssid)) {
            show5GWarnDialogLiveData.postValue(true)
            return
        }
        //判断wifi是否包含空格
        if(ssid.startsWith(" ") || ssid.endsWith(" ")) {
            containsBlankDialogLiveData.postValue(true)
            return
        }
        //判断wifi是否为空
        if(TextUtils.equals(Wifi.getCurrentSsid(), ssid) && !Wifi.needPassword()) {
            emptyDialogLiveData.postValue(false)
        }else {
            if(TextUtils.isEmpty(pass)) {
                emptyDialogLiveData.postValue(true)
            } else {
                // When true, the recheck dialog is posted instead of moving on. goNext is not
                // called from this method in that case.
                if (isSHowWifiCheckDialog) {
                    recheckWifiInfoDialogLiveData.postValue(true)
                } else {
                    goNext(linkmode)
                }
            }
        }
    }

    /**
     * Joins wifiContent and the help text with a space, trims the result and adds one trailing
     * space. It then makes the part from the end of wifiContent up to just before that trailing
     * space clickable. For example, "Connect" and "Help" give "Connect Help " with 13 characters,
     * and the span covers positions 7 to 12, which is " Help".
     */
    fun getWifiContent(wifiContent: String): SpannableString {
        val content2 = getString(R.string.config_wifi_set_router_help)
        val star = "$wifiContent $content2"
        val start = wifiContent.length
        val s = SpannableString("${star.trim()} ")
        val end = s.length - 1
        s.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                ThingActivatorEventPointsUploadKit.getInstance().clickCommonLink("wifi_connect")
                // Records the link click, then gets the help URLs in a callback and opens
                // router_help.
                CommonServiceManager.getHelpUrl {
                    CommonServiceManager.jumpHelp(ThingSdk.getApplication(), it.router_help)
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ThingTheme.m4
                ds.isUnderlineText = false // 去掉下划线
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return s
    }

    /**
     * In REPLACE_PID_MULTI_MODE it posts an empty token right away. This skips the token request
     * and the loading dialog.
     */
    fun goNext(linkmode: Int) {

        if(linkmode == ConfigModeEnum.QC.type) {
            if(pass.length > MAX_QC_PASSWORD_LEN || ssid.length > MAX_QC_PASSWORD_LEN) {
                this.qcLongTipDialogLiveData.postValue(true)
                return
            }
        }

        if(linkmode == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type) {
            launchLiveData.postValue("")
            return
        }
        requestToken(linkmode)
    }

    /**
     * The loading dialog shown here is hidden by jumpNext or by a token error callback.
     * linkModeSize is only logged.
     */
    fun requestToken(linkmode: Int) {
        logi("requestToken linkmode = $linkmode")
        this.loadingDialogLiveData.postValue(true)
        val category = ActivatorContext.targetActivatorCategory
        val linkModeSize = category?.linkModes?.size ?:0
        val pid = category?.pid ?: ""
        logi("pid = $pid, linkModeSize = $linkModeSize")
        // AP mode with a known pid gets a token for that pid. Otherwise, a Wi-Fi-only provider
        // needs no token, and any other provider gets a token for the space.
        if (linkmode == ConfigModeEnum.AP.type && !TextUtils.isEmpty(pid)) {
            getDevConfigTokenByPid(linkmode, pid)
        } else {
            if(dataProvider.onlySupportWifi()) {
                jumpNext(linkmode)
            }else {
                getDevConfigToken(linkmode)
            }
        }
    }
}
