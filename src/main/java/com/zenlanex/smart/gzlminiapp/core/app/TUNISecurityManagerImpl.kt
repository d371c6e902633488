/*
 * Decides whether a file path used by a mini app lies outside its sandbox, reports such paths as
 * analytics events and reads a config switch for intercepting them. The sandbox is identified by
 * contextId, taken from the attached miniApp or else from miniAppInfo, so one of them must be set
 * before the checks mean anything. The temp, cache and data directories are resolved from the
 * sandbox on first use and then cached.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.TTTRule
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.TUNISecurityManager
import java.io.File

class TUNISecurityManagerImpl : TUNISecurityManager, Loggable by Tag("TUNISecurityManager") {
    var miniApp: MiniApp? = null
    var miniAppInfo: MiniAppInfo? = null

    private val contextId: String?
        get() = miniApp?.miniAppId
            ?: miniAppInfo?.miniProgramId

    private var appRootDir: File? = null
    private var appCacheDir: File? = null
    private var appDataDir: File? = null

    override fun isAssertEnabled(): Boolean {
        return GZLWrapper.isAppDebug()
    }

    override fun reportDangerousPath(
        module: String, method: String, absolutePath: String
    ) {
        GZLWrapper.event(
            "fefc72acd8345eb8faaed97c6b4972f3", mapOf(
                "module" to module,
                "method" to method,
                "contextId" to (contextId ?: "")
            )
        )
    }

    override fun isPathDangerous(absolutePath: String): Boolean {
        // Short-circuit order means the cache and data dirs are only resolved when a path is not
        // under the temp dir. With no contextId a dir stays null, counts as not containing the
        // path, and is looked up again on the next call.
        val safe = isPathUnderDir(appRootDir ?: run {
            appRootDir = contextId?.let { File(GZLSandboxMiniApp.getInstance().getUserTempDir(it)) }
            appRootDir
        }, absolutePath) || isPathUnderDir(appCacheDir ?: run {
            appCacheDir =
                contextId?.let { File(GZLSandboxMiniApp.getInstance().getUserCacheDir(it)) }
            appCacheDir
        }, absolutePath) || isPathUnderDir(appDataDir ?: run {
            appDataDir = contextId?.let { File(GZLSandboxMiniApp.getInstance().getUserDataDir(it)) }
            appDataDir
        }, absolutePath)
        if (!safe) {
            if (isEnabled(LogType.W)) {
                logW("Detected dangerous file path: $absolutePath")
            }
        }
        // True means dangerous, that is, a path under none of the three dirs.
        return !safe
    }

    override fun interceptDangerousPath(): Boolean {
        val key = "openFileSecurity"
        try {
            // A missing key and a failed read both fall back to false, so interception stays off
            // unless the config enables it.
            GZLWrapper.getConfigCenterJson(TTTRule.configPath, key)?.let {
                return it.toBoolean()
            }
        } catch (e: Exception) {
            if (TTTRule.isEnabled(LogType.E)) {
                TTTRule.logE(e, "Parse config failed: key=$key")
            }
        }
        return false
    }

    companion object {
        fun isPathUnderDir(dir: File?, childPath: String): Boolean {
            if (dir == null) return false
            return try {
                // Canonical forms resolve .. segments and symlinks before the comparison, so
                // root/../other is not treated as inside root.
                val child = File(childPath).canonicalFile
                val parent = dir.canonicalFile
                // The added separator stops a sibling such as /data/app2 from matching /data/app,
                // and a directory does not count as under itself. Any exception counts as not
                // under.
                child.path.startsWith(parent.path + File.separator)
            } catch (e: Exception) {
                false
            }
        }
    }
}
