package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/** Beeps when a code is decoded, unless the phone's ringer is silenced. */
class BeepManager(private val activity: Activity) {
    private var playBeep = false
    private var toneGenerator: ToneGenerator? = null

    /** Reads the ringer mode again: a beep only in normal mode. */
    fun updatePrefs() {
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        playBeep = audio?.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    fun playBeepSoundAndVibrate() {
        if (!playBeep) return
        runCatching {
            val tone = toneGenerator ?: ToneGenerator(AudioManager.STREAM_MUSIC, 80).also { toneGenerator = it }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
        }
    }
}
