package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLIOFileUtils
import java.io.File

abstract class AbsGZLOfflineSourceManager(val offlineInfo: GZLOfflineInfoBean) {
    
    /**
     * 离线包拷贝后的回调
     */
    abstract fun onCopied()
    
    /**
     * 拷贝离线包
     */
    open fun copyOfflineSource() {
        // isUpdateRequired is checked first, so the two path getters are never called when no copy is
        // wanted.
        if (!isUpdateRequired()) {
            return
        }

        val targetDir = getTargetDir()
        val sourcePath = getSourcePath()
        // An empty target or source path skips the copy without an error.
        if (targetDir.isEmpty() || sourcePath.isEmpty()) {
            return
        }

        try {
            val sandbox = GZLSandboxMiniApp.getInstance()
            val rootDir = sandbox.getOfflineSandbox().getOfflineRootDir()
            val sourceFile = File(rootDir, sourcePath)
            // sourcePath is resolved under the sandbox offline root. onCopied runs only
            // if the copy returns without throwing.
            GZLIOFileUtils.copyFileOrDirectory(sourceFile.absolutePath, targetDir, true)

            onCopied()
        } catch (e: Exception) {
            GZLLog.logError("AbsGZLOfflineSourceManager", "offline source copy failed ${e.message}", null)
            // Any failure, including one inside onCopied, is logged and rethrown as
            // GZLOfflineException with the cause kept.
            throw GZLOfflineException(e.message, e)
        }
    }

    /**
     * 获取目标目录
     */
    abstract fun getTargetDir(): String

    /**
     * 是否需要更新
     */
    abstract fun isUpdateRequired(): Boolean

    /**
     * 获取源路径
     */
    abstract fun getSourcePath(): String
}
