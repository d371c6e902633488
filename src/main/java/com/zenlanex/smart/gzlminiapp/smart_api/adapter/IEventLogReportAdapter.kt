package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface IEventLogReportAdapter {
    fun event(
        eventId: String,
        params: Map<String, Any>
    )

    fun beginEvent(
        eventId: String,
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    )

    fun endEvent(
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    )

    fun traceEvent(
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    )

    fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTack: String?
    )

}
