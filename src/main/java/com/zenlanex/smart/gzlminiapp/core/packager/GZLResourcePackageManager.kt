/*
 * Creates one GZLMiniAppPackage per manager on first access to gzlMiniAppPackage and reuses it
 * after that.
 */
package com.zenlanex.smart.gzlminiapp.core.packager

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck

/**
 * GZL 小程序资源包管理器
 */
public class GZLResourcePackageManager internal constructor(checkBuilder: BaseEntranceCheck.CheckBuilder) {
    internal val gzlMiniAppPackage by lazy { GZLMiniAppPackage() }
}
