/*
 * Plays one audio file at a time through a single MediaPlayer and reports play state, progress and
 * audio-focus loss to an optional listener. startPlaying releases any earlier player, prepares the
 * new one asynchronously, and starts playback and progress polling only once it is prepared. When
 * playback completes, stopPlaying runs. Audio focus is requested after setup succeeds and is given
 * up in stopPlaying. Progress is polled on a Timer thread but read and reported on the main
 * looper.
 */
package com.calverex.smart.camera.audiomanager.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import java.util.Timer
import java.util.TimerTask

class AudioPlayer(private val context: Context):
    IAudioPlayer {


    /**
     * Created on the first successful startPlaying and reused after that, so stopPlaying before
     * any start has no focus to abandon.
     */
    private var mAudioManager: AudioManager? = null
    var playStateChangeListener: PlayStateChangeListener? = null
    var player: MediaPlayer? = null;
    var progressTimer: Timer? = null;
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Full and transient loss both notify the listener, and only while playing; gain and ducking
     * are only logged, so resuming playback is left to the listener.
     */
    private val onAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    L.i(TAG, "AUDIOFOCUS_GAIN")
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    L.i(TAG, "AUDIOFOCUS_LOSS")
                    if (isPlaying()) {
                        playStateChangeListener?.onAudioFocusLoss()
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                    if (isPlaying()) {
                        playStateChangeListener?.onAudioFocusLoss()
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                }
                else -> {}
            }
        }


    /**
     * Reports false when no player has been created.
     */
    override fun isPlaying(): Boolean = player?.isPlaying ?: false

    override fun pausePlaying() {
        L.i(TAG, "pausePlaying")
        try {
            player?.pause()
            playStateChangeListener?.onPlayStateChange(false)
            turnOffMonitoringProgress()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resumePlaying() {
        L.i(TAG, "resumePlaying")
        try {
            player?.start()
            turnOnMonitoringProgress()
            playStateChangeListener?.onPlayStateChange(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun seekTo(progress: Float) {
        // A fraction such as 0.5 becomes 50 and passes the check, while 1.02 becomes 102 and is
        // rejected.
        val p = (progress * 100).toInt()
        if (p < 0 || p >= 101) {
            L.i(TAG, "progress is not between 0 and 1")
            return
        }
        player?.let {
            // With a 200000 ms duration, progress 0.5 seeks to 100000 ms.
            val msec = (it.duration * progress).toInt()
            L.i(TAG, "seekTo: $progress, msec:$msec, duration:${it.duration}")
            it.seekTo(msec)
        }
    }

    override fun startPlaying(filePath: String?): Boolean = startPlaying(filePath, null, null)

    override fun stopPlaying() {
        L.i(TAG, "stopPlaying")
        // Focus is abandoned before stopping, so it is released even if stop or reset throws.
        mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)

        try {
            player?.stop()
            // Reset keeps the instance for later release by the next startPlaying.
            player?.reset()
            playStateChangeListener?.onPlayStateChange(false)
            turnOffMonitoringProgress()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startPlaying(filePath: String?, success: (() -> Unit)?, failure: ((String, String) -> Unit)?): Boolean {
        LogUtils.logInfoPair("startPlaying: ", filePath, TAG)
        if (filePath.isNullOrEmpty()) return false
        try {
            // Each file gets a fresh MediaPlayer; the old one is released first to free its
            // resources.
            player?.release()
            player = MediaPlayer()
            player?.setDataSource(filePath)
            player?.prepareAsync()
            // The success callback runs before start, and the progress timer only begins after
            // playback has started.
            player?.setOnPreparedListener { p ->
                L.i(TAG, "startPlaying prepared")
                success?.invoke()
                p.start()
                turnOnMonitoringProgress()
            }
            player?.setOnCompletionListener {
                L.i(TAG, "startPlaying onComplete")
                stopPlaying()
            }
            // Returning true marks the error as handled, so MediaPlayer does not then call the
            // completion listener, and stopPlaying is not triggered by an error.
            player?.setOnErrorListener { _, what, extra ->
                BleManagerCallbackHelper.logIntPair(what, "play error, what:", extra, ", extra:", TAG)
                failure?.invoke(what.toString(), extra.toString())
                true
            }
            // The listener is told playback is on as soon as setup is done, before preparation
            // finishes.
            playStateChangeListener?.onPlayStateChange(true)
        } catch (e: Exception) {
            // On any setup failure the half-built player is released and cleared, and focus is
            // never requested.
            e.printStackTrace()
            player?.release()
            player = null
            return false
        }

        if (mAudioManager == null) {
            mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        // The focus result is not checked; true is returned whether or not focus was granted.
        mAudioManager?.requestAudioFocus(
            onAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        return true
    }

    private fun turnOffMonitoringProgress() {
        L.i(TAG, "turnOffMonitoringProgress")
        progressTimer?.let {
            it.cancel()
            progressTimer = null;
        }
    }

    private fun turnOnMonitoringProgress() {
        L.i(TAG, "turnOnMonitoringProgress")
        // The player is read at each tick, and the position and duration reads are posted to the
        // main thread.
        val mTimerTask: TimerTask = object : TimerTask() {
            override fun run() {

                player?.let {
                    mainHandler.post {
                        if (isPlaying()) {
                            val progress: Float = it.currentPosition
                                .toFloat() / it.duration.toFloat()
                            playStateChangeListener?.onProgressChange(progress)
                            L.i(TAG, "playingProgressUpdate: $progress")
                        }
                    }
                }
            }
        }
        // The previous timer is cancelled so that only one poll loop runs; the new one fires
        // immediately and then every 30 ms.
        progressTimer?.cancel()
        progressTimer = Timer();
        progressTimer?.schedule(mTimerTask, 0, 30)
    }

    interface PlayStateChangeListener {
        fun onProgressChange(progress: Float)
        fun onAudioFocusLoss()
        fun onPlayStateChange(isPlay: Boolean)
    }

    companion object {
        const val TAG = "AudioPlayer"
    }
}
