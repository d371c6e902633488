/*
 * Redeclares the event reporting contract. event sends a one-shot event with params, while
 * beginEvent opens a traced event whose traceId is passed again to endEvent and traceEvent.
 * reportJSError takes nullable strings describing a mini-app script error.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter

/**
 * 日志上报
 */
interface EventLogReportWrapper : IEventLogReportAdapter {
    override fun event(
        eventId: String,
        params: Map<String, Any>
    )

    /**
     * publicMap and privateMap are both required non-null maps, so callers pass empty maps when
     * there is nothing to add.
     */
    override fun beginEvent(
        eventId: String,
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    )

    /**
     * endEvent and traceEvent take no eventId. They receive the same traceId and map types as
     * beginEvent.
     */
    override fun endEvent(
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    )

    override fun traceEvent(
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    )

    override fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTack: String?
    )

}
