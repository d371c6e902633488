/*
 * Builds package directory paths from the mini app's root path plus a trailing separator. The
 * split package directory is that same root, whatever split package is passed.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import java.io.File

object SplitPackageUtils {

    fun getPackageDir(miniAppInfo: MiniAppInfo): String {
        return GZLMiniAppPackage.getMiniAppRootPath(miniAppInfo) + File.separator
    }

    fun getSplitPackageDir(miniAppInfo: MiniAppInfo, splitPackageInfo: SplitPackageInfo): String {
        return getPackageDir(miniAppInfo)
    }
}
