/*
 * Turns a duration and an optional strength name into one vibration on the system Vibrator, using
 * the one-shot effect API on Android 8.0+ when a strength is given and the older duration-only
 * call otherwise.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

public class ThingPhoneVibrateUtils {

    /**
     * These are the only strength codes handed to VibrationEffect.createOneShot as its amplitude.
     * LIGHT is the default for unrecognised strength names.
     */
    public static final byte STRONG = 2;
    public static final byte MEDIUM = 1;
    public static final byte LIGHT = -1;

    public ThingPhoneVibrateUtils() {
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(Context context, long duration) {
        // A null strength skips the amplitude mapping entirely.
        vibrate(context, null, duration);
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(Context context, String strength, long duration) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Matching is case-sensitive: "heavy" maps to 2, while "Heavy" or "light" keep LIGHT,
        // which equals VibrationEffect.DEFAULT_AMPLITUDE (-1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(strength)) {
            byte vibrateStrength = LIGHT;
            switch (strength) {
                case "medium":
                    vibrateStrength = MEDIUM;
                    break;
                case "heavy":
                    vibrateStrength = STRONG;
                    break;
            }
            vibrator.vibrate(VibrationEffect.createOneShot(duration, vibrateStrength));
        } else {
            // Reached below API 26 or with an empty strength.
            vibrator.vibrate(duration);
        }
    }
}
