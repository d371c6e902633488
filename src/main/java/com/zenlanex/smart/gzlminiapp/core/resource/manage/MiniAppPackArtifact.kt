package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 小程序包产物
 *
 * 记录小程序包所在的目录。
 *
 * @property packageDir 小程序包目录
 */
class MiniAppPackArtifact(
    val miniAppInfo: MiniAppInfo,
    val packageDir: String,
)
