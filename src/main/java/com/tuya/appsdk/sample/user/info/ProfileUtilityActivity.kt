package com.tuya.appsdk.sample.user.info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy
import com.tuya.appsdk.sample.ui.NotificationPermissionCompat
import com.tuya.appsdk.sample.user.auth.LegalWebViewActivity
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.Executors

/** One settings page opened from [ProfileSettingsActivity]; the "mode" extra picks which. */
class ProfileUtilityActivity : AppCompatActivity() {
    companion object {
        const val MODE_NOTIFICATIONS = "notifications"
        const val MODE_NETWORK_DIAGNOSIS = "network"
        const val MODE_PRIVACY = "privacy"
        const val MODE_AGREEMENT = "agreements"
        const val MODE_ABOUT = "about"

        /** The diagnosis's blocking DNS, HTTP and socket work runs here, one run at a time. */
        private val diagnosisExecutor = Executors.newSingleThreadExecutor { Thread(it, "network-diagnosis").apply { isDaemon = true } }

        /** The signed-in account's dial code picks the China servers (86) or the others. */
        fun isChinaRegion(): Boolean = PhoneRegionPolicy.isChinaRegion(ThingHomeSdk.getUserInstance().user?.phoneCode)

        /** The first address the host resolves to, or null when it doesn't resolve. */
        fun resolveHost(host: String): String? = runCatching { InetAddress.getByName(host).hostAddress }.getOrNull()

        /** The HTTP status of a GET on [url] (-1 when it fails) and the milliseconds it took. */
        fun probeUrl(url: String): Pair<Int, Long> {
            val start = System.currentTimeMillis()
            val code = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 8000
                connection.readTimeout = 8000
                try { connection.responseCode } finally { connection.disconnect() }
            }.getOrDefault(-1)
            return Pair(code, System.currentTimeMillis() - start)
        }
    }

    private lateinit var statusView: TextView
    private lateinit var progress: View
    /** The finished network diagnosis: its report and result lines, shown by NavBarClickListener. */
    var statusText: String = ""
    var diagnosisRunning = false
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
        toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 4))
        statusView = findViewById(R.id.tvUtilityStatus)
        progress = findViewById(R.id.utilityProgress)
        actions = findViewById(R.id.utilityActionContainer)
        when (intent.getStringExtra("mode")) {
            // The notifications row's page when its push_setting route fails.
            MODE_NOTIFICATIONS, "notification_fallback" -> {
                toolbar.setTitle(R.string.profile_settings_notifications)
                statusView.setText(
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
                addActionListener(R.string.profile_utility_share, ToolbarClickListener(this, 2))
                addActionListener(R.string.profile_utility_copy, ToolbarClickListener(this, 3))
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
                statusView.text = getString(R.string.profile_utility_version, version)
                addAction(R.string.profile_utility_help_feedback) {
                    startActivity(Intent(this, HelpFeedbackActivity::class.java))
                }
                // Apps for the China region show their filing record's public page.
                if (isChinaRegion()) addActionListener(R.string.profile_utility_filing, ToolbarClickListener(this, 1))
            }
            // An unknown or missing mode has nothing to show.
            else -> finish()
        }
    }

    private fun addAction(label: Int, onClick: () -> Unit) = addActionListener(label) { onClick() }

    private fun addActionListener(label: Int, listener: View.OnClickListener) {
        val button = layoutInflater.inflate(R.layout.profile_item_utility_action, actions, false) as Button
        button.setText(label)
        button.setOnClickListener(listener)
        actions.addView(button)
    }

    private fun openLegalPage(page: String) {
        startActivity(Intent(this, LegalWebViewActivity::class.java).putExtra("page", page))
    }

    /** Shows again whether notifications may be posted, after a permission answer. */
    fun showPrivacySettings() {
        statusView.setText(
            if (NotificationPermissionCompat.areNotificationsEnabled(this)) R.string.profile_utility_notifications_on
            else R.string.profile_utility_notifications_off
        )
    }

    fun openAppSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    /**
     * Shows the network type at once, then checks the network, DNS and the connections on a worker
     * thread (TaskRunnable 6), each of the three rows telling its own result.
     */
    fun runDiagnosis() {
        refreshWifiInfo()
        // A second tap while a run is going starts nothing.
        if (diagnosisRunning) return
        diagnosisRunning = true
        progress.isVisible = true
        findViewById<View>(R.id.utilityDiagnosisGroup).isVisible = true
        val resultViews = arrayListOf<TextView>(
            findViewById(R.id.tvDiagnosisNetwork),
            findViewById(R.id.tvDiagnosisDns),
            findViewById(R.id.tvDiagnosisConnection),
        )
        diagnosisExecutor.execute(TaskRunnable(6, this, resultViews))
    }

    /** Shows the type of the active network in the status line. */
    fun refreshWifiInfo() {
        val cm = getSystemService(ConnectivityManager::class.java)
        val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        statusView.text = getString(R.string.profile_settings_diagnosis_network_type_value, describeNetwork(capabilities))
    }

    /** Opens [uri] in an app that views it; with none, a toast says so. */
    fun tryLaunchUri(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, R.string.help_feedback_open_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /** Offers [text] to the apps that take shared text, under [title]. */
    fun shareText(title: String, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, title))
    }

    fun setTextOnUiThread(text: Int, view: TextView) = runOnUiThread { view.setText(text) }

    /** The lines heading the diagnosis: app version, system and device, in that order. */
    fun buildDiagnosticReport(): String = listOf(
        getString(R.string.profile_utility_version, packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()),
        "Android ${android.os.Build.VERSION.RELEASE} (API ${android.os.Build.VERSION.SDK_INT})",
        "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}",
    ).joinToString("\n")

    /** Puts the finished diagnosis in the status line; NavBarClickListener runs it on the UI thread. */
    fun showDiagnosisReport() {
        diagnosisRunning = false
        hideProgress()
        statusView.text = statusText
    }

    fun hideProgress() {
        progress.isVisible = false
    }

    fun isActivityAlive(): Boolean = !isFinishing && !isDestroyed

    fun showExportFailedDialog(message: String) {
        MaterialAlertDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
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
