/*
 * Copies a bundled mini program package for one app into the sandbox package directory and records
 * its app info afterwards. The bundled info file, found through the app's offline entry, supplies
 * both the target directory and the random number that isUpdateRequired compares with the stored
 * info.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineMiniAppBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File
import java.io.InputStreamReader
import kotlin.text.Charsets

open class GZLOfflineMiniProgram(
    protected val appId: String,
    offline: GZLOfflineInfoBean,
) : AbsGZLOfflineSourceManager(offline) {
    private val offlineMiniProgram by lazy { offline.miniprograms?.get(appId) }

    /**
     * Null when the app has no offline entry or info path, or when reading fails; then the target
     * dir is empty and onCopied saves nothing.
     */
    private val offlineMiniAppInfo by lazy {
        try {
            offlineMiniProgram?.infoPath?.let { infoPath ->
                val sourcePath = GZLSandboxMiniApp.getInstance().getOfflineSandbox().getOfflineRootDir()
                val file = File(sourcePath, infoPath)
                InputStreamReader(file.inputStream(), Charsets.UTF_8).use { stream ->
                    JSONReader(stream).readObject(MiniAppInfo::class.java)
                }
            }
        } catch (e: Exception) {
            GZLLog.e("AbsGZLOfflineSourceManager", "miniappinfo read error: ${e.message}", null)
            null
        }
    }

    fun getMiniAppInfo(): MiniAppInfo? {
        return offlineMiniAppInfo
    }

    fun getOfflineMiniAppBean(): GZLOfflineMiniAppBean? {
        return offlineMiniProgram
    }

    override fun getTargetDir(): String {
        val sandbox = GZLSandboxMiniApp.getInstance()
        getMiniAppInfo()?.let {
            // Both the info and its checkInfoVO random number are needed; without either the
            // target is an empty string.
            getMiniAppInfo()?.checkInfoVO?.randomNumber?.let { v ->
                return sandbox.getPkgRootDir(ResourceDownloadType.MINIAPP, it, v)
            }
        }
        return ""
    }

    override fun isUpdateRequired(): Boolean {
        // No stored info means the app was never installed, so copy. With stored info, copy only
        // when the app is offline-only and the bundled random number is non-empty and differs; for
        // example bundled "b" against stored "a" copies, equal values do not.
        GZLStorageManager.getMiniAppInfo(appId, "")?.let {
            // 已下载，是否需要更新
            if (getOfflineMiniAppBean()?.isOnlyLoadOffline == true) {
                if (getMiniAppInfo()?.checkInfoVO?.randomNumber?.isNotEmpty() == true) {
                    return getMiniAppInfo()?.checkInfoVO?.randomNumber != it.checkInfoVO?.randomNumber
                }
            }
        } ?: let {
            // 未下载，执行拷贝
            return true
        }
        return false
    }

    override fun getSourcePath(): String {
        return getOfflineMiniAppBean()?.miniprogram?.sourcePath ?: ""
    }

    override fun onCopied() {
        // Saving the bundled info makes later checks see matching random numbers.
        getMiniAppInfo()?.let {
            GZLStorageManager.saveMiniAppInfo(it)
        }
    }
}
