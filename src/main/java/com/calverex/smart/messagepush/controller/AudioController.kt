/*
 * Controls the phone's media playback and audio output: it sends media key presses to the system,
 * reads and steps the music stream volume, and switches output between a Bluetooth headset and the
 * speaker. Play and play/pause also try to wake a music app. If nothing is playing three seconds
 * later and the notification listener is enabled, a background task launches a music app, waits
 * three more seconds and sends play/pause. The isOpenMusicApp flag is set before that task is
 * queued and cleared on each of its return paths, so a new wakeup is queued only after the last
 * one has finished. One instance is shared through a lazily created singleton.
 */
package com.calverex.smart.messagepush.controller

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.NotifyUtils
import com.calverex.smart.messagepush.utils.connectBluetoothA2dp
import com.calverex.smart.messagepush.utils.disconnectBluetoothA2dp

import java.io.File
import java.util.concurrent.ExecutorService

@SuppressLint("StaticFieldLeak")
class AudioController {

    private val mContext: Context = MicroContext.getApplication()
    private val mAudioManager: AudioManager
    private val mPackageManager: PackageManager = mContext.packageManager
    /**
     * A shared I/O executor from ThreadEnv; wakeups are skipped once it has been shut down.
     */
    private var mWakeupThread: ExecutorService = ThreadEnv.ioExecutor()


    /**
     * True from the moment a wakeup is queued until its task returns; while it is true, no further
     * wakeup is queued.
     */
    private var isOpenMusicApp = false

    init {
        this.mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * The flag is set before execute, so a second call made right after this one sees it and does
     * not queue a duplicate task.
     */
    private fun wakeupMusicApp() {
        if (!mAudioManager.isMusicActive
            && !isOpenMusicApp
            && !mWakeupThread.isShutdown
        ) {
            isOpenMusicApp = true
            mWakeupThread.execute {
                runWakeupMusicApp(this)
            }
        }
    }


    /**
     * On Android 12 (S) and above, this connects Bluetooth A2DP and passes the callback whether
     * music was playing at the time of the call. Older versions instead set normal mode with the
     * speakerphone off.
     */
    fun changeToHeadSet() {
        L.d("MessagePush_TAG", "changeToHeadSet")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ){
            val isActivity = mAudioManager.isMusicActive()
            mContext.connectBluetoothA2dp(ChangeToHeadSetCallback(isActivity, this))
        } else {
            val audioManager: android.media.AudioManager? = mContext.getSystemService(android.content.Context.AUDIO_SERVICE) as android.media.AudioManager?
            audioManager?.mode = android.media.AudioManager.MODE_NORMAL
            audioManager?.isSpeakerphoneOn = false
        }
    }

    /**
     * This mirrors changeToHeadSet. On Android 12 and above it disconnects A2DP; older versions
     * use in-communication mode with the speakerphone on.
     */
    fun changeToSpeaker() {
        L.d("MessagePush_TAG", "changeToSpeaker")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
            val isActivity = mAudioManager.isMusicActive()
            mContext.disconnectBluetoothA2dp(ChangeToSpeakerCallback(isActivity, this))
        } else {
            val audioManager: android.media.AudioManager? = mContext.getSystemService(android.content.Context.AUDIO_SERVICE) as android.media.AudioManager?
            audioManager?.mode = android.media.AudioManager.MODE_IN_COMMUNICATION
            audioManager?.isSpeakerphoneOn = true
        }
    }

    /**
     * The music stream's volume index, from 0 up to maxVolume.
     */
    val currentVolume: Int
        get() = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    val maxVolume: Int
        get() = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    val isMusicActive: Boolean
        get() = mAudioManager.isMusicActive

    fun musicNext() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    fun musicPause() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PAUSE)
    }


    /**
     * After the play key is sent, a delayed wakeup may start a music app in case no player was
     * running to receive the key.
     */
    fun musicPlay() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY)
        wakeupMusicApp()
    }

    fun musicPlayPause(){
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        wakeupMusicApp()
    }

    fun musicPrevious() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    fun musicStop() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_STOP)
    }

    fun volumeDown() {
        mAudioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
        )
    }

    fun volumeUp() {
        mAudioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
        )
    }

    companion object {
        /**
         * This runs on the I/O executor. It first waits 3 s so the key press has a chance to start
         * playback. If music is then active, or the notification listener is not enabled, it only
         * clears the flag and returns.
         */
        private fun runWakeupMusicApp(audioController: AudioController) {
            try {
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            if (audioController.mAudioManager.isMusicActive) {
                audioController.isOpenMusicApp = false
                return
            }

            if (!NotifyUtils.isNotificationListenerEnabled()) {
                audioController.isOpenMusicApp = false
                return
            }

            // The app reported by MusicUtils is preferred; a failure to launch it is printed and
            // ignored.
            val packageName = MusicUtils.getMusicAppName()
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    audioController.mContext.startActivity(
                        audioController.mPackageManager.getLaunchIntentForPackage(
                            packageName!!
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.setDataAndType(Uri.fromFile(File("")), "audio/*")
                val resolveInfoList = audioController.mPackageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                if (resolveInfoList.size > 0) {
                    try {
                        audioController.mContext.startActivity(
                            audioController.mPackageManager.getLaunchIntentForPackage(
                                resolveInfoList[0].activityInfo.packageName
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            // It waits another 3 s for a launched app to start and then toggles play/pause. This
            // step also runs when nothing was launched.
            try {
                Thread.sleep((3000).toLong())
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            sendKeyEvent(audioController.mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
            audioController.isOpenMusicApp = false
        }

        /**
         * This sends one full press: a key-down followed by a key-up for the same code.
         */
        private fun sendKeyEvent(audioManager: AudioManager, keyCode: Int) {
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        }

        /**
         * The instance is created on first access under a lock, so every caller shares one
         * controller and one wakeup flag.
         */
        val instance: AudioController by kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioController() }
    }
}
