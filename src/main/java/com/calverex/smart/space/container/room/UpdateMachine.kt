/*
 * Coalesces update requests so that only one updater call is in flight at a time. requestUpdate
 * raises a pending status. consumeNext hands that status to updater and marks the machine busy.
 * While busy, later requests only raise the status until consumeNext runs again, either called
 * directly or by the 3 s main-thread timeout. The machine becomes free again through reset, once a
 * consume finds nothing pending.
 */
package com.calverex.smart.space.container.room

import android.os.Handler
import android.os.Looper
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlin.math.max

/**
 * @description This is not thread safe
 */
internal class UpdateMachine(
    private val updater: (
        update: Boolean,
        batched: Boolean,
        firstLoad: Boolean
    ) -> Unit
) {

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Replays using the batch and firstLoad flags of the latest requestUpdate, not those of the
     * call that was last consumed.
     */
    private val resetRunner by lazy {
        Runnable {
            SpaceLogUtil.i("UpdateMachine => timeout, try consume next")
            consumeNext(mBatch, mFirstLoad)
        }
    }

    private var mFirstLoad: Boolean = false
    private var mBatch: Boolean = false

    /**
     * Pending update status, one of [STATUS_IDLE], [STATUS_UPDATE_CACHE] or [STATUS_START_REQUEST]
     */
    private var status: Int = STATUS_IDLE

    /**
     * Consume the next status
     */
    fun consumeNext(
        batch: Boolean = false,
        firstLoad: Boolean = false
    ) {
        // With nothing pending, clearing requesting here lets the next requestUpdate call updater
        // at once.
        if (status == STATUS_IDLE) {
            SpaceLogUtil.i("UpdateMachine => consume: no more")
            reset()
            return
        }

        SpaceLogUtil.i(
            "UpdateMachine => consume: " +
                    "update with cache:${status == STATUS_UPDATE_CACHE}" +
                    " batch:" + batch +
                    " firstLoad:" + firstLoad
        )

        requesting = true
        updater(
            status == STATUS_UPDATE_CACHE,
            batch,
            firstLoad
        )
        status = STATUS_IDLE

        // If no new request finishes within 3 s, consume whatever is pending
        handler.removeCallbacks(resetRunner)
        handler.postDelayed(resetRunner, 3000L)
    }

    fun requestUpdate(
        cache: Boolean,
        batch: Boolean = false,
        firstLoad: Boolean = false
    ) {
        mFirstLoad = firstLoad
        mBatch = batch
        SpaceLogUtil.i(
            "UpdateMachine => request update with cache:$cache batch:$batch firstLoad:$firstLoad"
        )

        // Statuses are ordered so a full request wins. For example, a cache request (1) followed
        // by a non-cache one (2) leaves 2, and the next consume passes update=false.
        status = max(status, getStatusBy(cache))

        // While busy, the request only stays pending until the next consumeNext.
        if (requesting) return

        consumeNext(batch, firstLoad)
    }

    private var requesting: Boolean = false

    fun reset() {
        requesting = false
        status = STATUS_IDLE
        handler.removeCallbacks(resetRunner)
    }

    private fun getStatusBy(
        cache: Boolean
    ) = if (cache) STATUS_UPDATE_CACHE else STATUS_START_REQUEST

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_UPDATE_CACHE = 1
        const val STATUS_START_REQUEST = 2
    }

}
