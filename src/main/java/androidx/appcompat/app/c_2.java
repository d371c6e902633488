package androidx.appcompat.app;

import android.os.VibrationEffect;

import androidx.annotation.RequiresApi;

/**
 * The shrinker's outlined API-26 call of the phone vibrate helper: a one-shot vibration of the
 * duration at the strength as its amplitude (-1 the device's default).
 */
@RequiresApi(26)
public final class c_2 {
    private c_2() {
    }

    public static VibrationEffect h(byte strength, long duration) {
        return VibrationEffect.createOneShot(duration, strength);
    }
}
