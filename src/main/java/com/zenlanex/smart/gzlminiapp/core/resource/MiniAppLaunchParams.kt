package com.zenlanex.smart.gzlminiapp.core.resource

import android.os.Bundle

/**
 * Mini App launch parameters
 *
 * @param originalParams original parameters
 * @param miniAppId mini app id
 * @param extraId mini app extra id
 * @param useMiniAppVersion mini app version
 * @param devType mini app dev type
 * @param extraInfo mini app extra info
 * @param entryCode mini app entry code
 * @param channelId mini app channel id
 * @param pagePath mini app page path
 * @param experienceCode mini app experience code
 * @param productId mini app product id
 * @param preLaunchTime mini app pre launch time
 */
data class MiniAppLaunchParams(
    val originalParams: Bundle,
    val miniAppId: String? = null,
    val extraId: String? = null,
    val useMiniAppVersion: String? = null,
    val devType: Int = 0,
    val extraInfo: MiniAppExtraInfo? = null,
    val entryCode: String? = null,
    val channelId: String? = null,
    val ignoreAiPtChannelCache: Boolean = false,
    val pagePath: String? = null,
    val experienceCode: String? = null,
    val productId: String? = null,
    val preLaunchTime: Long = 0,
    val traceId: String? = null,
)
