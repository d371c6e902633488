/*
 * Plays a 50 ms beep on the system stream at volume 60 of 100, then vibrates for 30 ms when the
 * device has a vibrator. Each playAndVibrate call creates and releases its own ToneGenerator.
 */
package com.sytanix.baselib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/** The short tick and buzz a wheel or a device control gives when it takes a choice. */
public class Beep {
    private final Context context;

    public Beep(Context context) {
        // Keeps the application context when one exists, so a long-lived Beep does not hold on to
        // an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void playAndVibrate() {
        try {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, 60);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 50);
            tone.release();
        } catch (RuntimeException e) {
            LogTools.debug("Beep", "no tone: " + e);
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(30);
        }
    }
}
