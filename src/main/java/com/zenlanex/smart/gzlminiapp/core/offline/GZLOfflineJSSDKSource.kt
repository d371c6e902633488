/*
 * Copies the bundled JS SDK from the offline sandbox into the framework directory named by its
 * info file, then stores that info. Whether copying runs now depends on
 * GZLFrameworkManager.status: at 1 it is postponed by registering a preload callback, otherwise
 * the base copy runs at once.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * desc   : 预置的 js sdk包
 */
class GZLOfflineJSSDKSource(offline: GZLOfflineInfoBean) : AbsGZLOfflineSourceManager(offline) {
    /**
     * Parsed once from the bundled info file; null when there is no info path or reading fails,
     * which makes the target dir an empty string.
     */
    private val frameworkInfo by lazy {
        try {
            offline.jssdk?.infoPath?.let { infoPath ->
                val sourcePath = GZLSandboxMiniApp.getInstance().getOfflineSandbox().getOfflineRootDir()
                val file = File(sourcePath, infoPath)
                InputStreamReader(file.inputStream(), Charsets.UTF_8).use { stream ->
                    JSONReader(stream).readObject(MiniAppFrameworkInfo::class.java)
                }
            }
        } catch (e: Exception) {
            GZLLog.e("AbsGZLOfflineSourceManager", "js sdk info read failed ${e.message}", null)
            null
        }
    }

    /**
     * Exposes the base copy to this module, bypassing the status check in copyOfflineSource.
     */
    internal fun invokeSuperSync() {
        super.copyOfflineSource()
    }

    override fun getTargetDir(): String {
        return GZLFrameworkManager.getFrameworkDir(frameworkInfo) ?: ""
    }

    override fun isUpdateRequired(): Boolean {
        // Status 0 always copies; any other status copies only if the bundled random number is
        // non-empty and differs from the stored one.
        if (GZLFrameworkManager.status != 0) {
            // 比较随机数判断是否需要更新
            if (frameworkInfo?.randomNumber?.isNotEmpty() == true) {
                // This local shadows the property: it holds the stored info, while
                // this.frameworkInfo is the bundled one.
                val frameworkInfo = GZLStorageManager.getFrameworkInfo()
                return frameworkInfo?.randomNumber != this.frameworkInfo?.randomNumber
            }
            return false
        } else {
            return true
        }
    }

    override fun getSourcePath(): String {
        return offlineInfo.jssdk?.sourcePath ?: ""
    }

    override fun onCopied() {
        // Storing the bundled info makes the next random-number comparison match, so the same SDK
        // is not copied again.
        GZLStorageManager.saveFrameworkInfo(frameworkInfo)
    }

    override fun copyOfflineSource() {
        val status = GZLFrameworkManager.status
        if (1 == status) {
            // 设置回调，稍后再拷贝预置离线包
            GZLFrameworkManager.preloadCallback = OfflineCheckCallback(this, 0)
        } else {
            invokeSuperSync()
        }
    }
}
