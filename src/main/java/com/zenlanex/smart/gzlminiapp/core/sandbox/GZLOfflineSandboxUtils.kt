/*
 * Resolves the offline-package directories under a base path and can delete them. The root is
 * baseDirPath followed directly by MiniOffline, so baseDirPath needs a trailing separator.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils

import java.io.File

class GZLOfflineSandboxUtils(val baseDirPath: String) : IGZLOfflineSandboxManager {
    @Override
    override fun getOfflineRootDir(): String {
        val path = "${baseDirPath}MiniOffline"
        GZLFileUtils.ensureDirectory(path)
        return path
    }

    @Override
    override fun getOfflineParent(): String {
        // Creates the root through getOfflineRootDir but not this child folder.
        return "${getOfflineRootDir()}${File.separator}miniapp_offline"
    }

    @Override
    override fun deleteAll() {
        // Removes the root and everything in it; the next getOfflineRootDir call recreates it
        // empty.
        GZLFileUtils.deleteRecursively(File(getOfflineRootDir()))
    }

    companion object {
        /**
         * Filled lazily by GZLSandboxMiniApp.getOfflineSandbox.
         */
        @Volatile
        var instance: GZLOfflineSandboxUtils? = null
    }
}
