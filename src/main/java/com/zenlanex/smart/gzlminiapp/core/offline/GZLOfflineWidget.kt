/*
 * Handles the app's widget package instead of the mini program: it uses the widget source path and
 * compares widgetInfoVO random numbers, while info parsing and saving after the copy come from the
 * parent.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

class GZLOfflineWidget(appId: String, offline: GZLOfflineInfoBean) : GZLOfflineMiniProgram(appId, offline) {
    override fun getTargetDir(): String {
        val sandbox = GZLSandboxMiniApp.getInstance()
        getMiniAppInfo()?.let {
            // Unlike the parent, a missing widget random number is passed as an empty string
            // instead of producing an empty target.
            return sandbox.getPkgRootDir(ResourceDownloadType.WIDGET, it, getMiniAppInfo()?.widgetInfoVO?.randomNumber ?: "")
        }
        return ""
    }

    override fun isUpdateRequired(): Boolean {
        // Same rule as the parent, keyed on the widget random number instead of checkInfoVO.
        GZLStorageManager.getMiniAppInfo(appId, "")?.let {
            // 已下载，是否需要更新
            if (getOfflineMiniAppBean()?.isOnlyLoadOffline == true) {
                if (getMiniAppInfo()?.widgetInfoVO?.randomNumber?.isNotEmpty() == true) {
                    return getMiniAppInfo()?.widgetInfoVO?.randomNumber != it.widgetInfoVO?.randomNumber
                }
            }
        } ?: let {
            // 未下载，执行拷贝
            return true
        }
        return false
    }

    override fun getSourcePath(): String {
        return getOfflineMiniAppBean()?.widget?.sourcePath ?: ""
    }
}
