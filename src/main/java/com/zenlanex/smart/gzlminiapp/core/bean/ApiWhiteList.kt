package com.zenlanex.smart.gzlminiapp.core.bean

/** One whitelisted API ("module.method") and the mini-apps allowed to call it. */
data class ApiWhiteList(
    val moduleName: String?,
    val methodName: String?,
    val miniprogramIds: Set<String>
)
