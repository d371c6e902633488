/*
 * Forwards event-tracking calls to a stat service, and mini-app script errors to a crash-reporting
 * service. Each service is looked up once, by interface name, from the micro-service manager.
 * Every method uses a safe call on its nullable service, so it does nothing when that service is
 * not registered.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.statapi.StatService

/**
 * 上报统计埋点adapter 的实现
 */
class EventLogReportAdapter : IEventLogReportAdapter {

    /**
     * 获取上报埋点统计的服务
     */
    private val statService by lazy {
        // Resolved on first use and cached; if the lookup returns null, it stays null and every
        // later stat call is skipped.
        MicroContext.getServiceManager()
            .findServiceByInterface(StatService::class.java.name) as StatService?
    }

    /**
     * 获取上报异常的埋点服务
     */
    private val crashService by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface(ThingCrashService::class.java.name) as ThingCrashService?
    }

    override fun beginEvent(
        eventId: String,
        traceId: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        statService?.beginEvent(eventId, traceId, publicMap, privateMap)
    }

    override fun endEvent(traceId: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        statService?.endEvent(traceId, publicMap, privateMap)
    }

    override fun event(eventId: String, params: Map<String, Any>) {
        statService?.eventObjectMap(eventId, params)
    }

    /**
     * 上报js异常到自己的apm
     */
    override fun reportJSError(
        packageId: String?,
        packageVersion: String?,
        gzminiVersion: String?,
        errType: String?,
        errMessage: String?,
        stackTrack: String?,
    ) {
        val extraInfoMap: MutableMap<String, Any?> = HashMap()
        // Each id and version key is added only when its argument is non-null, so absent values
        // are left out of the map rather than stored as null.
        packageId?.let {
            extraInfoMap["miniAppId"] = it
        }
        packageVersion?.let { extraInfoMap["miniAppVersion"] = it }
        gzminiVersion?.let { extraInfoMap["frameworkVersion"] = it }
        val reason: MutableMap<String, String> = HashMap()
        // A null error type is reported as "business", and this map is serialized to a JSON string
        // to form the reason argument.
        reason["errorType"] = errType ?: "business"
        try {
            /** stackTrack 是js层发送过来的json字符串格式的数据。 */
            val stackTrackArray: JSONArray = JSON.parseArray(stackTrack)
            // Only the first element of the parsed array is kept; text that is not a JSON array,
            // or an empty array, throws here and falls to the catch branch.
            val logStack: Any = stackTrackArray[0]
            extraInfoMap["miniAppStack"] = logStack
        } catch (exp: Exception) {
            // stackTrack 字段不符合规范时，所以设置为不规范
            val jsStack: JSONObject = JSONObject()
            // The fallback keeps the raw stack text next to the message, so the report keeps the
            // text even when it cannot be parsed.
            jsStack["message"] = errMessage
            jsStack["stack"] = stackTrack
            extraInfoMap["miniAppStack"] = jsStack
        }
        // Both branches set miniAppStack before this call, and the third argument is always an
        // empty list.
        crashService?.reportMiniappCrash(
            GZLWrapper.getApplication(),
            JSON.toJSONString(reason),
            emptyList(),
            extraInfoMap
        )
    }

    override fun traceEvent(traceId: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        statService?.trackEvent(traceId, publicMap, privateMap)
    }
}
