/*
 * Turns off an activity's open and close window animations, using the per-direction call from
 * Android 14 onward and the deprecated single call before it.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import android.os.Build

fun disableActivityTransition(activity: Activity) = with(activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            0,
            0,
        )
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            0,
            0,
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}
