/*
 * Decides whether an appId's functional package must be copied from the offline bundle, and gives
 * the destination and the source path. After the copy it records the MiniAppInfo. The destination
 * is the sandbox FUNCTIONAL package root for the incoming random number. The update check compares
 * that random number with the one in the MiniAppInfo stored in MMKV under a key that starts with
 * the type prefix followed by appId.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

class GZLOfflineFunction(appId: String, offlineInfo: GZLOfflineInfoBean) :
    GZLOfflineMiniProgram(appId, offlineInfo) {
    override fun getTargetDir(): String {
        val type = ResourceDownloadType.FUNCTIONAL
        val miniAppInfo = getMiniAppInfo()
        if (miniAppInfo != null) {
            // A null random number is passed as an empty string. A null MiniAppInfo makes the
            // method return an empty path.
            val targetDir = GZLSandboxMiniApp.getInstance().getPkgRootDir(
                type, miniAppInfo, miniAppInfo.functionalInfoVO?.getRandomNumber() ?: ""
            )
            return targetDir
        }
        return ""
    }

    /**
     * Returns true when nothing is stored for this appId. Otherwise it returns true only when the
     * offline bean is offline-only and the incoming random number is non-empty and differs from the
     * stored one.
     */
    override fun isUpdateRequired(): Boolean {
        val type = ResourceDownloadType.FUNCTIONAL
        val appId = appId
        var localInfo: MiniAppInfo? = null
        if (!TextUtils.isEmpty(appId)) {
            if (GZLStorageManager.getMMKVManager() != null) {
                val keys: List<String>? = GZLStorageManager.getMMKVManager().getAllKeys()?.filterNotNull()
                if (keys != null) {
                    var appInfoKey: String? = null
                    for (key in keys) {
                        // The match is by prefix, and the first key found wins, so for appId "ab"
                        // a key written for "abc" can be picked.
                        if (key.startsWith(type.infoPrefix + appId)) {
                            appInfoKey = key
                            break
                        }
                    }
                    if (!TextUtils.isEmpty(appInfoKey)) {
                        val appInfoJson = GZLStorageManager.getMMKVManager().getString(appInfoKey!!, "")
                        if (!TextUtils.isEmpty(appInfoJson)) {
                            localInfo = JSON.parseObject(appInfoJson, MiniAppInfo::class.java)
                        }
                    }
                }
            }
        }
        if (localInfo == null) {
            return true
        }
        val offlineInfo = getOfflineMiniAppBean()
        if (null != offlineInfo) {
            // 离线包中指定了更新策略
            if (offlineInfo.isOnlyLoadOffline()) {
                // With incoming "r2" and stored "r1" the result is true. An empty incoming number,
                // or one equal to the stored number, falls through to false.
                if (getMiniAppInfo()?.functionalInfoVO?.getRandomNumber()?.isNotEmpty() == true
                    && getMiniAppInfo()?.functionalInfoVO?.getRandomNumber() != localInfo.functionalInfoVO?.getRandomNumber()
                ) {
                    return true
                }
            }
        }
        return false
    }

    override fun getSourcePath(): String {
        // Gives an empty path when there is no offline bean or no functional entry.
        return getOfflineMiniAppBean()?.functional?.getSourcePath()?:""
    }


    /**
     * Saves the incoming MiniAppInfo as the FUNCTIONAL record. When called from the base copy, it
     * runs only if the copy did not throw.
     */
    override fun onCopied() {
        GZLStorageManager.saveTypedMiniAppInfo(
            ResourceDownloadType.FUNCTIONAL,
            getMiniAppInfo()
        )
    }

}
