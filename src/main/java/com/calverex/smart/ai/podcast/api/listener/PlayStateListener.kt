/*
 * Callbacks that report a podcast's playback lifecycle, from a pending and resolved instance
 * through buffering, playing, pausing, completion, errors and closing. Most events are keyed by
 * podcast id and resource id.
 */
package com.calverex.smart.ai.podcast.api.listener

interface PlayStateListener {
    fun onNewPodcastPending(podcastId: String, instanceId: String)

    fun onPodcastResolved(podcastId: String, instanceId: String)

    // --- State Action Callbacks ---
    fun onSyncing(podcastId: String, resId: String, state: Int, position: Long, duration: Long)
    /**
     * Callers may leave out percent, which then defaults to 0, and overriding implementations
     * inherit that default.
     */
    fun onBuffering(podcastId: String, resId: String, percent: Int = 0)
    fun onPrepared(podcastId: String, resId: String)
    fun onProgressUpdate(podcastId: String, resId: String, position: Long, duration: Long)
    fun onPlaying(podcastId: String, resId: String, offset: Long, duration: Long)
    fun onPaused(podcastId: String, resId: String, offset: Long, duration: Long)
    fun onCompleted(podcastId: String, resId: String, offset: Long)
    fun onError(podcastId: String, resId: String, errorCode: String)
    /**
     * Has an empty default body, so implementers need not override it, and it carries no ids.
     */
    fun onNoServiceOrIdle(){}
    fun onClosed(podcastId: String)
}
