/*
 * Runs the settings screen. onCreate wires each row to a handler: most go to
 * ProfileSettingsClickListener with an integer code, some open the temperature or utility pages
 * directly, and logout goes through the SDK user instance with ProfileSettingsLogoutCallback. The
 * language, temperature-unit and cache-size labels are filled on create and refreshed on every
 * resume. Cache work goes through AppCacheCleaner, tagged with a sequence number so only the
 * newest request updates the label. refreshTemperatureLabel is also called by
 * TemperatureResultCallback on success.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.appbar.MaterialToolbar
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.ui.FontScaleLayouts

class ProfileSettingsActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Assigned in onCreate before the first refreshTemperatureLabel call; calling that method
     * earlier would hit an uninitialized property.
     */
    private lateinit var temperatureValue: TextView
    lateinit var cacheValue: TextView
    var cacheClearInProgress = false
    /** When the device-notification row last opened its page; null lets the next tap through. */
    var lastDeviceNotificationOpenAt: Long? = null
    var cacheClearCount = 0
    /**
     * Increased at the start of each clearCache call. A completion whose captured id no longer
     * matches this value is dropped.
     */
    private var cacheClearSequence = 0
    /**
     * Holds the last nonzero total that was reported; a zero result leaves the previous value in
     * place.
     */
    private var cacheSizeBytes: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_settings)
        listOf(R.id.rowSettingsLanguage, R.id.rowSettingsTemperature, R.id.rowSettingsClearCache).forEach {
            FontScaleLayouts.stackTextViews(findViewById<LinearLayout>(it))
        }
        temperatureValue = findViewById(R.id.tvSettingsTemperature)
        cacheValue = findViewById(R.id.tvSettingsCache)
        refreshLanguageLabel()
        refreshTemperatureLabel()
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        toolbar.setNavigationOnClickListener { finish() }
        // Only the scan item is handled, with a toast. Other ids return false so the toolbar can
        // pass them on.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId != R.id.action_scan) return@setOnMenuItemClickListener false
            Toast.makeText(this, getString(R.string.profile_more_scan_message), Toast.LENGTH_SHORT).show()
            true
        }

        findViewById<View>(R.id.rowSettingsLanguage).setOnClickListener(ProfileSettingsClickListener(this, 10))
        findViewById<View>(R.id.rowSettingsAccessibility).setOnClickListener(ProfileSettingsClickListener(this, 11))
        findViewById<View>(R.id.rowSettingsTemperature).setOnClickListener {
            startActivity(Intent(this, ProfileTemperatureActivity::class.java))
        }
        findViewById<View>(R.id.rowSettingsMore).setOnClickListener {
            // Shows the row's content description, or the scan string when the row has none.
            Toast.makeText(this, it.contentDescription ?: getString(R.string.profile_more_scan), Toast.LENGTH_SHORT).show()
        }
        // The push settings page, through the push_setting route.
        findViewById<View>(R.id.rowSettingsNotifications).setOnClickListener(ProfileSettingsClickListener(this, 1))
        findViewById<View>(R.id.rowSettingsDeviceNotifications).setOnClickListener {
            openUtilityPage(ProfileUtilityActivity.MODE_NOTIFICATIONS)
        }
        findViewById<View>(R.id.rowSettingsClearCache).setOnClickListener(ProfileSettingsClickListener(this, 3))
        findViewById<View>(R.id.rowSettingsNetwork).setOnClickListener(ProfileSettingsClickListener(this, 4))
        findViewById<View>(R.id.rowSettingsPrivacy).setOnClickListener(ProfileSettingsClickListener(this, 6))
        findViewById<View>(R.id.rowSettingsAgreement).setOnClickListener(ProfileSettingsClickListener(this, 7))
        findViewById<View>(R.id.rowSettingsAbout).setOnClickListener(ProfileSettingsClickListener(this, 8))
        findViewById<View>(R.id.btnSettingsLogout).setOnClickListener {
            // Logout is asynchronous; all cleanup and navigation happen in the callback.
            ThingHomeSdk.getUserInstance().logout(ProfileSettingsLogoutCallback(this))
        }

    }

    override fun onResume() {
        super.onResume()
        refreshLanguageLabel()
        refreshTemperatureLabel()
        // Runs on every resume, so the cache size is measured (nothing is deleted) and the label
        // updated each time the screen comes back.
        clearCache(delete = false)
    }

    fun openUtilityPage(mode: String) {
        startActivity(Intent(this, ProfileUtilityActivity::class.java).putExtra("mode", mode))
    }

    /**
     * With delete false the cleaner only measures, which is how onResume refreshes the size. The
     * call returns at once while cacheClearInProgress is set.
     */
    fun clearCache(delete: Boolean = true) {
        if (cacheClearInProgress) return
        val requestId = ++cacheClearSequence
        AppCacheCleaner.clear(
            context = this,
            delete = delete,
            onComplete = { result, error ->
                // Ignore results of superseded requests or of a closed screen.
                if (isFinishing || isDestroyed || requestId != cacheClearSequence) return@clear
                cacheClearInProgress = false
                when {
                    // An error message takes priority. A null result with no error falls back to
                    // the generic failure string.
                    error != null -> cacheValue.text = error.message
                    result == null -> cacheValue.setText(R.string.auth_request_failed)
                    else -> {
                        // A zero total is still shown on the label but does not overwrite the
                        // stored size.
                        if (result.total > 0) cacheSizeBytes = result.total
                        // When the result reports a blocked file, the partial notice is added
                        // after the size, as in "12 MB · " followed by that notice.
                        cacheValue.text = if (result.hasBlockedFile) {
                            "${Formatter.formatShortFileSize(this, result.total)} · ${getString(R.string.profile_settings_cache_partial)}"
                        } else {
                            Formatter.formatShortFileSize(this, result.total)
                        }
                    }
                }
            }
        )
    }

    /**
     * Reads the first app-level locale; an empty list gives null and shows the follow-system
     * label.
     */
    fun refreshLanguageLabel() {
        val appLocales = AppCompatDelegate.getApplicationLocales()
        val locale = appLocales.get(0)
        val label = when {
            locale == null -> getString(R.string.profile_settings_follow_system)
            // This check runs before the plain "zh" one, so zh-TW or a zh-Hant tag shows
            // Traditional Chinese rather than Simplified. Any language not listed shows English.
            locale.toLanguageTag().startsWith("zh-Hant") || locale.country in setOf("TW", "HK", "MO") ->
                "繁體中文"
            locale.language == "zh" -> "简体中文"
            locale.language == "ja" -> "日本語"
            locale.language == "ko" -> "한국어"
            locale.language == "fr" -> "Français"
            locale.language == "de" -> "Deutsch"
            locale.language == "es" -> "Español"
            locale.language == "it" -> "Italiano"
            locale.language == "pt" -> "Português"
            else -> "English"
        }
        findViewById<TextView>(R.id.tvSettingsLanguage).text = label
    }

    fun refreshTemperatureLabel() {
        // A tempUnit of 1 selects Celsius. Any other value, including a missing user, shows
        // Fahrenheit.
        val temperatureUnit = ThingHomeSdk.getUserInstance().user?.tempUnit
        temperatureValue.setText(
            if (temperatureUnit == 1) R.string.profile_settings_celsius else R.string.profile_settings_fahrenheit
        )
    }
}
