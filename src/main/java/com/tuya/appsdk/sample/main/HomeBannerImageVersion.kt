/*
 * Builds the stored version record for a banner image from the result of an HTTP check, and
 * schedules the next check for one day (86,400,000 ms) later.
 */
package com.tuya.appsdk.sample.main

import java.net.HttpURLConnection

internal data class HomeBannerImageVersion(
    val signature: String?,
    val etag: String?,
    val lastModified: String?,
    val checkedAtMillis: Long,
    val nextCheckAtMillis: Long
) {
    companion object {
        fun fromHttpResponse(
            current: HomeBannerImageVersion?,
            responseCode: Int,
            etag: String?,
            lastModified: String?,
            nowMillis: Long,
            contentSha256: String? = null
        ): HomeBannerImageVersion = when (responseCode) {
            HttpURLConnection.HTTP_NOT_MODIFIED -> {
                // A 304 only confirms a version that is already known, so it throws
                // IllegalArgumentException when there is no stored signature; otherwise it keeps
                // the old signature and validators and just moves both timestamps.
                requireNotNull(current?.signature) { "304 without a known image version" }
                current.copy(checkedAtMillis = nowMillis, nextCheckAtMillis = nowMillis + 86_400_000L)
            }
            HttpURLConnection.HTTP_OK -> {
                val cleanEtag = etag?.takeIf { it.isNotBlank() }
                val cleanLastModified = lastModified?.takeIf { it.isNotBlank() }
                // Blank headers count as absent, and the signature source is chosen in this order:
                // ETag, then Last-Modified, then body hash. For example, ETag "abc" gives
                // "etag:abc". With nothing available, the signature embeds the current time, so
                // every such check yields a new one.
                val signature = when {
                    cleanEtag != null -> "etag:$cleanEtag"
                    cleanLastModified != null -> "modified:$cleanLastModified"
                    contentSha256 != null -> "sha256:$contentSha256"
                    else -> "unversioned:$nowMillis"
                }
                HomeBannerImageVersion(signature, cleanEtag, cleanLastModified, nowMillis, nowMillis + 86_400_000L)
            }
            else -> throw IllegalArgumentException("Banner version HTTP $responseCode")
        }
    }
}
