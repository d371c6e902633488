/*
 * Runs mini-app native API calls on the invoker's API thread, passes them through a fixed chain of
 * interceptors, and hands them to the V2 API manager. Every outcome is wrapped in an ApiResultSpec
 * that records start and end times from elapsedRealtime. universalApi is asynchronous: it reports
 * through IApiResultCallback and passes the callbackId back as keep. universalApiSync blocks the
 * calling thread on the invoker's lock until the posted work signals it or the wait times out.
 * Both paths share requestCounter for log ids, the lazily registered NativeApiTracker and the
 * interceptors list. Parameter, context and chain failures all become the manager's default error,
 * flagged as failed. dispatchEvent carries events the other way, into the mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.ApiWhitelistInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.BaseMiniAppInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.FilePathInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.NetworkRequestInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.PermissionInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.RouteInterceptor
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.NativeApiTracker
import com.zenlanex.smart.gzlminiapp.core.track.Tracker
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.ApiManager
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.apimanager2.ApiErrorProvider
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.ThingPluginResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Miniapp2 apiChannel
 *
 * 小程序2.0的ApiChannel实现
 *
 */
open class MiniAppApiChannel2(
    miniApp: MiniApp,
    miniAppContext: MiniAppContext
) :
    BaseMiniAppApiChannel(miniApp, miniAppContext), Loggable {
    /**
     * Backs every Loggable override below, so all of this channel's logging goes through this
     * single Tag.
     */
    private val private_tag = Tag("ApiChannel2")

    /**
     * The api manager.
     */
    private val apiManager = TUNIApiManagerV2()


    /**
     * The counter for api requests.
     */
    private val requestCounter = AtomicInteger(0)

    /**
     * Looks up the NativeApiTracker in miniApp.tracker.children, keyed by class name, and creates
     * one there if none exists. Because the property is lazy, the first result is kept for the
     * channel's lifetime, and that includes null when the parent tracker was already released.
     */
    private val apiTracker: NativeApiTracker? by lazy {
        val tracker = miniApp.tracker
        var registered: Tracker? = null
        // When the parent tracker is released, registered stays null and nothing is created or
        // added to children.
        if (!tracker.released.get()) {
            val existing = tracker.children[NativeApiTracker::class.java.name]
            if (existing != null) {
                registered = existing
            } else {
                // Create and cache the tracker once; a failed creation yields null
                registered = synchronized(tracker.children) {
                    // Reads the map again while holding its lock, so two callers that both missed
                    // the first lookup do not each create and store a separate tracker.
                    var created = tracker.children[NativeApiTracker::class.java.name]
                    if (created == null) {
                        try {
                            // Builds the tracker by reflection through its constructor that takes
                            // the parent Tracker, so the new child is tied to this mini app's
                            // tracker.
                            created = NativeApiTracker::class.java
                                .getDeclaredConstructor(Tracker::class.java)
                                .newInstance(tracker) as Tracker
                            tracker.children[NativeApiTracker::class.java.name] = created
                        } catch (e: Exception) {
                            return@lazy null
                        }
                    }
                    created
                }
            }
        }
        // Any entry found under this key must be a NativeApiTracker, or this cast throws when the
        // property is first read.
        registered as NativeApiTracker?
    }

    /**
     * The api invoker.
     */
    private val invoker by lazy {
        // The error provider ignores the cause, so thrown exceptions and timeouts produce results
        // of the same shape.
        ApiInvoker<ApiResultSpec>(object : ApiErrorProvider<ApiResultSpec> {
            override fun provideErrorResult(cause: Throwable): ApiResultSpec {
                // Writes 0 and -1 in the time slots instead of elapsedRealtime readings, so these
                // results carry no measured duration.
                return ApiResultSpec.ofObject(
                    0,
                    -1,
                    apiManager.createDefaultError(),
                    false
                )
            }

            // Returned by universalApiSync when the worker has not filled the result before the
            // wait ends.
            override fun provideTimeoutResult(): ApiResultSpec {
                return ApiResultSpec.ofObject(
                    0,
                    -1,
                    apiManager.createDefaultError(),
                    false
                )
            }
        }, null)
    }

    /**
     * The api interceptors.
     */
    private val interceptors: List<BaseMiniAppInterceptor> = listOf(
        ApiWhitelistInterceptor(),
        FilePathInterceptor(),
        NetworkRequestInterceptor(),
        PermissionInterceptor(),
        RouteInterceptor()
    )

    /**
     * Returns the same V2 manager that the internal call paths use, so callers outside this class
     * reach the same API registrations.
     */
    override fun getApiManager(): ApiManager<Any, ThingPluginResult<Any>, Any> {
        return apiManager
    }

    /**
     * Reading invoker here builds it on first use; its apiThread, apiHandler, lock and destroyed
     * flag drive all the threading below.
     */
    override fun getApiInvoker(): ApiInvoker<ApiResultSpec> {
        return invoker
    }

    /**
     * Hands the event to the mini app on the calling thread and times that hand-off in wall-clock
     * milliseconds. Only hand-offs slower than 100 ms are reported as metrics: 150 ms is reported
     * with channelName, while 80 ms is only logged.
     */
    override open fun dispatchEvent(channelName: String, event: TUNIEvent<*>) {
        val dispatchTime = System.currentTimeMillis()
        miniApp.apiEventResultCallback(
            event.eventName,
            event.data,
            event.taskId
        )
        // The gap is taken before the debug log, so JSON serialization of the event data is not
        // counted in the metric.
        val gap = System.currentTimeMillis() - dispatchTime
        if (isEnabled(LogType.D)) {
            logD("EVENT(${event.eventName}|${event.taskId}) --> ${if (event.data !is String) JSON.toJSONString(event.data) else event.data}")
        }
        if (gap > 100) {
            GZLMiniAppTrackUtils.reportEventMetrics(
                miniApp.miniAppId,
                gap,
                0.0,
                channelName
            )
        }
    }

    /**
     * Entry point for asynchronous API calls. The result, success or failure, reaches apiCallback
     * together with callbackId, unless the invoker has been destroyed.
     */
    override fun universalApi(
        module: String,
        method: String,
        apiParamSpec: ApiParamSpec?,
        callbackId: String,
        apiCallback: IApiResultCallback<ApiResultSpec>?
    ) {
        val apiInvoker = getApiInvoker()
        // When already on the API thread, the call runs inline instead of being posted, so it
        // begins before this method returns.
        if (Thread.currentThread() === apiInvoker.apiThread) {
            // After destruction the call is dropped without a word: apiCallback is never invoked.
            if (apiInvoker.destroyed) {
                return
            }
            try {
                // Reading apiTracker creates and registers the channel's tracker on first use.
                apiTracker
                universalApiInternal(this, module, method, apiParamSpec, callbackId, apiCallback)
            } catch (throwable: Throwable) {
                // Any Throwable that escapes the internal call, including Errors, becomes the
                // provider's error result with times 0 and -1.
                apiCallback?.onFail(apiInvoker.errorProvider.provideErrorResult(throwable), callbackId)
            }
        } else {
            // The destroyed flag is checked when the posted task runs, not when it is posted, so a
            // call queued before destruction is dropped as well.
            apiInvoker.apiHandler.post {
                if (apiInvoker.destroyed) {
                    return@post
                }
                try {
                    // Reads the tracker before the call, as the inline branch does, so the tracker
                    // exists however the call reached the API thread.
                    apiTracker
                    universalApiInternal(this, module, method, apiParamSpec, callbackId, apiCallback)
                } catch (throwable: Throwable) {
                    apiCallback?.onFail(apiInvoker.errorProvider.provideErrorResult(throwable), callbackId)
                }
            }
        }
    }

    override val logTag: String
        get() = private_tag.tag

    /**
     * Fetches the plugin constants on the API thread, using the same inline-or-post pattern as
     * universalApi. Exceptions thrown while starting the request are swallowed, so callback may
     * then never be called. A null callback is allowed.
     */
    override fun getPluginConstants(callback: IGZLResultCallback2<ApiResultSpec>?) {
        val apiInvoker = getApiInvoker()
        if (Thread.currentThread() === apiInvoker.apiThread) {
            if (apiInvoker.destroyed) {
                return
            }
            try {
                if (isEnabled(LogType.I)) {
                    logI("API(getConstants) --> ")
                }
                // Taken before the request, so each result covers the time from the request to the
                // moment its callback ran.
                val nowTime = SystemClock.elapsedRealtime()
                // Exactly one of these two lambdas is expected to run. Each wraps the raw payload
                // with the matching success flag.
                apiManager.getConstants(miniappContext, { payload ->
                    if (isEnabled(LogType.I)) {
                        logI("API(getConstants) <-- (SUCCESS)")
                    }
                    callback?.onSuccess(
                        ApiResultSpec.ofObject(
                            nowTime, SystemClock.elapsedRealtime(), payload, true
                        )
                    )
                }, { payload ->
                    if (isEnabled(LogType.E)) {
                        logE("API(getConstants) <-- (FAILED) ${JSON.toJSONString(payload)}")
                    }
                    callback?.onFail(
                        ApiResultSpec.ofObject(
                            nowTime, SystemClock.elapsedRealtime(), payload, false
                        )
                    )
                })
            } catch (throwable: Throwable) {
                // ignored
            }
        } else {
            // Posted version of the block above. It also returns early if the invoker was
            // destroyed before the task ran.
            apiInvoker.apiHandler.post {
                if (apiInvoker.destroyed) {
                    return@post
                }
                try {
                    if (isEnabled(LogType.I)) {
                        logI("API(getConstants) --> ")
                    }
                    val nowTime = SystemClock.elapsedRealtime()
                    apiManager.getConstants(miniappContext, { payload ->
                        if (isEnabled(LogType.I)) {
                            logI("API(getConstants) <-- (SUCCESS)")
                        }
                        callback?.onSuccess(
                            ApiResultSpec.ofObject(
                                nowTime, SystemClock.elapsedRealtime(), payload, true
                            )
                        )
                    }, { payload ->
                        if (isEnabled(LogType.E)) {
                            logE("API(getConstants) <-- (FAILED) ${JSON.toJSONString(payload)}")
                        }
                        callback?.onFail(
                            ApiResultSpec.ofObject(
                                nowTime, SystemClock.elapsedRealtime(), payload, false
                            )
                        )
                    })
                } catch (throwable: Throwable) {
                    // ignored
                }
            }
        }
    }

    /**
     * Synchronous entry point. On the API thread it runs directly and does not check destroyed. On
     * any other thread it posts the work and blocks until the result is ready or the wait ends.
     */
    override fun universalApiSync(
        module: String,
        method: String,
        apiParamSpec: ApiParamSpec?
    ): ApiResultSpec {
        val apiInvoker = getApiInvoker()
        // Running inline on the API thread is required: posting and then waiting there would block
        // the very thread that has to run the work.
        return if (Thread.currentThread() === apiInvoker.apiThread) {
            try {
                apiTracker
                universalApiSyncInternal(this, module, method, apiParamSpec)
            } catch (throwable: Throwable) {
                // Throwables from the inline path come back as the provider's error result instead
                // of propagating.
                return apiInvoker.errorProvider.provideErrorResult(throwable)
            }
        } else {
            // The posted lambda and this thread share this one-slot array and the filled flag.
            // Both are written only while blockingLock is held.
            val resultArray = arrayOfNulls<Any>(1)
            var filled = false
            val condition = apiInvoker.blockingLock.newCondition()
            // The lock is taken before posting. The worker cannot lock it to signal until this
            // thread releases it inside await, so the signal cannot arrive before the wait begins.
            apiInvoker.blockingLock.lock()
            apiInvoker.apiHandler.post {
                // The API call itself runs without the lock. Only the hand-off of the result is
                // locked.
                val apiResult = try {
                    apiTracker
                    universalApiSyncInternal(this, module, method, apiParamSpec)
                } catch (throwable: Throwable) {
                    apiInvoker.errorProvider.provideErrorResult(throwable)
                }
                // The lock is acquired only once the caller is waiting or has already stopped
                // waiting, so a late result is stored but never read.
                apiInvoker.blockingLock.lock()
                try {
                    resultArray[0] = apiResult
                    filled = true
                    condition.signal()
                } finally {
                    apiInvoker.blockingLock.unlock()
                }
            }
            try {
                // A timeout of zero or less means wait with no limit. A timeout of 500 means the
                // caller gives up after about 500 ms.
                if (apiInvoker.syncInvocationTimeoutMs <= 0) {
                    condition.await()
                } else {
                    condition.await(apiInvoker.syncInvocationTimeoutMs, TimeUnit.MILLISECONDS)
                }
            } catch (ignore: InterruptedException) {
            } finally {
                apiInvoker.blockingLock.unlock()
            }
            // The flag decides the outcome. An interrupt or an expired wait with no result both
            // lead to the provider's timeout result, while the posted task may still run later.
            if (filled) {
                resultArray[0] as ApiResultSpec
            } else {
                apiInvoker.errorProvider.provideTimeoutResult()
            }
        }
    }

    /**
     * Assertions follow the app's debug flag.
     */
    override fun isAssertEnabled(): Boolean {
        return GZLWrapper.isAppDebug()
    }

    /**
     * This override and the ones below pass straight to private_tag, keeping the Loggable
     * interface and the tag's settings in one place.
     */
    override fun logE(ex: Exception, message: String) {
        private_tag.logE(ex, message)
    }

    override fun logE(message: String) {
        private_tag.logE(message)
    }

    override fun assert_(value: Boolean, lazyMessage: () -> String) {
        private_tag.assert_(value, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return private_tag.isEnabled(level)
    }

    override fun logD(message: String) {
        private_tag.logD(message)
    }

    override fun logI(message: String) {
        private_tag.logI(message)
    }

    override fun logV(message: String) {
        private_tag.logV(message)
    }

    override fun logW(message: String) {
        private_tag.logW(message)
    }


    companion object {
        /**
         * Used as an identity sentinel in universalApiSyncInternal. It tells "no callback
         * happened" apart from "callback delivered null".
         */
        private val EMPTY_BYTES = ByteArray(0)
        /**
         * Shared body of asynchronous calls. The steps run in order: resolve parameters, record
         * experience data, build the invoke context, run the interceptor chain, then report to
         * resultCallback with keep. Each early failure sends one onFail and returns.
         */
        private fun universalApiInternal(
            channel: MiniAppApiChannel2,
            module: String,
            method: String,
            apiParamSpec: ApiParamSpec?,
            keep: String,
            resultCallback: IApiResultCallback<ApiResultSpec>?,

            ) {
            val manager = channel.apiManager
            // Incremented for each call, sync or async, so log ids are unique across both paths.
            // For example, the seventh call gets id 7.
            val invokeId = channel.requestCounter.incrementAndGet()
            // For example, this gives "API(AR)(7)" when the mini app is ready to show and
            // "API(AJ)(7)" when it is not. A marks the asynchronous path.
            val debugInfo =
                "API(A${if (channel.miniApp.isReadyToShow) "R" else "J"})($invokeId)"
            if (channel.isEnabled(LogType.I)) {
                channel.logI("$debugInfo --> $module.$method")
            }
            val startTime = SystemClock.elapsedRealtime()
            val apiParams: Any?
            try {
                // If parameter resolution throws, the failure goes to onFail and the method
                // returns before experience collection or any interceptor runs.
                apiParams = if (null != apiParamSpec) apiParamSpec.getResolvedParams() else null
            } catch (throwable: Exception) {
                if (channel.isEnabled(LogType.E)) {
                    channel.logE("$debugInfo <-- (FAILED) resolve parameter failed: ${throwable.message}")
                }
                resultCallback?.onFail(
                    ApiResultSpec.ofObject(
                        startTime,
                        SystemClock.elapsedRealtime(),
                        manager.createDefaultError(),
                        false
                    ), keep
                )
                return
            }
            if (channel.isEnabled(LogType.D)) {
                channel.logD("$debugInfo --> PARAMS: ${JSON.toJSONString(apiParams)}")
            }

            // Collection happens after parameters resolve but before the context check, so calls
            // that fail context creation are still counted.
            val miniAppId = channel.miniApp.miniAppId
            // 体验数据收集：记录通用接口调用（universalApi 通信，方法名 = action）
            GZLExperienceManager.getOrCreate(
                miniAppId,
                channel.miniApp.versionCode,
                channel.miniApp.sessionId
            ).collectUniversal(UniversalMethodType.METHOD, method)

            val miniAppInfo = channel.miniApp.miniAppInfo
            val miniProgramId = miniAppInfo?.miniProgramId
            // A context is built only when miniAppInfo and its miniProgramId are both present. The
            // user id comes from GZLWrapper at call time.
            val invokeContext = if (null != miniAppInfo && null != miniProgramId) {
                MiniAppInvokeContext(
                    channel.miniappContext,
                    module,
                    method,
                    apiParams,
                    miniProgramId,
                    miniAppInfo,
                    channel.miniApp,
                    GZLWrapper.getUid()
                )

            } else {
                null
            }
            if (null == invokeContext) {
                if (channel.isEnabled(LogType.E)) {
                    channel.logE("$debugInfo <-- (FAILED) create invoke context failed")
                }
                resultCallback?.onFail(
                    ApiResultSpec.ofObject(
                        startTime,
                        SystemClock.elapsedRealtime(),
                        manager.createDefaultError(),
                        false
                    ), keep
                )
                return
            }

            /**
             * 拦截器顺序：ApiWhitelistInterceptor → FilePathInterceptor → NetworkRequestInterceptor → PermissionInterceptor → RouteInterceptor
             */
            val invokeChain = object : InvokeChain<MiniAppInvokeContext, Any>(
                true,
                channel.interceptors.iterator()

            ) {
                // The terminal step, reached only if the interceptors let the call through. Each
                // callAsync outcome is wrapped in DefaultPayload with the matching success flag.
                override fun provideResult(context: MiniAppInvokeContext): Deferred<InvokeResult<Any>> {
                    return object : Deferred<InvokeResult<Any>>() {
                        /**
                         * Runs when the chain's Deferred is evaluated. Either of the manager's two
                         * callbacks completes it.
                         */
                        override fun onEvaluate(callback: Deferred.ValueCallback<InvokeResult<Any>>) {
                            manager.callAsync(
                                channel.miniappContext,
                                module, method, apiParams, {
                                    callback.onValueEvaluated(
                                        InvokeResult(
                                            DefaultPayload(it), true
                                        )
                                    )
                                }, {
                                    callback.onValueEvaluated(
                                        InvokeResult(
                                            DefaultPayload(it), false
                                        )
                                    )
                                })
                        }
                    }
                }
            }
            try {
                invokeChain.proceed(invokeContext)
                    .evaluate(object : Deferred.ValueCallback<InvokeResult<Any>> {
                        override fun onValueEvaluated(value: InvokeResult<Any>) {
                            // A null payload is treated as failure even if the success flag was
                            // set.
                            val payload = value.contentOrNull
                            if (null != payload) {
                                // The success flag comes from whichever layer produced the
                                // InvokeResult, whether an interceptor or the manager callback in
                                // provideResult.
                                if (value.success) {
                                    if (channel.isEnabled(LogType.I)) {
                                        channel.logI("$debugInfo <-- (SUCCESS)(${SystemClock.elapsedRealtime() - startTime}ms)")
                                    }
                                    if (channel.isEnabled(LogType.D)) {
                                        channel.logD("$debugInfo <-- RESULT: ${JSON.toJSONString(payload)}")
                                    }
                                    // Elapsed time is measured from startTime, which was taken
                                    // before parameter resolution, so the reported span covers the
                                    // whole chain.
                                    resultCallback?.onSuccess(
                                        ApiResultSpec.ofObject(
                                            startTime,
                                            SystemClock.elapsedRealtime(),
                                            payload,
                                            true
                                        ), keep
                                    )
                                } else {
                                    if (channel.isEnabled(LogType.E)) {
                                        channel.logE("$debugInfo <-- (FAILED) ${JSON.toJSONString(payload)}")
                                    }
                                    resultCallback?.onFail(
                                        ApiResultSpec.ofObject(
                                            startTime,
                                            SystemClock.elapsedRealtime(),
                                            payload,
                                            false
                                        ), keep
                                    )
                                }
                            } else {
                                // Sends the manager's default error instead of a null payload.
                                if (channel.isEnabled(LogType.E)) {
                                    channel.logE("$debugInfo <-- (FAILED) invoke chain returns invalid result")
                                }
                                resultCallback?.onFail(
                                    ApiResultSpec.ofObject(
                                        startTime,
                                        SystemClock.elapsedRealtime(),
                                        manager.createDefaultError(),
                                        false
                                    ), keep
                                )
                            }
                        }
                    })
            } catch (throwable: Exception) {
                // Catches Exceptions thrown synchronously by proceed or evaluate. Errors propagate
                // to universalApi, which turns them into the provider's error result.
                if (channel.isEnabled(LogType.E)) {
                    channel.logE("$debugInfo <-- (FAILED) invoke chain throws exception: ${throwable.message}")
                }
                resultCallback?.onFail(
                    ApiResultSpec.ofObject(
                        startTime,
                        SystemClock.elapsedRealtime(),
                        manager.createDefaultError(),
                        false
                    ), keep
                )
            }
        }


        /**
         * Synchronous counterpart of universalApiInternal. It uses the S marker in logs and
         * callSync as the terminal step, and records domTime. The chain must deliver its value
         * during evaluate.
         */
        private fun universalApiSyncInternal(
            channel: MiniAppApiChannel2,
            module: String,
            method: String,
            apiParamSpec: ApiParamSpec?
        ): ApiResultSpec {
            val manager = channel.apiManager
            val invokeId = channel.requestCounter.incrementAndGet()

            val debugInfo =
                "API(S${if (channel.miniApp.isReadyToShow) "R" else "J"})($invokeId)"
            if (channel.isEnabled(LogType.I)) {
                channel.logI("$debugInfo --> $module.$method")
            }
            val startTime = SystemClock.elapsedRealtime()
            val apiParams: Any?
            try {
                apiParams = if (null != apiParamSpec) apiParamSpec.getResolvedParams() else null
            } catch (throwable: Exception) {
                if (channel.isEnabled(LogType.E)) {
                    channel.logE("$debugInfo <-- (FAILED) resolve parameter failed: ${throwable.message}")
                }
                return ApiResultSpec.ofObject(
                    startTime,
                    SystemClock.elapsedRealtime(),
                    manager.createDefaultError(),
                    false
                )
            }
            if (channel.isEnabled(LogType.D)) {
                channel.logD("$debugInfo --> PARAMS: ${JSON.toJSONString(apiParams)}")
            }

            val miniAppId = channel.miniApp.miniAppId
            // 体验数据收集：记录通用接口调用（universalApi 通信，方法名 = action）
            GZLExperienceManager.getOrCreate(
                miniAppId,
                channel.miniApp.versionCode,
                channel.miniApp.sessionId
            ).collectUniversal(UniversalMethodType.METHOD, method)

            // Set only if the terminal callSync runs. It stays 0 when an interceptor answers
            // without reaching the manager.
            var domTime = 0L
            val miniAppInfo = channel.miniApp.miniAppInfo
            val miniProgramId = miniAppInfo?.miniProgramId
            val invokeContext = if (null != miniAppInfo && null != miniProgramId) {
                MiniAppInvokeContext(
                    channel.miniappContext,
                    module,
                    method,
                    apiParams,
                    miniProgramId,
                    miniAppInfo,
                    channel.miniApp,
                    GZLWrapper.getUid()
                )

            } else {
                null
            }
            if (null == invokeContext) {
                if (channel.isEnabled(LogType.E)) {
                    channel.logE("$debugInfo <-- (FAILED) create invoke context failed")
                }
                return ApiResultSpec.ofObject(
                    startTime,
                    SystemClock.elapsedRealtime(),
                    manager.createDefaultError(),
                    false
                )
            }
            /**
             * 拦截器顺序：ApiWhitelistInterceptor → FilePathInterceptor → NetworkRequestInterceptor → PermissionInterceptor → RouteInterceptor
             */
            val invokeChain = object : InvokeChain<MiniAppInvokeContext, Any>(
                false,
                channel.interceptors.iterator()
            ) {
                override fun provideResult(context: MiniAppInvokeContext): Deferred<InvokeResult<Any>> {
                    // Computed when the Deferred is evaluated, not when provideResult returns.
                    // Success means errorCode is 0.
                    return Deferred.lazyValue {
                        val start = SystemClock.elapsedRealtime()
                        val execRet = manager.callSync(
                            channel.miniappContext,
                            module, method, apiParams
                        )
                        // Measures only the manager call, leaving out the interceptors, so the log
                        // can show it apart from the total.
                        domTime = SystemClock.elapsedRealtime() - start
                        InvokeResult(
                            DefaultPayload(execRet),
                            execRet.errorCode == 0
                        )
                    }
                }
            }
            val apiResult: Any? =
                try {
                    val syncEval = invokeChain.proceed(invokeContext)
                    // Starts as the sentinel. If evaluate returns before the callback fires, the
                    // sentinel remains.
                    var resultHolder: Any? = EMPTY_BYTES
                    syncEval.evaluate(object : Deferred.ValueCallback<InvokeResult<Any>> {
                        override fun onValueEvaluated(value: InvokeResult<Any>) {
                            resultHolder = value.contentOrNull
                        }
                    })
                    resultHolder
                } catch (e: Exception) {
                    if (channel.isEnabled(LogType.E)) {
                        channel.logE("$debugInfo <-- (FAILED) invoke chain throws exception: ${e.message}")
                    }
                    return ApiResultSpec.ofObject(
                        startTime, SystemClock.elapsedRealtime(), manager.createDefaultError(), false
                    )
                }

            // The exception leaves this method, and universalApiSync catches it and converts it
            // into the provider's error result.
            if (apiResult === EMPTY_BYTES) {
                throw IllegalStateException("Interceptor chain does not return result synchronously")
            } else if (null == apiResult) {
                if (channel.isEnabled(LogType.E)) {
                    channel.logE("$debugInfo <-- (FAILED) invoke chain returns invalid result")
                }
                return ApiResultSpec.ofObject(
                    startTime,
                    SystemClock.elapsedRealtime(),
                    manager.createDefaultError(),
                    false
                )
            } else {
                // For ThingPluginResult, errorCode 0 gives success and any other code, such as 5,
                // gives failure with the payload kept.
                if (apiResult is ThingPluginResult<*>) {
                    return if (apiResult.errorCode == 0) {
                        val result = ApiResultSpec.ofObject(
                            startTime,
                            SystemClock.elapsedRealtime(),
                            apiResult,
                            true
                        )
                        if (channel.isEnabled(LogType.I)) {
                            // Logs manager time against total time. For example, "12/15ms" means
                            // 12 ms in callSync out of 15 ms overall.
                            channel.logI("$debugInfo <-- (SUCCESS)($domTime/${SystemClock.elapsedRealtime() - startTime}ms)")
                        }
                        if (channel.isEnabled(LogType.D)) {
                            channel.logD(
                                "$debugInfo <-- RESULT: ${
                                    try { result.getStringResult() } catch (e: Exception) { null }
                                }"
                            )
                        }
                        result
                    } else {
                        val result = ApiResultSpec.ofObject(
                            startTime,
                            SystemClock.elapsedRealtime(),
                            apiResult,
                            false
                        )
                        if (channel.isEnabled(LogType.E)) {
                            channel.logE("$debugInfo <-- (FAILED) ${try { result.getStringResult() } catch (e: Exception) { null }}")
                        }
                        result
                    }
                } else {
                    // A non-null payload of any other type is always reported as a failure.
                    val resultBuilder = ApiResultSpec.ofObject(
                        startTime,
                        SystemClock.elapsedRealtime(),
                        apiResult,
                        false
                    )
                    if (channel.isEnabled(LogType.E)) {
                        channel.logE("$debugInfo <-- (FAILED) ${try { resultBuilder.getStringResult() } catch (e: Exception) { null }}")
                    }
                    return resultBuilder
                }
            }
        }

    }

}
