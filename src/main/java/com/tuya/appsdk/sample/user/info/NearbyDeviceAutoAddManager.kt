/*
 * Finds offline devices in a home that the SDK lists as supported for its auto-config activation,
 * then starts one auto-config activator for them and reports how many ids it was given.
 * startAutoAdd chains three asynchronous steps: refreshSupportedDeviceIds loads the home detail, a
 * token is requested, and the activator is built and started. Each step compares the generation it
 * captured with the shared counter, which reset increases, so a newer start or a reset silently
 * drops callbacks still in flight from an older request. Results reach callers through the
 * main-thread handler, where the generation is checked once more. setAutoAddEnabled only stores a
 * preference flag.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Runs nearby device discovery for one home at a time. Callbacks from requests that were
 * superseded by a newer one are ignored by comparing generations.
 */
internal object NearbyDeviceAutoAddManager {

    private const val TAG = "NearbyDeviceAutoAdd"

    /**
     * Posts results to the main thread; the generation check in the Int variant of postResult runs
     * there too.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the single activator started by startAutoAdd until stopDiscovery stops, destroys and
     * clears it.
     */
    private var activator: IThingActivator? = null
    /**
     * Request counter. Starting from 0, startAutoAdd's reset makes it 1 and the request claims 2;
     * a reset during the token wait raises it to 3, so that request's callbacks see 2 != 3 and
     * return.
     */
    private var generation = 0

    /**
     * Set to true only after the activator's start returns, and cleared by reset.
     */
    @Volatile
    private var autoAddRunning = false

    /**
     * The callback gets the number of device ids handed to the activator, or a failure whose
     * message is NO_NEARBY_DEVICES, TOKEN_UNAVAILABLE, an SDK error text, or a failure from
     * refreshSupportedDeviceIds.
     */
    fun startAutoAdd(
            context: Context,
            homeId: Long,
            callback: (Result<Int>) -> Unit
    ) {
        // The builder receives the application context rather than the caller's, which may be an
        // activity.
        val appContext = context.applicationContext
        // Stops any running activator and invalidates older callbacks before this request claims
        // its generation.
        reset()
        val requestGeneration = generation + 1
        generation = requestGeneration

        refreshSupportedDeviceIds(homeId) { devIdsResult ->
            devIdsResult.fold(
                    onSuccess = { devIds ->
                        if (requestGeneration != generation) {
                            // A newer start or a reset came while the home detail loaded; nothing
                            // is reported for this request.
                            return@refreshSupportedDeviceIds
                        }
                        if (devIds.isEmpty()) {
                            // With no candidate devices no token is requested and the request ends
                            // as a failure.
                            postResult(
                                    requestGeneration,
                                    Result.failure(IllegalStateException("NO_NEARBY_DEVICES")),
                                    callback
                            )
                            return@refreshSupportedDeviceIds
                        }

                        ThingHomeSdk.getActivatorInstance()
                                .getActivatorToken(
                                        homeId,
                                        object : IThingActivatorGetToken {
                                            override fun onSuccess(token: String) {
                                                // Checked again because the token request can
                                                // outlive a reset.
                                                if (requestGeneration != generation) {
                                                    return
                                                }
                                                // A blank token counts as a failure rather than
                                                // being passed to the builder.
                                                if (token.isBlank()) {
                                                    postResult(
                                                            requestGeneration,
                                                            Result.failure(
                                                                    IllegalStateException(
                                                                            "TOKEN_UNAVAILABLE"
                                                                    )
                                                            ),
                                                            callback
                                                    )
                                                    return
                                                }

                                                // runCatching turns an exception from building or
                                                // starting into a failure Result. The activator is
                                                // stored before start, so a later reset can still
                                                // stop one whose start threw; autoAddRunning stays
                                                // false in that case.
                                                val discoveryResult = runCatching {
                                                    val builder =
                                                            ThingAutoConfigActivatorBuilder()
                                                                    .setContext(appContext)
                                                                    .setDevIds(devIds)
                                                                    .setToken(token)
                                                                    .setTimeOut(100)
                                                                    .setListener(
                                                                            object :
                                                                                    IThingSmartActivatorListener {
                                                                                // Discovery errors are only logged and do not change
                                                                                // the Result posted below.
                                                                                override fun onError(
                                                                                        errorCode: String,
                                                                                        errorMsg: String
                                                                                ) {
                                                                                    Log.w(
                                                                                            TAG,
                                                                                            "Discovery error $errorCode: $errorMsg"
                                                                                    )
                                                                                }

                                                                                // Individual activations and progress steps are
                                                                                // ignored.
                                                                                override fun onActiveSuccess(
                                                                                        devResp: DeviceBean
                                                                                ) = Unit

                                                                                override fun onStep(
                                                                                        step: String,
                                                                                        data: Any?
                                                                                ) = Unit
                                                                            }
                                                                    )

                                                    val newActivator =
                                                            ThingHomeSdk.getActivatorInstance()
                                                                    .newAutoConfigDevActivator(
                                                                            builder
                                                                    )
                                                    activator = newActivator
                                                    newActivator.start()
                                                    autoAddRunning = true
                                                    // The success value is the count of device ids given
                                                    // to the activator.
                                                    devIds.size
                                                }
                                                postResult(
                                                        requestGeneration,
                                                        discoveryResult,
                                                        callback
                                                )
                                            }

                                            override fun onFailure(errorCode: String, errorMsg: String) {
                                                if (requestGeneration != generation) {
                                                    return
                                                }
                                                // The failure message uses errorMsg, or errorCode
                                                // when the message is blank.
                                                Log.w(
                                                        TAG,
                                                        "Token request failed $errorCode: $errorMsg"
                                                )
                                                postResult(
                                                        requestGeneration,
                                                        Result.failure(
                                                                IllegalStateException(
                                                                        errorMsg.takeIf {
                                                                            it.isNotBlank()
                                                                        }
                                                                                ?: errorCode
                                                                )
                                                        ),
                                                        callback
                                                )
                                            }
                                        }
                                )
                    },
                    onFailure = { failure ->
                        if (requestGeneration == generation) {
                            // Failures from the home detail step are forwarded only while this
                            // request is still current.
                            postResult(requestGeneration, Result.failure(failure), callback)
                        }
                    }
            )
        }
    }

    /**
     * Raises the generation first, so callbacks already queued for older requests fail their
     * check, then stops discovery.
     */
    fun reset() {
        generation += 1
        stopDiscovery()
        autoAddRunning = false
    }

    fun stopDiscovery() {
        // stop and onDestroy share one runCatching: if stop throws, onDestroy is skipped, the
        // error is logged, and the field is still cleared below.
        activator?.let { current ->
            runCatching {
                current.stop()
                current.onDestroy()
            }.onFailure { error ->
                Log.w(TAG, "Unable to stop discovery", error)
            }
        }
        activator = null
    }

    /**
     * Yields ids of devices reported offline that pass isNearbyActiveDevice and that the SDK
     * reports as supported for this discovery mode. A null isOnline does
     * not count as offline. Blank ids and duplicates are removed and order is kept.
     */
    fun refreshSupportedDeviceIds(
            homeId: Long,
            callback: (Result<List<String>>) -> Unit
    ) {
        // This failure is delivered at once on the caller's thread; every other outcome is posted
        // to the main thread.
        if (homeId == 0L) {
            callback(Result.failure(IllegalStateException("HOME_UNAVAILABLE")))
            return
        }

        val homeInstance = ThingHomeSdk.newHomeInstance(homeId)
        homeInstance.getHomeDetail(
                object : IThingHomeResultCallback {
                    override fun onSuccess(bean: HomeBean?) {
                        val result =
                                if (bean == null) {
                                    Result.failure<List<String>>(
                                            IllegalStateException("HOME_DETAIL_UNAVAILABLE")
                                    )
                                } else {
                                    // For devices A (offline, nearby), B (online), C (isOnline
                                    // null), A again and D (offline, blank id), this keeps just
                                    // [A].
                                    val offlineDevIds =
                                            bean.deviceList
                                                    .orEmpty()
                                                    .asSequence()
                                                    .filter { it.isOnline == false }
                                                    .filter { it.isNearbyActiveDevice() }
                                                    .map { it.devId.orEmpty() }
                                                    .filter { it.isNotBlank() }
                                                    .distinct()
                                                    .toList()
                                    val supportedDevIds =
                                            if (homeId == 0L) {
                                                emptyList()
                                            } else {
                                                // A failing support query is logged and treated as
                                                // an empty list, so the result is an empty success
                                                // and startAutoAdd reports NO_NEARBY_DEVICES.
                                                runCatching {
                                                            ThingHomeSdk.getActivatorInstance()
                                                                    .getSupportLightningActiveDevices(
                                                                            homeId
                                                                    )
                                                                    .orEmpty()
                                                                    .filter { it.isNotBlank() }
                                                                    .distinct()
                                                        }
                                                        .onFailure { error ->
                                                            Log.w(
                                                                    TAG,
                                                                    "Unable to query supported devices",
                                                                    error
                                                            )
                                                        }
                                                        .getOrNull()
                                                        .orEmpty()
                                            }
                                    // Keeps the offline order: offline [A, B, C] with supported
                                    // [C, A] gives [A, C].
                                    val devIds = offlineDevIds.filter { it in supportedDevIds }
                                    Result.success(devIds)
                                }
                        postResult(result, callback)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Log.w(
                                TAG,
                                "Home detail refresh failed $errorCode: $errorMessage"
                        )
                        // errorMessage is used unless it is null or blank, then errorCode, which
                        // may be null as well, leaving the exception without a message.
                        mainHandler.post {
                            callback(
                                    Result.failure(
                                            IllegalStateException(
                                                    errorMessage?.takeIf { it.isNotBlank() } ?: errorCode
                                            ))
                            )
                        }
                    }
                }
        )
    }

    /**
     * Stores the flag in the private "profile_features" preferences; apply writes to disk
     * asynchronously.
     */
    fun setAutoAddEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences("profile_features", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("auto_add_nearby_devices", enabled)
                .apply()
    }

    /**
     * No generation check here, as refreshSupportedDeviceIds has no generation of its own.
     */
    private fun postResult(
            result: Result<List<String>>,
            callback: (Result<List<String>>) -> Unit
    ) {
        mainHandler.post {
            callback(result)
        }
    }

    /**
     * The generation is compared when the posted block runs on the main thread, since a reset can
     * come between posting and running.
     */
    private fun postResult(
            expectedGeneration: Int,
            result: Result<Int>,
            callback: (Result<Int>) -> Unit
    ) {
        mainHandler.post {
            if (expectedGeneration != generation) {
                return@post
            }
            callback(result)
        }
    }
}
