/*
 * A base for listeners that need only some PlayStateListener callbacks. A subclass overrides the
 * events it wants and must also implement onStateChanged.
 */
package com.calverex.smart.ai.podcast.api.listener

/**
 * Play state listener with no-op callbacks that reports state changes through [onStateChanged].
 */
abstract class PlayStateChannelListener: PlayStateListener {

    /**
     * Every concrete subclass must implement this, even one that overrides no other callback.
     */
    abstract fun onStateChanged(state: Int, data: String)

    //PlayStateListener
    override fun onNewPodcastPending(podcastId: String, instanceId: String){}

    override fun onPodcastResolved(podcastId: String, instanceId: String){}

    /**
     * Because these bodies are empty, any event a subclass does not override is silently dropped.
     */
    override fun onSyncing(podcastId: String, resId: String, state: Int, position: Long, duration: Long){}

    override fun onBuffering(podcastId: String, resId: String, percent: Int) {}

    override fun onPrepared(podcastId: String, resId: String) {}

    override fun onProgressUpdate(podcastId: String, resId: String, position: Long, duration: Long){}

    override fun onPlaying(podcastId: String, resId: String, offset: Long, duration: Long) {}

    override fun onPaused(podcastId: String, resId: String, offset: Long, duration: Long){}

    override fun onCompleted(podcastId: String, resId: String, offset: Long){}

    /**
     * Errors are also ignored unless this is overridden.
     */
    override fun onError(podcastId: String, resId: String, errorCode: String) {}
    /**
     * onNoServiceOrIdle is not overridden here because the interface already gives it an empty
     * default.
     */
    override fun onClosed(podcastId: String) {}
}
