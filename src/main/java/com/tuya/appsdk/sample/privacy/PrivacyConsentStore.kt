/*
 * Reports privacy consent by comparing a version stored in private shared preferences with the
 * required version; a missing value reads as 0, so it counts as not accepted.
 */
package com.tuya.appsdk.sample.privacy

import android.content.Context

object PrivacyConsentStore {
    private const val PREFS = "sytanix_privacy_consent"
    private const val KEY_ACCEPTED_VERSION = "accepted_version"
    private const val ACCEPTED_VERSION = 1

    fun isPrivacyConsentAccepted(context: Context): Boolean =
        context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getInt(KEY_ACCEPTED_VERSION, 0) >= ACCEPTED_VERSION
}
