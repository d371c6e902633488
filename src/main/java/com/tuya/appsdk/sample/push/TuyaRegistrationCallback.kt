/*
 * Finishes one registerDevice call started by registerWithTuya. On success it stores the
 * fingerprint with the wall-clock time, which lets registerWithTuya skip the same registration for
 * a day. Both outcomes clear the in-flight mark only if it still holds this fingerprint, so a
 * newer registration keeps its mark.
 */
package com.tuya.appsdk.sample.push

import android.content.SharedPreferences
import android.util.Log

import com.calverex.smart.sdk.api.IResultCallback

internal class TuyaRegistrationCallback(
    private val preferences: SharedPreferences,
    private val fingerprint: String,
    private val provider: PushProvider,
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        // Locks the manager object, the same monitor registerWithTuya uses, so this
        // check-and-clear cannot interleave with its check-and-set.
        synchronized(SytaNixPushManager) {
            if (SytaNixPushManager.inFlightFingerprint == fingerprint) SytaNixPushManager.inFlightFingerprint = null
        }
        Log.w("SytaNixPush", "Tuya push registration failed for ${provider.tuyaValue}: ${code.orEmpty()}")
    }

    override fun onSuccess() {
        preferences.edit()
            .putString(SytaNixPushManager.REGISTERED_FINGERPRINT, fingerprint)
            .putLong(SytaNixPushManager.REGISTERED_AT_MS, System.currentTimeMillis())
            .apply()
        synchronized(SytaNixPushManager) {
            if (SytaNixPushManager.inFlightFingerprint == fingerprint) SytaNixPushManager.inFlightFingerprint = null
        }
    }
}
