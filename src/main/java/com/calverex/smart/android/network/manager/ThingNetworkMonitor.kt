/*
 * Turns OkHttp call timings and failures into a network quality state and reports each change to
 * registered observers on the main thread. The static call hooks score each response or failure,
 * eight scores are summed into a quality, and updateQuality swaps the stored value atomically.
 * Event-bus connectivity events reset the state to UNKNOWN or force OFFLINE, and OFFLINE holds
 * until a network-available event. After a call ends or fails, a health-check GET is scheduled 30
 * seconds later if the user is logged in and the client has nothing running or queued. The probe's
 * outcome is only logged, and initialize must run first for the dispatcher checks and probes to
 * work.
 */
package com.calverex.smart.android.network.manager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.annotation.RequiresPermission
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.base.event.ThingEventBus
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.event.ForeGroundStatusEvent
import com.calverex.smart.android.device.event.ForeGroundStatusModel
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.user.api.IBaseUser
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Monitors local network quality by analyzing API call performance (RTT) and performing active health checks during idle periods.
 *
 * ### Core Mechanisms:
 *  - **Passive Monitoring**: Captures timing and failure data from API calls ([onResponseHeadersEnd], [onCallFailed]).
 *  - **Batch Evaluation**: Evaluates network quality in batches of [PASSIVE_BATCH_SIZE] scores to smooth out short-term spikes and avoid state flapping.
 *  - **Active Probe (Heartbeat)**: Scheduled during absolute network idleness to verify actual connectivity and server reachability.
 *
 * ### Scoring Logic:
 *  - **Passive Scoring**: Each successful call is scored based on Round-Trip Time (RTT). Each failed call is scored based on RTT plus the exception type (timeout vs. other errors).
 *    When the batch is full, a total score is evaluated against [ThingSmartNetworkQuality] thresholds.
 *  - **Immediate Failures**: An `UnknownHostException` triggers an immediate transition to [ThingSmartNetworkQuality.OFFLINE].
 */
@SuppressLint("StaticFieldLeak")
@Keep
object ThingNetworkMonitor : IThingNetworkMonitor, ForeGroundStatusEvent, NetWorkStatusEvent {

    private const val TAG = "Business_ThingNetworkMonitor"
    /**
     * A non-null value marks the monitor as initialized, so later initialize calls are ignored.
     */
    private var context: Context? = null

    /**
     * Null until initialize, and until then every dispatcher-based check reports idle or having
     * capacity.
     */
    private var mainOkHttpClient: OkHttpClient? = null


    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Observers can be added or removed while a notification loop runs, and adding the same
     * observer twice keeps one entry.
     */
    private val observers = CopyOnWriteArraySet<ThingNetworkStateObserver>()
    private val currentQuality = AtomicReference(ThingSmartNetworkQuality.UNKNOWN)

    private const val PASSIVE_BATCH_SIZE = 8
    /**
     * Holds the current partial batch; all access goes through the synchronized block in
     * addScoreAndEvaluateBatch.
     */
    private val passiveScores: ConcurrentLinkedQueue<Int> = ConcurrentLinkedQueue()

    private const val IDLE_PROBE_DELAY_MS = 30000L

    private val idleProbeHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks in onCallStart cancels every pending post
     * of it.
     */
    private val idleProbeRunnable = Runnable { triggerActiveProbe("IDLE_TIMEOUT") }

    override fun initialize(context: Context?, client: OkHttpClient) {
        if (context == null) {
            L.w(TAG, "Context is null, cannot initialize ThingNetworkMonitor")
            return
        }
        // Only the first call with a non-null context stores the client and registers on the event
        // bus, and later clients are ignored.
        if (this.context == null) {
            mainOkHttpClient = client
            this.context = context.applicationContext
            setInitialNetworkState(this.context!!)
            ThingEventBus.getDefault()?.register(this)
        }
    }

    /**
     * With no active network, or no ConnectivityManager returned, the state starts OFFLINE;
     * otherwise it starts UNKNOWN until a batch or event decides.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private fun setInitialNetworkState(context: Context) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager?.activeNetwork == null) {
            currentQuality.set(ThingSmartNetworkQuality.OFFLINE)
        } else {
            currentQuality.set(ThingSmartNetworkQuality.UNKNOWN)
        }
    }

    override fun addObserver(observer: ThingNetworkStateObserver) {
        observers.add(observer)
    }

    override fun removeObserver(observer: ThingNetworkStateObserver) {
        observers.remove(observer)
    }

    /**
     * This compares the total running calls with the per-host limit; with OkHttp's default limit
     * of 5, four running calls still leave capacity.
     */
    override fun getHasNetworkCapacity(): Boolean {
        val dispatcher = getDispatcher()
        return dispatcher == null || dispatcher.runningCallsCount() < dispatcher.maxRequestsPerHost
    }

    override fun onEvent(model: ForeGroundStatusModel?) {}

    /**
     * A null event counts as unavailable and sets OFFLINE.
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        if (eventModel?.isAvailable == true) {
            L.i(TAG, "Network is available, resetting quality to UNKNOWN")
            updateQuality(ThingSmartNetworkQuality.UNKNOWN, UpdateSource.NETWORK_AVAILABLE)
        } else {
            L.i(TAG, "Network is unavailable, updating quality to OFFLINE")
            updateQuality(ThingSmartNetworkQuality.OFFLINE, UpdateSource.NETWORK_UNAVAILABLE)
        }
    }

    /**
     * OFFLINE is sticky: every source except NETWORK_AVAILABLE returns early, so a GOOD batch
     * after a DNS failure is dropped. When the swap succeeds and the value changed, observers are
     * notified later through a main-thread post.
     */
    internal fun updateQuality(newQuality: ThingSmartNetworkQuality, source: UpdateSource) {
        var old: ThingSmartNetworkQuality
        do {
            old = currentQuality.get()
            if (old == ThingSmartNetworkQuality.OFFLINE && source != UpdateSource.NETWORK_AVAILABLE) {
                return
            }
        // compareAndSet replaces only the value just checked, so concurrent updates each report the value
        // they actually replaced; observers get (new, old) on the main thread.
        } while (!currentQuality.compareAndSet(old, newQuality))
        if (newQuality != old) {
            L.v(TAG, "Network quality changed from $old to $newQuality (Source: ${source.name})")
            mainHandler.post {
                for (observer in observers) {
                    observer.onNetworkQualityChanged(newQuality, old)
                }
            }
        }
    }

    @JvmStatic
    fun onCallStart(call: Call) {
        // Any new call cancels a pending idle probe, since the network is no longer idle.
        idleProbeHandler.removeCallbacks(idleProbeRunnable)
        L.i(TAG, "onCallStart: ${isNetworkIdle()} ${getDispatcher()?.runningCallsCount()} ${getDispatcher()?.queuedCallsCount()}")
    }

    /**
     * startTimestamp must come from System.nanoTime; for example, a 250 ms response adds a score
     * of 1.
     */
    @JvmStatic
    fun onResponseHeadersEnd(call: Call, startTimestamp: Long, response: Response) {
        val rttMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimestamp)
        addScoreAndEvaluateBatch(calculateRttScore(rttMs))
    }

    @JvmStatic
    fun onCallFailed(call: Call, startTimestamp: Long, ioe: IOException) {
        // A DNS failure skips scoring and goes straight to OFFLINE without scheduling a probe.
        if (ioe is UnknownHostException) {
            updateQuality(ThingSmartNetworkQuality.OFFLINE, UpdateSource.DNS_FAILURE)
        } else {
            // A timeout after 1200 ms scores 5 + 10 = 15, which alone reaches GOOD's upper bound
            // for a batch.
            val rttMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimestamp)
            addScoreAndEvaluateBatch(calculateRttScore(rttMs) + calculateErrorScore(ioe))

            // The idle check is posted so it runs on the main thread, like the probe handler.
            mainHandler.post {
                checkIdleAndScheduleProbe()
            }
        }
    }

    @JvmStatic
    fun onCallEnd(call: Call) {
        mainHandler.post {
            checkIdleAndScheduleProbe()
        }
    }

    private fun checkIdleAndScheduleProbe() {
        // Probes are scheduled only for a logged-in user, and a missing user service counts as
        // logged out.
        val baseUser = PluginManager.service<IBaseUser>(IBaseUser::class.java)
        if (baseUser == null || !baseUser.isLogin) {
            L.i(TAG, "App is not login, should not start the check.")
            return
        }

        // Each qualifying call end posts another delayed run, so several probes can be pending
        // until the next onCallStart removes them.
        if (isNetworkAbsolutelyIdle()) {
            L.i(TAG, "Network is idle. Scheduling an active probe in ${IDLE_PROBE_DELAY_MS}ms.")
            idleProbeHandler.postDelayed(idleProbeRunnable, IDLE_PROBE_DELAY_MS)
        }
    }

    override fun isNetworkIdle(): Boolean {
        val dispatcher = getDispatcher()
        // && binds tighter than ||, so a null dispatcher is idle. Otherwise up to half the
        // per-host limit may run, with integer division (limit 5 allows 2), and nothing may be
        // queued.
        return dispatcher == null || dispatcher.runningCallsCount() <= dispatcher.maxRequestsPerHost / 2 && dispatcher.queuedCallsCount() == 0
    }

    private fun isNetworkAbsolutelyIdle(): Boolean {
        val dispatcher = getDispatcher()
        // This is stricter than isNetworkIdle: no call may be running or queued at all.
        return dispatcher == null || dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
    }

    private fun getDispatcher(): Dispatcher? {
        return mainOkHttpClient?.dispatcher
    }

    private fun triggerActiveProbe(reason: String) {
        val client = this.mainOkHttpClient
        if (client == null) {
            L.w(TAG, "Cannot trigger active probe: mainOkHttpClient is not initialized.")
            return
        }
        L.i(TAG, "Triggering active probe. Reason: $reason")
        val baseUrl = ThingSmartNetWork.getServiceHostUrl()
        if (baseUrl.isNullOrEmpty()) {
            L.w(TAG, "Service host URL is empty, cannot perform active probe.")
            return
        }

        // The health-check URL is derived from the service host URL; if it lacks "/api.json", the
        // URL is left unchanged and the probe requests the base URL itself.
        val probeUrl = baseUrl.replace("/api.json", "/hc.do?a=healthCheck")
        if (probeUrl.isEmpty()) {
            L.w(TAG, "Probe URL is empty, cannot perform active probe.")
            return
        }

        L.i(TAG, "Active probe URL: $probeUrl")
        val request = Request.Builder().url(probeUrl).get().build()
        val start = System.nanoTime()

        // The probe is enqueued on the same client, and both callbacks only log the elapsed time
        // and result.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
                L.w(TAG, "Active probe failed after ${elapsedMs}ms: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                val elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
                // Closing the response releases its connection back to the client.
                response.close()
                L.i(TAG, "Active probe finished with code ${response.code} in ${elapsedMs}ms")
            }
        })
    }

    private fun addScoreAndEvaluateBatch(score: Int) {
        // The lock makes add, sum and clear one step, so two threads cannot both evaluate the same
        // full batch; updateQuality runs while the lock is held.
        synchronized(passiveScores) {
            passiveScores.add(score)
            if (passiveScores.size >= PASSIVE_BATCH_SIZE) {
                // For example, eight responses between 150 and 399 ms sum to 8, which maps to
                // GOOD.
                val totalScore = passiveScores.sum()
                val newQuality = mapTotalScoreToQuality(totalScore)
                updateQuality(newQuality, UpdateSource.PASSIVE_BATCH)
                passiveScores.clear()
            }
        }
    }

    /**
     * For example, eight fast successes sum to 0 (EXCELLENT), one timeout with seven fast
     * successes sums to 15 (GOOD), and two such timeouts sum to 30 (MODERATE).
     */
    private fun mapTotalScoreToQuality(totalScore: Int): ThingSmartNetworkQuality {
        // Thresholds are in the total score over PASSIVE_BATCH_SIZE (8) calls.
        return when {
            totalScore <= 4 -> ThingSmartNetworkQuality.EXCELLENT // Approx avg score of 0.5
            totalScore <= 15 -> ThingSmartNetworkQuality.GOOD // Approx avg score of 1.875
            totalScore <= 30 -> ThingSmartNetworkQuality.MODERATE // Approx avg score of 3.75
            else -> ThingSmartNetworkQuality.POOR
        }
    }

    /**
     * Bounds are exclusive, so exactly 150 ms scores 1, 400 ms scores 3 and 1000 ms scores 5.
     */
    private fun calculateRttScore(rttMs: Long): Int {
        return when {
            rttMs < 150 -> 0
            rttMs < 400 -> 1
            rttMs < 1000 -> 3
            else -> 5
        }
    }

    private fun calculateErrorScore(ioe: IOException): Int {
        // This is added on top of the RTT score, so any failure scores at least 8, already above
        // EXCELLENT's batch bound of 4.
        return if (ioe is SocketTimeoutException) 10 else 8
    }
}
