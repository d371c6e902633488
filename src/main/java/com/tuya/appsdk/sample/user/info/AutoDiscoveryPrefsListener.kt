/*
 * Redraws the experience settings of ProfileUtilityActivity when one preference key changes.
 */
package com.tuya.appsdk.sample.user.info

import android.content.SharedPreferences

class AutoDiscoveryPrefsListener(
    private val activity: ProfileUtilityActivity
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // Other keys, another mode, an unbuilt layout or a finishing or destroyed activity leave
        // the views untouched.
        if (key != "home_highlights_paused_until_activity_changes" ||
            activity.intent.getStringExtra("mode") != "experience" ||
            activity.contentLayout == null ||
            activity.isFinishing ||
            activity.isDestroyed
        ) {
            return
        }
        activity.showExperienceSettings()
    }
}
