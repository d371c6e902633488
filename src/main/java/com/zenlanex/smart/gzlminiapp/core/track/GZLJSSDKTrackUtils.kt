/*
 * Sends JSSDK download-progress and error events, each starting from a copy of the shared
 * commonParams map that other code may set.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import java.util.AbstractMap
import java.util.HashMap

object GZLJSSDKTrackUtils {
    @JvmField
    var jssdkTimestamp: Long = 0

    /**
     * Mutable and replaceable from outside; both methods copy it before adding their own fields.
     */
    @JvmField
    var commonParams: AbstractMap<String, Any?> = HashMap()

    @JvmStatic
    fun trackDownloadProgress(progress: Int?, url: String?, errorMsg: String?, jssdkVersion: String?) {
        val params = HashMap<String, Any?>()
        params.putAll(HashMap<String, Any?>(commonParams))
        params["url"] = url
        // Null arguments are kept as null values rather than omitted.
        params["errorMsg"] = errorMsg
        params["jssdkVersion"] = jssdkVersion
        params["progress"] = progress
        GZLBasicTrackUtils.trackEvent("c563ce9fda5df1608647e5d9ead86c91", params)
    }

    @JvmStatic
    fun trackJssdkError(errorMsg: String?) {
        val params = HashMap<String, Any?>()
        params.putAll(HashMap<String, Any?>(commonParams))
        params["errorMsg"] = errorMsg
        params["errorType"] = "JSSDK"
        GZLBasicTrackUtils.trackEvent("be418c1774e5924c41c86b017a40259d", params)
    }
}
