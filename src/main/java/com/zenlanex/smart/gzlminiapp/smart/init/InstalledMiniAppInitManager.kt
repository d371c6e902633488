package com.zenlanex.smart.gzlminiapp.smart.init

import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/**
 * Installs the normal mini-apps that the app ships pre-installed (its assets under [ASSET_DIR], one
 * folder a unique code) into the sandbox, each in its mini-app directory.
 */
object InstalledMiniAppInitManager {
    const val ASSET_DIR = "miniapp"

    /** The unique codes the app ships pre-installed. */
    @JvmStatic
    fun preInstalledUniCodes(): List<String> =
        GZLWrapper.getApplication().assets.list(ASSET_DIR)?.toList() ?: emptyList()

    /** Copies each pre-installed mini-app into the sandbox; false when none ships or a copy fails. */
    @JvmStatic
    fun preInstalledNormalAppIntoSandbox(): Boolean {
        val codes = preInstalledUniCodes()
        return codes.isNotEmpty() && codes.all {
            runCatching { copyAsset("$ASSET_DIR/$it", File(GZLSandboxMiniApp.getInstance().getMiniAppIdDir(it))) }.isSuccess
        }
    }

    private fun copyAsset(path: String, target: File) {
        val assets = GZLWrapper.getApplication().assets
        val children = assets.list(path)
        if (children.isNullOrEmpty()) {
            target.parentFile?.mkdirs()
            assets.open(path).use { input -> target.outputStream().use { input.copyTo(it) } }
            return
        }
        children.forEach { copyAsset("$path/$it", File(target, it)) }
    }
}
