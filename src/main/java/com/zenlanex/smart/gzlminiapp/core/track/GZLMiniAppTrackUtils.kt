/*
 * Keeps per-mini-app tracking state in shared maps and sends analytics events through
 * GZLBasicTrackUtils.trackEvent and trace spans through GZLWrapper. The maps are keyed by the app
 * id, or by a uniqueCode from the launch bundle while no id exists yet. onAppLaunch or onAppStart
 * builds a common payload with buildBaseParams and stores it in trackParams. Each later report
 * method copies that stored payload first and then adds its own fields, so a report made before
 * launch carries only its own fields. onAppLaunch opens a span keyed by the MiniApp's hashCode,
 * and traceEventWithParams adds to it. onAppExit closes the span, reports the session time and
 * clears most of the app's entries. restoreAppState moves the start time and container key from a
 * uniqueCode entry onto the real id.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLMiniAppTrackUtils {

    /**
     * Session start per app id or uniqueCode, written by onAppLaunch and copied by
     * restoreAppState; onAppExit measures the session from it, and getStartTime returns 0 when it
     * is absent.
     */
    @JvmField
    val startTimes = HashMap<String?, Long>()

    /**
     * Launch timestamp written by onMiniAppStart and onAppStart; reportPackageLoad measures the
     * package load time from it and then removes it.
     */
    @JvmField
    val launchTimes = HashMap<String?, Long>()

    /**
     * Time of the most recent onAppHide for each id, cleared in onAppExit.
     */
    @JvmField
    val hideTimes = HashMap<String?, Long>()

    @JvmField
    val pendingTimes = HashMap<String?, Long>()

    @JvmField
    val loadTimes = HashMap<String?, Long>()

    @JvmField
    val sizeTimes = HashMap<String?, Long>()

    @JvmField
    val durations = HashMap<String?, Long>()

    /**
     * Set to true by onAppHide and removed on exit.
     */
    @JvmField
    val hiddenFlags = HashMap<String?, Boolean>()

    /**
     * reportPackageLoad reports only when this holds false for the id; an absent entry or true
     * suppresses the report.
     */
    @JvmField
    val readyFlags = HashMap<String?, Boolean>()

    @JvmField
    val pendingStarts = HashMap<String?, Long>()

    /**
     * Common payload per id or uniqueCode; report methods copy it first, so fields they add
     * afterwards override stored keys of the same name.
     */
    @JvmField
    val trackParams = HashMap<String?, MutableMap<String, Any?>>()

    /** Whether the resources of each launching app were ready when its loading screen was left. */
    val resourcesPreparedMap = HashMap<String?, Boolean>()

    /**
     * Container key string per id or uniqueCode, written when a payload is built in onAppLaunch or
     * restoreAppState.
     */
    @JvmField
    val containerKeys = HashMap<String?, String>()

    @JvmField
    val extras = LinkedHashMap<String?, Any?>()

    /**
     * onAppExit reports hasHide as true only when this value is above 0.
     */
    @JvmField
    val hideDurations = HashMap<String?, Long>()

    /**
     * Subtracted from the session time in onAppExit; a missing entry counts as 0.
     */
    @JvmField
    val pausedDurations = HashMap<String?, Long>()

    @JvmStatic
    fun onMiniAppStart(miniAppInfo: MiniAppInfo) {
        // With a null id no launch time is stored and no event is sent.
        if (miniAppInfo.miniProgramId == null) return
        launchTimes[miniAppInfo.miniProgramId!!] = System.currentTimeMillis()
        // Uses the stored payload map itself when one exists; otherwise it builds fresh common
        // params with appId, and these are not stored back in trackParams.
        val params = trackParams[miniAppInfo.miniProgramId!!] ?: GZLBasicTrackUtils.buildCommonParams().apply {
            this["appId"] = miniAppInfo.miniProgramId!!
        }
        GZLBasicTrackUtils.trackEvent("b394fb1b29b95ebc81bba44b19e8f71d", params)
    }

    @JvmStatic
    fun buildPackageParams(
        miniAppInfo: MiniAppInfo?,
        path: String?
    ): HashMap<String, Any?> {
        val packType = GZLMiniAppPackage.getPageSubPackageType(miniAppInfo, path)
        val packName = GZLMiniAppPackage.getPageSubPackageRoot(miniAppInfo, path)
        val params = HashMap<String, Any?>()
        // Maps the sub-package type code to a label, for example 3 to "independent"; any code
        // outside 1 to 4 gives an empty string.
        val packageType = when (packType) {
            1 -> {
                "full"
            }

            2 -> {
                "main"
            }

            3 -> {
                "independent"
            }

            4 -> {
                "partial"
            }

            else -> {
                ""
            }
        }
        params["package_type"] = packageType
        params["package_name"] = packName
        return params
    }

    @JvmStatic
    fun reportPackageLoad(
        miniAppInfo: MiniAppInfo?,
        path: String?,
        miniAppSize: Double?,
        downTime: Long?
    ) {
        // A missing entry yields null, which is not equal to false, so the flag must have been set
        // to false explicitly for anything to be reported.
        if (readyFlags[miniAppInfo?.miniProgramId] == false) {
            val params = HashMap<String, Any?>()
            trackParams[miniAppInfo?.miniProgramId]?.let { params.putAll(it) }
            // Package fields are added after the stored payload, so they replace any package_type
            // or package_name already in it.
            params.putAll(buildPackageParams(miniAppInfo, path))
            params["miniAppSize"] = miniAppSize
            // Milliseconds since the launch time; for example, a launch at 1000 and a report at
            // 3500 give 2500. With no launch time stored, the value falls back to 0.
            params["time"] = System.currentTimeMillis() - (launchTimes[miniAppInfo?.miniProgramId]
                ?: 0L)
            params["down_time"] = downTime
            GZLBasicTrackUtils.trackEvent("5f1dd18136ca4174b6e0ee9aa026005d", params)
            // The launch time is dropped once it has been reported.
            launchTimes.remove(miniAppInfo?.miniProgramId)
        }
    }

    @JvmStatic
    fun reportPackageEvent(miniAppInfo: MiniAppInfo?, path: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppInfo?.miniProgramId]?.let { params.putAll(it) }
        params.putAll(buildPackageParams(miniAppInfo, path))
        params["source"] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("0710a2389bb83f8d7704bbdb907bb6b1", params)
    }

    @JvmStatic
    fun reportPackageError(miniAppInfo: MiniAppInfo?, path: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppInfo?.miniProgramId]?.let { params.putAll(it) }
        params.putAll(buildPackageParams(miniAppInfo, path))
        params["errorMsg"] = ""
        params["source"] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("399a1fb19be357ca90c123c453df56f6", params)
    }

    @JvmStatic
    fun onAppStart(miniApp: MiniApp?) {
        // The launch time is stored even when the id is null, under the null key that HashMap
        // allows.
        val uniqueCode = miniApp?.miniAppId
        val startTime = System.currentTimeMillis()
        launchTimes[uniqueCode] = startTime
        val params = HashMap<String, Any?>()
        // A fresh payload gets a newly generated container key, so the key already stored for this
        // id is copied over it to keep it the same across starts. containerKeys is not updated
        // here.
        val commonParams = buildBaseParams(miniApp)
        val tempParams = trackParams[miniApp?.miniAppId]
        if (tempParams != null && tempParams["_CONTAINER_UNI_KEY_"] != null) {
            commonParams["_CONTAINER_UNI_KEY_"] =
                tempParams["_CONTAINER_UNI_KEY_"]
        }
        trackParams[miniApp?.miniAppId] = commonParams
        params.putAll(commonParams)
        GZLBasicTrackUtils.trackEvent("b394fb1b29b95ebc81bba44b19e8f71d", params)
    }

    @JvmStatic
    fun buildBaseParams(miniApp: MiniApp?): HashMap<String, Any?> {
        // The common params are added last, so they override any app field with the same key.
        val basicParams = GZLBasicTrackUtils.buildCommonParams()
        val params = HashMap<String, Any?>()
        // With a null miniApp the result holds only the common params and no container key.
        if (miniApp != null) {
            val appId = miniApp.miniAppId
            if (appId != null) {
                params["appId"] = appId
            }
            if (miniApp.miniAppName != null) {
                params["appName"] = miniApp.miniAppName
            }
            val frameworkInfo = miniApp.frameworkInfo
            if (frameworkInfo != null && frameworkInfo.jssdkVersion != null) {
                params["jssdkVersion"] = frameworkInfo.jssdkVersion
            }
            if (miniApp.versionCode != null) {
                params["miniAppVersion"] = miniApp.versionCode
            }
            val miniAppInfo = miniApp.miniAppInfo
            if (miniAppInfo != null) {
                val miniAppEnvType = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)
                // Environment type as reported in the tracking payload
                val miniAppType =when (miniAppEnvType) {
                    0 -> 1
                    1 -> 2
                    2 -> 4
                    100 -> 3
                    else -> {
                        1
                    }
                }
                params["miniappType"] = miniAppType
            }
            // A new id is generated on every call, and callers that need an earlier key copy it in
            // afterwards.
            val uniqueId = GZLBasicTrackUtils.generateRequestId()
            params["_CONTAINER_UNI_KEY_"] = uniqueId
        }
        params.putAll(basicParams)
        return params
    }

    @JvmStatic
    fun onAppLaunch(miniApp: MiniApp?) {
        val params = HashMap<String, Any?>()
        // With no id, state is keyed by the bundle's uniqueCode, which may itself be null. The
        // payload is then plain common params plus a new container key, without any app fields.
        if (miniApp?.miniAppId.isNullOrEmpty()) {
            val uniqueCode = miniApp?.contextManager?.extraBundle?.getString("uniqueCode", null)
            val startTime = System.currentTimeMillis()
            startTimes[uniqueCode] = startTime
            trackParams[uniqueCode] = GZLBasicTrackUtils.buildCommonParams()
            val getCommonParams = trackParams[uniqueCode]
            if (getCommonParams != null) {
                val uniqKey = GZLBasicTrackUtils.generateRequestId()
                getCommonParams.put("_CONTAINER_UNI_KEY_", uniqKey)
                containerKeys[uniqueCode] = uniqKey
                params.putAll(getCommonParams)
            }

        } else {
            val start = System.currentTimeMillis()
            startTimes[miniApp?.miniAppId] = start
            val commonParams = buildBaseParams(miniApp)
            trackParams[miniApp?.miniAppId] = commonParams
            val getCommonParams = trackParams[miniApp?.miniAppId]
            if (getCommonParams != null) {
                containerKeys[miniApp?.miniAppId] =
                    getCommonParams["_CONTAINER_UNI_KEY_"].toString()
                params.putAll(getCommonParams)
            }
        }
        // traceEventWithParams and onAppExit use the same hashCode string, so they reach this span
        // only with the same MiniApp instance.
        miniApp?.let { mini ->
            // The trace id is derived from the mini app instance
            GZLWrapper.beginEvent(
                "166ae7bd7dc5da2a41b0612344341b98",
                mini.hashCode().toString(),
                params as Map<String, Any>,
                emptyMap()
            )
        }
        // The analytics event is sent even when miniApp is null and no span was opened.
        GZLBasicTrackUtils.trackEvent("0b2577cdb47dfefb6254af47c713ddb4", params)
    }

    @JvmStatic
    fun traceAppEvent(miniApp: MiniApp?, event: String) {
        traceEventWithParams(event, miniApp, null)
    }

    @JvmStatic
    fun traceEventWithParams(event: String, miniApp: MiniApp?, params: MutableMap<String, Any?>?) {
        miniApp?.let { mini ->
            val eventParams = params ?: LinkedHashMap()
            eventParams.put("event", event)
            eventParams.put("timestamp", System.currentTimeMillis())
            GZLWrapper.traceEvent(mini.hashCode().toString(), eventParams as Map<String, Any>, emptyMap())
        }
    }

    @JvmStatic
    fun onAppHide(miniAppId: String?) {
        // The flag is set before the event is sent, and the hide time is recorded after it.
        hiddenFlags[miniAppId] = true
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let {
            params.putAll(it)
        }
        GZLBasicTrackUtils.trackEvent("57b1579347123d9a62697a55064ee63d", params)
        hideTimes[miniAppId] = System.currentTimeMillis()
    }

    @JvmStatic
    fun reportEventMetrics(
        miniAppId: String?,
        loadTime: Long?,
        packageSize: Double?,
        errMsg: String?
    ) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let {
            params.putAll(it)
        }
        params["time"] = loadTime
        params["size"] = packageSize
        params["eventName"] = errMsg
        GZLBasicTrackUtils.trackEvent("k9J5bV3nZ1yT6wF0cL8rM4qP7dX2hQ5", params)
    }

    @JvmStatic
    fun reportLaunchFailed(app: MiniApp, errorCode: Int) {
        val params = mutableMapOf<String, Any?>()
        trackParams[app.miniAppId]?.let {
            params.putAll(it)
        }
        params["failReason"] = errorCode
        GZLBasicTrackUtils.trackEvent("c538ac2674d7e6fb10d02a70e6e2882b", params)
    }

    @JvmStatic
    fun reportError(miniAppId: String?, errorMsg: String?, errorType: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = errorMsg
        params["errorType"] = errorType
        GZLBasicTrackUtils.trackEvent("be418c1774e5924c41c86b017a40259d", params)
    }

    @JvmStatic
    fun reportRuntimeError(miniAppId: String?, message: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = message
        params["source"] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("e3bdcdbf4ae6480a33a8f0cd731024da", params)
    }

    @JvmStatic
    fun reportMiniAppError(miniAppId: String, message: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = message
        params["source"] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("2040a8820454fa86e1a95e4a61085472", params)
    }

    @JvmStatic
    fun onAppExit(miniApp: MiniApp?) {
        val params = HashMap<String, Any?>()
        trackParams[miniApp?.miniAppId]?.let {
            params.putAll(it)
        }
        // Wall time minus paused time; for example, a start at 10000, an exit at 70000 and 5000
        // paused give 55000.
        val time = System.currentTimeMillis() -
                (startTimes[miniApp?.miniAppId] ?: 0L) - (pausedDurations[miniApp?.miniAppId] ?: 0L)
        params["time"] = time
        params["hasHide"] = (hideDurations[miniApp?.miniAppId] ?: 0L) > 0

        // Ends the span opened in onAppLaunch for the same instance.
        miniApp?.let { mini ->
            GZLWrapper.endEvent(mini.hashCode().toString(), params as Map<String, Any>, emptyMap())
        }

        GZLBasicTrackUtils.trackEvent("34873bb6f3bb39751c7c89dd12d0455a", params)
        // Cleanup runs after the event has been sent. durations, extras, resourcesPreparedMap and
        // entries stored under a uniqueCode keep their values.
        startTimes.remove(miniApp?.miniAppId)
        launchTimes.remove(miniApp?.miniAppId)
        hideTimes.remove(miniApp?.miniAppId)
        pendingTimes.remove(miniApp?.miniAppId)
        loadTimes.remove(miniApp?.miniAppId)
        sizeTimes.remove(miniApp?.miniAppId)
        hideDurations.remove(miniApp?.miniAppId)
        pausedDurations.remove(miniApp?.miniAppId)
        hiddenFlags.remove(miniApp?.miniAppId)
        readyFlags.remove(miniApp?.miniAppId)
        trackParams.remove(miniApp?.miniAppId)
        containerKeys.remove(miniApp?.miniAppId)
        pendingStarts.remove(miniApp?.miniAppId)
    }

    @JvmStatic
    fun getContainerKey(pagePath: String?): String? {
        // Looks the given string up directly in containerKeys, so it finds a key only when that
        // string matches an id or uniqueCode stored there.
        return containerKeys[pagePath]
    }

    @JvmStatic
    fun restoreAppState(miniApp: MiniApp?, uniqueCode: String) {
        // The uniqueCode entries are read but left in place. Without a stored payload, the id's
        // existing payload is kept and only containerKeys is refreshed from it.
        val startTime = startTimes[uniqueCode]
        if (startTime != null) {
            startTimes[miniApp?.miniAppId] = startTime
        }

        val tempParams = trackParams[uniqueCode]
        if (tempParams != null) {
            // The payload is rebuilt with app fields but keeps the container key generated at
            // launch, so events before and after the id exists share it.
            val params = buildBaseParams(miniApp)
            if (tempParams["_CONTAINER_UNI_KEY_"] != null) {
                params["_CONTAINER_UNI_KEY_"] = tempParams["_CONTAINER_UNI_KEY_"]
            }
            trackParams[miniApp?.miniAppId] = params
        }
        trackParams[miniApp?.miniAppId]?.let {
            containerKeys[miniApp?.miniAppId] = it["_CONTAINER_UNI_KEY_"].toString()
        }
    }

    @JvmStatic
    fun getStartTime(miniAppId: String?): Long {
        return startTimes[miniAppId] ?: 0L
    }

    @JvmStatic
    fun getDuration(miniAppId: String?): Long {
        // Returns 0 when no duration has been stored for the id.
        return durations[miniAppId] ?: 0L
    }
}
