package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.sytanix.R
import com.tuya.appsdk.sample.ui.NotificationPermissionCompat
import com.tuya.appsdk.sample.user.auth.LegalWebViewActivity

/** One settings page opened from [ProfileSettingsActivity]; the "mode" extra picks which. */
class ProfileUtilityActivity : AppCompatActivity() {
    companion object {
        const val MODE_NOTIFICATIONS = "notifications"
        const val MODE_NETWORK_DIAGNOSIS = "network"
        const val MODE_PRIVACY = "privacy"
        const val MODE_AGREEMENT = "agreements"
        const val MODE_ABOUT = "about"
    }

    private lateinit var statusText: TextView
    private lateinit var actions: LinearLayout

    /** Title of the dialog shown when a permission asked from this page is denied (ProfileResultCallback). */
    var cachedSupportCount: CharSequence? = null
    /** Set while the asked permission is the notification one: the dialog then opens its settings. */
    @JvmField
    var refreshPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_utility)
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        toolbar.setNavigationOnClickListener { finish() }
        statusText = findViewById(R.id.tvUtilityStatus)
        actions = findViewById(R.id.utilityActionContainer)
        when (intent.getStringExtra("mode")) {
            MODE_NOTIFICATIONS -> {
                toolbar.setTitle(R.string.profile_settings_notifications)
                statusText.setText(
                    if (NotificationPermissionCompat.areNotificationsEnabled(this)) R.string.profile_utility_notifications_on
                    else R.string.profile_utility_notifications_off
                )
                addAction(R.string.profile_utility_open_notification_settings) {
                    NotificationPermissionCompat.openNotificationSettings(this)
                }
            }
            MODE_NETWORK_DIAGNOSIS -> {
                toolbar.setTitle(R.string.profile_settings_network)
                runDiagnosis()
                addAction(R.string.profile_utility_run_again) { runDiagnosis() }
            }
            MODE_PRIVACY -> {
                toolbar.setTitle(R.string.profile_settings_privacy)
                addAction(R.string.profile_utility_privacy_policy) { openLegalPage("privacy") }
            }
            MODE_AGREEMENT -> {
                toolbar.setTitle(R.string.profile_settings_agreement)
                addAction(R.string.profile_utility_service_agreement) { openLegalPage("service") }
                addAction(R.string.open_source_title) {
                    startActivity(Intent(this, OpenSourceLicensesActivity::class.java))
                }
            }
            MODE_ABOUT -> {
                toolbar.setTitle(R.string.profile_settings_about)
                val version = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
                statusText.text = getString(R.string.profile_utility_version, version)
                addAction(R.string.profile_utility_help_feedback) {
                    startActivity(Intent(this, HelpFeedbackActivity::class.java))
                }
            }
            // An unknown or missing mode has nothing to show.
            else -> finish()
        }
    }

    private fun addAction(label: Int, onClick: () -> Unit) {
        val button = layoutInflater.inflate(R.layout.profile_item_utility_action, actions, false) as Button
        button.setText(label)
        button.setOnClickListener { onClick() }
        actions.addView(button)
    }

    private fun openLegalPage(page: String) {
        startActivity(Intent(this, LegalWebViewActivity::class.java).putExtra("page", page))
    }

    /** Shows again whether notifications may be posted, after a permission answer. */
    fun showPrivacySettings() {
        statusText.setText(
            if (NotificationPermissionCompat.areNotificationsEnabled(this)) R.string.profile_utility_notifications_on
            else R.string.profile_utility_notifications_off
        )
    }

    fun openAppSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    fun runDiagnosis() {
        val cm = getSystemService(ConnectivityManager::class.java)
        val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        statusText.text = getString(R.string.profile_settings_diagnosis_network_type_value, describeNetwork(capabilities))
    }

    fun describeNetwork(capabilities: NetworkCapabilities?): String = getString(
        when {
            capabilities == null -> R.string.profile_utility_network_none
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> R.string.profile_utility_network_wifi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> R.string.profile_utility_network_cellular
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> R.string.profile_utility_network_ethernet
            else -> R.string.profile_utility_network_other
        }
    )
}
