package com.zenlanex.smart.gzlminiapp.core.resource.task

/**
 * Resolved mini app id, version, entry code, type and path that MiniAppSpecTask completes with.
 */
class MiniAppSpec(
    val miniAppId: String,
    val appVersion: String?,
    val entryCode: String?,
    val appType: String?,
    val path: String?,
    experienceCode: String?
)
