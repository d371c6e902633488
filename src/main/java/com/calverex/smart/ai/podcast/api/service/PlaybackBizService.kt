/*
 * Declares the playback operations that a MicroService subclass must provide. These cover starting
 * playback of data with a listener, transport control, reading the current podcast and its
 * position, registering listeners, and a floating window that depends on the overlay permission.
 * Most operations take a Context.
 */
package com.calverex.smart.ai.podcast.api.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.ai.podcast.api.DrawOverlaysPermissionHelper
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener
import com.calverex.smart.api.service.MicroService

abstract class PlaybackBizService : MicroService() {

    abstract fun stop(context: Context)

    abstract fun play(context: Context, data: String, listener: PlayStateListener)
    abstract fun seekTo(position: Long)

    abstract fun pause(context: Context)

    abstract fun resume(context: Context)

    abstract fun interrupt(context: Context)

    /**
     * Nullable, so callers must handle the case where no podcast or instance is current.
     */
    abstract val currentPodcastId: String?

    abstract val currentAudioIndex: Int

    /**
     * Typed as Any?, so callers must cast it to whatever type the implementation stores.
     */
    abstract val currentResourceData: Any?

    abstract val currentPosition: Long

    abstract val duration: Long

    abstract val currentInstanceId: String?

    abstract fun sync(context: Context)

    abstract fun startPlaybackService(context: Context, intent: Intent)

    abstract fun registerPlayStateListener(listener: PlayStateListener)

    abstract fun unRegisterPlayStateListener(listener: PlayStateListener)

    /**
     * A helper passed here must have been built before its activity started, because it registers
     * its launcher on construction; the helper and callback may be omitted.
     */
    abstract fun checkOverlaysPermission(context:Context, helper: DrawOverlaysPermissionHelper?=null, grantedCallback:((Boolean)->Unit)?=null)

    abstract fun setupFloatWindow(context: Context, visible: Boolean, activity: Activity?, needRecord: Boolean)

    abstract fun updatePlaybackMetaData(context :Context, podcastId: String, instanceId: String, iconUrl: String,
                                        trackName: String, duration: Long)

    abstract fun release(context: Context)
}
