/*
 * Runs one of several unrelated jobs, chosen by an integer type, that work on activities from the
 * user-info screens. The constructor's `target` and `data` are cast to whatever that branch
 * expects; a mismatch throws ClassCastException. The jobs are: refreshing the multi-device list;
 * focusing a field and showing the keyboard; summing cache sizes and posting the total through
 * AppCacheCleaner.mainHandler; forwarding a value to a result callback; three-stage network
 * diagnostics; and reporting a failed export.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.sytanix.R
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO
import java.io.File
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.Collections

class TaskRunnable(
    val type: Int,
    val target: Any?,
    val data: Any?
) : Runnable {

    /**
     * Builds type 4 with the activity as `target` and the view as `data`. This is the reverse of
     * types 1 and 3, where the view is `target`.
     */
    constructor(view: View, activity: MultiDeviceLoginActivity) : this(4, activity, view)

    override fun run() {
        when (type) {
            // Replaces the activity's device list in place, so the adapter (which is then
            // notified) sees the new contents without being given a new list.
            0 -> {
                val currentActivity = target as MultiDeviceLoginActivity
                val response = data as UserLoginMultiterminalVO
                val devices = currentActivity.devices
                devices.clear()
                // Keeps entries whose status is null or 1, puts the current device first, then
                // sorts by loginTime, newest first. For example, entries (other, t=5), (current,
                // t=1), (other, t=9) order as current, t=9, t=5.
                devices += (response.terminalLoginList ?: emptyList())
                    .filter { it.status == null || it.status == 1 }
                    .sortedWith(
                        compareByDescending<UserLoginMultiterminalBean> { currentActivity.isCurrentDevice(it) }
                            .thenByDescending { it.loginTime }
                    )
                // The loading flag is cleared before the refresh, so the verify button is usable
                // again once the new rows appear.
                currentActivity.setLoading(false)
                currentActivity.adapter.notifyDataSetChanged()
            }

            1 -> {
                val targetView = target as View
                val targetActivity = data as AccountBindingActivity
                targetView.requestFocus()
                val imm =
                    targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // restartInput makes the input method rebind to the newly focused view before the
                // keyboard is requested.
                imm.restartInput(targetView)
                imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT)
            }

            2 -> {
                val currentContext = target as Context?
                // A ResultDispatchHandler, kept as the function type it implements.
                @Suppress("UNCHECKED_CAST")
                val handler = data as (Any?) -> Unit
                // The same directory can be listed more than once, so paths are deduplicated so
                // each is counted once. Any exception, including a null context failing the !!
                // check, makes the total 0.
                val totalSize = runCatching {
                    val uniqueDirectories = HashSet<String>()
                    val directories = mutableListOf<File>()
                    for (directory in AppCacheCleaner.getCacheDirectories(currentContext!!)) {
                        if (uniqueDirectories.add(directory.absolutePath)) directories += directory
                    }
                    directories.sumOf { AppCacheCleaner.calculateSize(it) }
                }.getOrDefault(0L)
                // The total and the caller's handler are posted together through
                // AppCacheCleaner.mainHandler rather than invoked directly here.
                AppCacheCleaner.mainHandler.post(
                    com.google.android.exoplayer2.audio.b_2(3, totalSize, handler)
                )
            }

            3 -> {
                val targetView = target as View
                val targetActivity = data as ChangePasswordActivity
                targetView.requestFocus()
                val imm =
                    targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.restartInput(targetView)
                imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT)
            }

            4 -> {
                val currentView = data as View
                val currentActivity = target as MultiDeviceLoginActivity
                currentView.requestFocus()
                val imm =
                    currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Unlike types 1 and 3, no restartInput happens before showing the keyboard.
                imm.showSoftInput(currentView, InputMethodManager.SHOW_IMPLICIT)
            }

            // data carries a result's underlying value; success() wraps it as-is, failures included.
            @Suppress("UNCHECKED_CAST")
            5 -> (target as (Result<Any?>) -> Unit).invoke(Result.success(data))

            // Runs three checks, each shown in its own view from resultViews[0..2]: local network,
            // DNS, and remote reachability. Each view is set to "checking", then to "passed" or
            // "attention". The list must hold at least three views.
            6 -> {
                val currentActivity = target as ProfileUtilityActivity
                @Suppress("UNCHECKED_CAST")
                val resultViews = data as ArrayList<TextView>
                val diagnostics = ArrayList<String>()
                val connectivityManager =
                    currentActivity.getSystemService(ConnectivityManager::class.java)
                // With no connectivity service or no active network, capabilities is null, which
                // is reported as disconnected and marks stage one for attention.
                var network = connectivityManager?.activeNetwork
                var capabilities = connectivityManager?.getNetworkCapabilities(network)
                currentActivity.setTextOnUiThread(
                    R.string.profile_settings_diagnosis_checking,
                    resultViews[0]
                )
                val networkType = currentActivity.describeNetwork(capabilities)
                val vpnActive = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                // Takes the first non-loopback address whose text has no ':' (an IPv4 address). An
                // enumeration failure or no match falls back to the "unavailable" string.
                val localIp = runCatching {
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                        .flatMap { Collections.list(it.inetAddresses) }
                        .firstOrNull { !it.isLoopbackAddress && it.hostAddress?.contains(':') == false }
                        ?.hostAddress
                }.getOrNull() ?: currentActivity.getString(R.string.profile_settings_unavailable)
                diagnostics += currentActivity.getString(
                    if (capabilities != null) R.string.profile_settings_network_connected
                    else R.string.profile_settings_network_disconnected
                )
                diagnostics += currentActivity.getString(
                    R.string.profile_settings_diagnosis_network_type_value,
                    networkType
                )
                diagnostics += currentActivity.getString(
                    R.string.profile_settings_diagnosis_local_ip_value,
                    localIp
                )
                diagnostics += currentActivity.getString(
                    R.string.profile_settings_diagnosis_vpn_value,
                    currentActivity.getString(
                        if (vpnActive) R.string.profile_settings_yes
                        else R.string.profile_settings_no
                    )
                )
                currentActivity.setTextOnUiThread(
                    if (capabilities != null) R.string.profile_settings_diagnosis_passed
                    else R.string.profile_settings_diagnosis_attention,
                    resultViews[0]
                )

                currentActivity.setTextOnUiThread(
                    R.string.profile_settings_diagnosis_checking,
                    resultViews[1]
                )
                // The region chooses which API and TCP hosts are checked; the h5 host is the same
                // in both regions.
                val china = ProfileUtilityActivity.isChinaRegion()
                val apiHost = if (china) "a1.tuyacn.com" else "a1.tuyaus.com"
                val tcpHost = if (china) "mq.gw.tuyacn.com" else "mq.gw.tuyaus.com"
                val apiAddress = ProfileUtilityActivity.resolveHost(apiHost)
                val h5Address = ProfileUtilityActivity.resolveHost("h5.app.example")
                diagnostics += currentActivity.getString(
                    R.string.profile_settings_diagnosis_dns_value,
                    apiHost,
                    apiAddress ?: currentActivity.getString(R.string.profile_settings_dns_failed)
                )
                diagnostics += currentActivity.getString(
                    R.string.profile_settings_diagnosis_dns_value,
                    "h5.app.example",
                    h5Address ?: currentActivity.getString(R.string.profile_settings_dns_failed)
                )
                // Stage two passes only if both names resolve; a null from resolveHost is shown as
                // "DNS failed".
                currentActivity.setTextOnUiThread(
                    if (apiAddress != null && h5Address != null) R.string.profile_settings_diagnosis_passed
                    else R.string.profile_settings_diagnosis_attention,
                    resultViews[1]
                )

                currentActivity.setTextOnUiThread(
                    R.string.profile_settings_diagnosis_checking,
                    resultViews[2]
                )
                val httpsResult = ProfileUtilityActivity.probeUrl("https://h5.app.example")
                // TCP reachability: port on success, -1 on failure, with elapsed milliseconds.
                val tcpStart = System.currentTimeMillis()
                // The connect times out after 8000 ms. `use` closes the socket either way, and any
                // exception counts as not connected.
                val tcpConnected = runCatching {
                    Socket().use { socket ->
                        socket.connect(InetSocketAddress(tcpHost, 443), 8000)
                    }
                }.isSuccess
                // Elapsed time covers success and failure alike. For example, a connection made in
                // 120 ms gives (443, 120); a timeout gives (-1, about 8000).
                val tcpResult = Pair(if (tcpConnected) 443 else -1, System.currentTimeMillis() - tcpStart)
                val probeConnectionUrl = "https://" + "connectivitycheck" + ".gstatic.com" + "/generate_204"
                val connectivityResult = ProfileUtilityActivity.probeUrl(probeConnectionUrl)
                diagnostics += currentActivity.getString(
                    R.string.profile_settings_diagnosis_https_value,
                    httpsResult.first,
                    httpsResult.second
                )
                diagnostics += currentActivity.getString(
                    R.string.profile_settings_diagnosis_tcp_value,
                    tcpHost,
                    443,
                    currentActivity.getString(
                        if (tcpResult.first > 0) R.string.profile_settings_diagnosis_connected
                        else R.string.profile_settings_diagnosis_failed
                    ),
                    tcpResult.second
                )
                diagnostics += currentActivity.getString(
                    R.string.profile_settings_diagnosis_connectivity_value,
                    connectivityResult.first,
                    connectivityResult.second
                )
                // Stage three passes only when all three probes report a positive first value; any
                // non-positive one marks it for attention.
                val allPassed = httpsResult.first > 0 && tcpResult.first > 0 && connectivityResult.first > 0
                currentActivity.setTextOnUiThread(
                    if (allPassed) R.string.profile_settings_diagnosis_passed
                    else R.string.profile_settings_diagnosis_attention,
                    resultViews[2]
                )

                // The activity's own report comes first, followed by a blank line, then one line
                // per diagnostic collected above.
                currentActivity.statusText = "${currentActivity.buildDiagnosticReport()}\n\n${diagnostics.joinToString("\n")}"
                // The follow-up step is run on the UI thread as NavBarClickListener with code 1,
                // after statusText has been set.
                currentActivity.runOnUiThread(
                    NavBarClickListener(currentActivity, 1)
                )
            }

            else -> {
                // Export failure: the progress indicator is always hidden, but the dialog appears
                // only while the activity is still alive. A null response or a blank errorMsg
                // falls back to the generic failure text.
                val currentActivity = target as ProfileUtilityActivity
                val response = data as BusinessResponse?
                currentActivity.hideProgress()
                if (currentActivity.isActivityAlive()) {
                    currentActivity.showExportFailedDialog(
                        response?.errorMsg?.takeIf { it.isNotBlank() }
                            ?: currentActivity.getString(R.string.profile_settings_export_failed)
                    )
                }
            }
        }
    }
}
