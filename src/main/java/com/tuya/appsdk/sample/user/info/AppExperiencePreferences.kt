/*
 * Keeps the home highlights settings in one private preferences file. isHomeHighlightsEnabled
 * first folds the legacy pause keys into the single "paused until activity changes" flag, then
 * reports highlights as on unless that flag is set. ActivitySnapshot holds a list of items and a
 * map of image versions that toJson turns into a JSON string, and ActivityUpdate pairs such a
 * snapshot with an enable decision.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

internal object AppExperiencePreferences {
    private const val PREFERENCES_NAME = "sytanix_app_experience"
    private const val HOME_HIGHLIGHTS_KEY = "home_highlights_enabled"
    private const val HOME_HIGHLIGHTS_PAUSED_UNTIL_KEY = "home_highlights_paused_until"
    private const val HOME_HIGHLIGHTS_PAUSED_UNTIL_ACTIVITY_CHANGES_KEY =
        "home_highlights_paused_until_activity_changes"
    private const val HOME_HIGHLIGHTS_LATEST_ACTIVITY_KEY_PREFIX = "home_highlights_latest_activity_"
    private const val HOME_HIGHLIGHTS_PAUSED_ACTIVITY_KEY_PREFIX = "home_highlights_paused_activity_"

    fun isHomeHighlightsEnabled(context: Context): Boolean {
        val preferences = preferences(context)
        // The migration must run before the read below; apply() updates the in-memory preferences
        // at once, so the migrated flag is already visible here. With no flag stored the result is
        // true.
        preferences.migrateSeenActivitySnapshotsToBaselines()
        return !preferences.getBoolean(HOME_HIGHLIGHTS_PAUSED_UNTIL_ACTIVITY_CHANGES_KEY, false)
    }

    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    // Replaces the legacy pause keys with the "paused until activity changes" flag.
    private fun SharedPreferences.migrateSeenActivitySnapshotsToBaselines() {
        val hasLegacyState = contains(HOME_HIGHLIGHTS_PAUSED_UNTIL_KEY) ||
            contains(HOME_HIGHLIGHTS_KEY)
        if (!hasLegacyState) return
        // A stored pause time always means waiting; otherwise an old enabled=false means waiting,
        // and a missing enabled value counts as enabled.
        val waitingForActivityChanges = if (contains(HOME_HIGHLIGHTS_PAUSED_UNTIL_KEY)) {
            true
        } else {
            !getBoolean(HOME_HIGHLIGHTS_KEY, true)
        }
        val editor = edit()
            .remove(HOME_HIGHLIGHTS_PAUSED_UNTIL_KEY)
            .remove(HOME_HIGHLIGHTS_KEY)
        // An already stored new flag wins, so in that case only the legacy keys are dropped; since
        // both legacy keys are gone after this run, later calls return early.
        if (!contains(HOME_HIGHLIGHTS_PAUSED_UNTIL_ACTIVITY_CHANGES_KEY)) {
            editor.putBoolean(
                HOME_HIGHLIGHTS_PAUSED_UNTIL_ACTIVITY_CHANGES_KEY,
                waitingForActivityChanges
            )
            if (waitingForActivityChanges) {
                // Each string under the latest-activity prefix is copied under the paused-activity
                // prefix with the same suffix, e.g. home_highlights_latest_activity_a becomes
                // home_highlights_paused_activity_a, so the current activity becomes the baseline.
                getAll().forEach { (key, value) ->
                    if (key.startsWith(HOME_HIGHLIGHTS_LATEST_ACTIVITY_KEY_PREFIX) &&
                        value is String
                    ) {
                        editor.putString(
                            HOME_HIGHLIGHTS_PAUSED_ACTIVITY_KEY_PREFIX +
                                key.removePrefix(HOME_HIGHLIGHTS_LATEST_ACTIVITY_KEY_PREFIX),
                            value
                        )
                    }
                }
            }
        }
        editor.apply()
    }

    internal fun ActivitySnapshot.toJson(): String =
        JSONObject().apply {
            put("items", JSONArray(items))
            put("imageVersions", JSONObject(imageVersions))
        }.toString()

    internal data class ActivitySnapshot(
        val items: List<*>,
        val imageVersions: Map<*, *>,
    )

    internal data class ActivityUpdate(
        val shouldEnable: Boolean,
        val baseline: ActivitySnapshot,
    )
}
