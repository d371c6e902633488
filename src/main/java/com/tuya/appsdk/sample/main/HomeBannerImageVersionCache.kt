/*
 * Works out, for each image URL, a signature string that changes when the banner image changes,
 * and saves the result as JSON in SharedPreferences. getImageSignature returns the saved signature
 * while it is inside its check window. Otherwise it sends a conditional HEAD request, and falls
 * back to a full GET whose body is hashed when HEAD is refused or returns no validators. All calls
 * are serialised on the object's lock and block the caller for up to the network timeouts.
 */
package com.tuya.appsdk.sample.main

import android.content.Context
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

internal object HomeBannerImageVersionCache {
    fun getImageSignature(context: Context, url: String): String? = synchronized(this) {
        val stored = loadVersion(context, url)
        val now = System.currentTimeMillis()
        // Requiring now >= checkedAt means a saved check time in the future, for example after the
        // clock moves back, forces a fresh check instead of trusting the cached value.
        if (stored != null && now >= stored.checkedAtMillis && now < stored.nextCheckAtMillis) {
            return stored.signature
        }
        // Any failure keeps the previous signature and validators but retries after five minutes
        // (300,000 ms) instead of a day. This covers network errors, unexpected status codes and a
        // 304 with no stored signature. If nothing was stored before, the returned signature is
        // null.
        val refreshed = runCatching { checkImageVersion(url, stored) }
            .getOrElse {
                val checkedAt = System.currentTimeMillis()
                HomeBannerImageVersion(
                    signature = stored?.signature,
                    etag = stored?.etag,
                    lastModified = stored?.lastModified,
                    checkedAtMillis = checkedAt,
                    nextCheckAtMillis = checkedAt + 300_000L
                )
            }
        // The record is written even after a failure, so the short retry window survives until the
        // next call; apply() commits asynchronously.
        context.getSharedPreferences("sytanix_home_banner", Context.MODE_PRIVATE)
            .edit()
            .putString(cacheKey(url), JSONObject().apply {
                // JSONObject.put with a null value removes the key, so absent fields are simply
                // missing and loadVersion reads them back as null.
                put("signature", refreshed.signature)
                put("etag", refreshed.etag)
                put("lastModified", refreshed.lastModified)
                put("checkedAt", refreshed.checkedAtMillis)
                put("nextCheckAt", refreshed.nextCheckAtMillis)
            }.toString())
            .apply()
        return refreshed.signature
    }

    private fun checkImageVersion(url: String, current: HomeBannerImageVersion?): HomeBannerImageVersion {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "HEAD"
        connection.connectTimeout = 2_000
        connection.readTimeout = 2_000
        connection.useCaches = false
        // Sends If-None-Match when an ETag is known and falls back to If-Modified-Since only when
        // it is not; the elvis works because the let block returns Unit rather than null.
        current?.etag?.let { connection.setRequestProperty("If-None-Match", it) }
            ?: current?.lastModified?.let { connection.setRequestProperty("If-Modified-Since", it) }
        try {
            val responseCode = connection.responseCode
            val etag = connection.getHeaderField("ETag")
            val lastModified = connection.getHeaderField("Last-Modified")
            // HEAD unsupported or a 200 without version headers: fall back to hashing the body.
            val canTrustResponse = responseCode !in listOf(405, 501) &&
                (responseCode != 200 || !etag.isNullOrBlank() || !lastModified.isNullOrBlank())
            // Example: a 200 with neither ETag nor Last-Modified, or a 405, goes to hashing, while
            // a 304 or a 404 goes to fromHttpResponse. A 404 then throws there, and the caller
            // handles the failure.
            return if (canTrustResponse) {
                HomeBannerImageVersion.fromHttpResponse(
                    current = current,
                    responseCode = responseCode,
                    etag = etag,
                    lastModified = lastModified,
                    nowMillis = System.currentTimeMillis()
                )
            } else {
                computeContentVersion(url, current)
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Makes a second, full GET and reads the whole body, which is why it allows a longer read
     * timeout than the HEAD check.
     */
    private fun computeContentVersion(url: String, current: HomeBannerImageVersion?): HomeBannerImageVersion {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 2_000
        connection.readTimeout = 6_000
        connection.useCaches = false
        try {
            // A non-200 status raises IllegalStateException, which the caller turns into a
            // five-minute retry.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) error("Banner image HTTP ${connection.responseCode}")
            val digest = MessageDigest.getInstance("SHA-256")
            connection.inputStream.use { stream ->
                val buffer = ByteArray(8 * 1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // The hash is 64 lowercase hex characters; fromHttpResponse uses it only if this GET
            // also returned no ETag or Last-Modified.
            val contentSha256 = digest.digest().joinToString("") { "%02x".format(it) }
            return HomeBannerImageVersion.fromHttpResponse(
                current = current,
                responseCode = HttpURLConnection.HTTP_OK,
                etag = connection.getHeaderField("ETag"),
                lastModified = connection.getHeaderField("Last-Modified"),
                nowMillis = System.currentTimeMillis(),
                contentSha256 = contentSha256
            )
        } finally {
            connection.disconnect()
        }
    }

    /**
     * A missing entry, unparseable JSON or missing timestamps all give null, which the caller
     * treats as never checked.
     */
    private fun loadVersion(context: Context, url: String): HomeBannerImageVersion? = runCatching {
        val json = context.getSharedPreferences("sytanix_home_banner", Context.MODE_PRIVATE)
            .getString(cacheKey(url), null)
            ?: return@runCatching null
        val root = JSONObject(json)
        HomeBannerImageVersion(
            signature = root.optStringOrNull("signature"),
            etag = root.optStringOrNull("etag"),
            lastModified = root.optStringOrNull("lastModified"),
            checkedAtMillis = root.getLong("checkedAt"),
            nextCheckAtMillis = root.getLong("nextCheckAt")
        )
    }.getOrNull()

    /**
     * optString returns an empty string for a missing key; the literal "null" is also rejected.
     */
    private fun JSONObject.optStringOrNull(name: String): String? =
        optString(name).takeIf { it.isNotBlank() && it != "null" }

    /**
     * Hashing the URL gives a fixed-length key of "image_version_" plus 64 hex characters,
     * whatever the URL length.
     */
    private fun cacheKey(url: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray(Charsets.UTF_8))
        return "image_version_" + digest.joinToString("") { "%02x".format(it) }
    }
}
