package com.tuya.appsdk.sample.scene

/** Intent keys the scene screens read. */
object BiometricAuth {
    /** The home whose scenes are shown; the app's screens pass it as "home_id". */
    const val EXTRA_HOME_ID = "home_id"
}
