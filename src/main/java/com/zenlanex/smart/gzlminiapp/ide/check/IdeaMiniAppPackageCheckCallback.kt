/*
 * Handles the IDE's answer to the package request. A failure is logged and reported as a failed
 * GZLCheckResult. A success is parsed as JSON; its url, functionalUrl and route are stored on the
 * owning check. The route's deviceId and groupId query parameters are each checked against
 * GZLWrapper, and any id it does not know ends the check with an error. Known ids fill panelId,
 * panelSeq and appType and put devType, extraId, productId and timestamp in the extras. The
 * callback then opens a panel with GZLWrapper.panelInit when routeName is not yet set, or
 * otherwise calls launchMiniApp.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

class IdeaMiniAppPackageCheckCallback(
    val owner: IdeaMiniAppPackageCheck,
    val callback: IGZLResultCallback<Any?>?,
    val checkBuilder: BaseEntranceCheck.CheckBuilder,
    val extras: Bundle?,
    val miniAppId: String?
) : IGZLResultCallback2<Any?> {

    override fun onFail(error: Any?) {
        val errorMsg = error?.toString()
        GZLLog.logError("IDE", errorMsg, null)
        callback!!.callback(GZLCheckResult<Any?>(false, errorMsg))
    }

    override fun onSuccess(result: Any?) {
        // A result that is not a SocketResponse ends handling here, without calling the callback
        // or launching anything.
        val res = result as? SocketResponse ?: return
        val params = JSON.parseObject("${res.result}")
        owner.codeDownloadUrl = params.getString("url")
        owner.functionalUrl = params.getString("functionalUrl")
        owner.route = params.getString("route")
        val uri: Uri = Uri.parse(owner.route)

        val deviceId: String? = uri.getQueryParameter("deviceId")
        val isDeviceExist: Boolean

        // Example: route "pages/index?deviceId=d1" with a known device sets panelId to d1, appType
        // to 3 and extraId to d1, and looks up productId and i18n time with a null group.
        if (!TextUtils.isEmpty(deviceId)) {
            // check deviceId
            isDeviceExist = GZLWrapper.hasDeviceBean(deviceId)
            if (!isDeviceExist) {
                val errorMsg =
                    GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_deviceId_not_exist)
                GZLLog.logError("IDE", errorMsg, null)
                callback?.callback(GZLCheckResult<Any?>(false, null, errorMsg))
                return
            } else {
                checkBuilder.miniApp?.panelId = deviceId
                //set productId、i18n、devType into bundle
                checkBuilder.entranceCode = GZLWrapper.getPanelProductId(deviceId, null)
                checkBuilder.groupId = GZLWrapper.getPanelI18nTime(deviceId, null)
                extras?.putInt("devType", 3)
                checkBuilder.miniApp?.appType = 3
                //dev_id
                extras?.putString("extraId", deviceId)   //devId
                //productId
                extras?.putString("productId", checkBuilder.entranceCode)
                //i18n
                extras?.putLong("timestamp", checkBuilder.groupId)

            }
        } else {
            // Without a deviceId isDeviceExist stays false, so only a known device or a known
            // group can lead to the panel branch at the end.
            isDeviceExist = false
        }

        val groupId: String? = uri.getQueryParameter("groupId")
        var isGroupExist = false
        if (!TextUtils.isEmpty(groupId)) {
            // toLongOrNull turns a non-numeric groupId into null, and hasGroupBean is then asked
            // about null.
            isGroupExist = GZLWrapper.hasGroupBean(groupId?.toLongOrNull())
            if (!isGroupExist) {
                val errorMsg =
                    GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_groupId_not_exist)
                callback!!.callback(GZLCheckResult<Any?>(false, errorMsg))
                return
            } else {
                // no device id set, so the group id becomes the extra id
                if (TextUtils.isEmpty(checkBuilder.miniApp?.panelId)) {
                    checkBuilder.miniApp?.panelId = groupId
                    extras?.putString("extraId", groupId)   //groupId
                }
                groupId?.toLongOrNull()?.let { checkBuilder.miniApp?.panelSeq = it }
                //set productId、i18n、devType into bundle
                extras?.putInt("devType", 3)
                checkBuilder.miniApp?.appType = 3
                //productId
                extras?.putString("productId", GZLWrapper.getPanelProductId(deviceId, groupId?.toLongOrNull()))

                //i18n
                extras?.putLong("timestamp", GZLWrapper.getPanelI18nTime(deviceId, groupId?.toLongOrNull()))

            }
        }

        // The group is tried first, so a route with both a known device and a known group opens
        // the panel by group id. Extras that already hold routeName skip panelInit and go to
        // launchMiniApp.
        if (extras != null && isGroupExist && !extras.containsKey("routeName")) {
            extras.putString("routeName", "addIDEMiniApp")
            GZLEntranceCheckInstant.loadingCallback?.onStepChanged("go Panel")
            // first open panel
            GZLWrapper.panelInit(
                checkBuilder.miniApp!!.contextManager.currentActivity, groupId?.toLongOrNull(), extras,
                miniAppId
            )
        } else if (isDeviceExist && !extras!!.containsKey("routeName")) {
            extras.putString("routeName", "addIDEMiniApp")
            GZLEntranceCheckInstant.loadingCallback?.onStepChanged("go Panel")
            // first open panel
            GZLWrapper.panelInit(
                checkBuilder.miniApp!!.contextManager.currentActivity, deviceId, extras,
                miniAppId
            )
        } else {
            // Reached when neither id matched, or when routeName was already present;
            // launchMiniApp then reads the route stored on the owner above.
            owner.launchMiniApp()
        }
    }
}
