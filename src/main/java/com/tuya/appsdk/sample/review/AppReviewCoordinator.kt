/*
 * Decides whether an in-app review prompt may be shown. It combines in-memory session state with
 * usage counters kept in the "app_review" SharedPreferences. shouldShowReview requires the
 * activity to be alive and focused, the prompt not suppressed, and a session started, then defers
 * to meetsUsageThreshold for the time and usage rules. Queued prompts run on a main-looper
 * Handler; cancelPendingPrompt removes the queued task and increments generation.
 */
package com.tuya.appsdk.sample.review

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * 应用评分弹窗协调器
 *
 * 统一处理应用评分的触发时机与时间条件。
 *
 * 触发条件：
 *   - 首次使用已满 3 天、活跃天 ≥ 2 天、有过 ≥ 2 次有效操作、
 *     且本次会话时长 ≥ 30 秒。
 *   - 距最近一次请求评分或手动访问商店已满 30 天。
 */
class AppReviewCoordinator(activity: Activity) {

    private val activity = activity
    private val prefs: SharedPreferences =
        activity.getSharedPreferences("app_review", Context.MODE_PRIVATE)
    private val handler = Handler(Looper.getMainLooper())
    private var pendingTask: Runnable? = null
    private var generation = 0L
    /**
     * Compared against SystemClock.elapsedRealtime, so it must be set from that clock rather than
     * wall time; null means no session, which fails shouldShowReview.
     */
    private var sessionStartMillis: Long? = null
    private var suppressed = false
    private var reviewRequestedAt = -1L
    private val featureEnabled = lazy { true }

    fun cancelPendingPrompt() {
        pendingTask?.let { handler.removeCallbacks(it) }
        pendingTask = null
        // Incremented even when nothing was queued.
        generation += 1
    }

    /**
     * Every condition must hold; meetsUsageThreshold comes last, so its preference reads happen
     * only when the cheaper checks pass.
     */
    private fun shouldShowReview(): Boolean =
        !suppressed && featureEnabled.value && sessionStartMillis != null &&
            !activity.isFinishing && !activity.isDestroyed &&
            activity.hasWindowFocus() && meetsUsageThreshold()

    private fun meetsUsageThreshold(): Boolean {
        val now = System.currentTimeMillis()
        val firstUse = prefs.getLong("first_use", 0L)
        val activeDays = prefs.getStringSet("active_days", emptySet()).orEmpty().size
        val successCount = prefs.getInt("successful_actions", 0)
        val sessionStartedAt = sessionStartMillis
        val sessionElapsedMillis =
            if (sessionStartedAt == null) 0L
            else SystemClock.elapsedRealtime() - sessionStartedAt
        // The later of the two timestamps; 0 means neither was recorded, which passes the 30-day
        // condition.
        val lastReviewReminder =
            maxOf(
                prefs.getLong("last_request", 0L),
                prefs.getLong("manual_visit", 0L)
            )
        // 3 天、30 秒、30 天
        return firstUse > 0L && now - firstUse >= 259_200_000L &&
            activeDays >= 2 && successCount >= 2 &&
            sessionElapsedMillis >= 30_000L &&
            (lastReviewReminder == 0L || now - lastReviewReminder >= 2_592_000_000L)
    }

    companion object
}
