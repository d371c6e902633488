/*
 * Carries out one profile-settings action as a zero-argument function, with the action field
 * choosing among twelve branches. Most branches start another screen or delegate to helpers on
 * ProfileUtilityActivity. The notification branch stores state on the activity, which
 * ProfileResultCallback reads when the permission result arrives. The support branch picks an app
 * deep link or a web page by region.
 */
package com.tuya.appsdk.sample.user.info

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.tuya.appsdk.sample.ui.NotificationPermissionCompat
import com.tuya.appsdk.sample.user.auth.LegalWebViewActivity

/** Runs the profile utility action selected by [action]. */
class ProfileUtilityHandler(
    private val activity: ProfileUtilityActivity,
    private val action: Int,
) : () -> Unit {

  override fun invoke() {
    when (action) {
      0 -> run {
        NotificationPermissionCompat.openNotificationSettings(activity)
        return@run
      }
      1 -> run {
        // When the runtime prompt should be shown, the title resource and refreshPending are
        // stored before launching, so the result callback can show a denial dialog. Otherwise the
        // system notification settings open directly.
        if (NotificationPermissionCompat.shouldAskNotificationPermission(activity)) {
          activity.cachedSupportCount = R.string.profile_settings_notifications
          activity.refreshPending = true
          // Records in private preferences that the runtime permission has been requested. apply
          // writes the change asynchronously.
          activity
            .getSharedPreferences("sytanix_notification_permission", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("runtime_permission_requested", true)
            .apply()
          activity.permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
          NotificationPermissionCompat.openNotificationSettings(activity)
        }
        return@run
      }
      2 -> run {
        if (ProfileUtilityActivity.isChinaRegion()) {
          // setPackage restricts the deep link to that one app package, so resolveActivity returns
          // null when that package cannot handle it.
          val wechatMini =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                  "weixin://dl/business/?appid=YOUR_WECHAT_APP_ID&path=pages/home/dashboard/index"
                ),
              )
              .setPackage("com.tencent.mm")
          // The same unavailable dialog appears in three cases: when no activity resolves, when
          // starting throws ActivityNotFoundException, and when it throws SecurityException.
          try {
            if (wechatMini.resolveActivity(activity.packageManager) != null) {
              activity.startActivity(wechatMini)
            } else {
              MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.profile_settings_wechat_unavailable_title)
                .setMessage(R.string.profile_settings_wechat_unavailable_message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            }
          } catch (_: ActivityNotFoundException) {
            MaterialAlertDialogBuilder(activity)
              .setTitle(R.string.profile_settings_wechat_unavailable_title)
              .setMessage(R.string.profile_settings_wechat_unavailable_message)
              .setPositiveButton(android.R.string.ok, null)
              .show()
          } catch (_: SecurityException) {
            MaterialAlertDialogBuilder(activity)
              .setTitle(R.string.profile_settings_wechat_unavailable_title)
              .setMessage(R.string.profile_settings_wechat_unavailable_message)
              .setPositiveButton(android.R.string.ok, null)
              .show()
          }
        } else {
          // Outside the region, the page opens in a Custom Tab tinted with the primary color. If
          // no activity can handle it, tryLaunchUri is tried, and a toast appears only when that
          // also returns false.
          val uri = Uri.parse("https://shop.example/pages/why-us?utm_source=app")
          try {
            CustomTabsIntent.Builder()
              .setToolbarColor(ContextCompat.getColor(activity, R.color.auth_primary))
              .setShowTitle(true)
              .build()
              .launchUrl(activity, uri)
          } catch (_: ActivityNotFoundException) {
            if (!activity.tryLaunchUri(uri)) {
              Toast.makeText(activity, R.string.profile_settings_open_failed, Toast.LENGTH_SHORT)
                .show()
            }
          }
        }
        return@run
      }
      3 -> run {
        activity.startActivity(Intent(activity, HelpFeedbackActivity::class.java))
        return@run
      }
      4 -> run {
        // Branches 4 and 5 differ only in the shareWithFriend flag passed to openStore.
        activity.openStore(shareWithFriend = true)
        return@run
      }
      5 -> run {
        activity.openStore(shareWithFriend = false)
        return@run
      }
      6 -> run {
        // A missing ConnectivityManager passes null to describeNetwork through let instead of
        // skipping the call.
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val networkType =
          cm
            ?.getNetworkCapabilities(cm.activeNetwork)
            .let(activity::describeNetwork)
        // The diagnostic report and the network type line are joined with a newline and shared as
        // text under the diagnostic-logs title.
        val report = buildString {
          append(activity.buildDiagnosticReport())
          append("\n")
          append(
            activity.getString(
              R.string.profile_settings_diagnosis_network_type_value,
              networkType,
            )
          )
        }
        activity.shareText(activity.getString(R.string.profile_settings_diagnostic_logs), report)
        return@run
      }
      7 -> run {
        activity.startActivity(Intent(activity, OpenSourceLicensesActivity::class.java))
        return@run
      }
      8 -> run {
        // The legal screen receives the page through the page extra: privacy here, and service in
        // branch 9.
        activity.startActivity(
          Intent(activity, LegalWebViewActivity::class.java).putExtra("page", "privacy")
        )
        return@run
      }
      9 -> run {
        activity.startActivity(
          Intent(activity, LegalWebViewActivity::class.java).putExtra("page", "service")
        )
        return@run
      }
      10 -> run {
        // Branch 10 and the fallback reopen ProfileUtilityActivity in another mode via the mode
        // extra. Any action above 10, or below 0, takes the wifi_band mode.
        activity.startActivity(
          Intent(activity, ProfileUtilityActivity::class.java)
            .putExtra("mode", "experience")
        )
        return@run
      }
      else -> run {
        activity.startActivity(
          Intent(activity, ProfileUtilityActivity::class.java)
            .putExtra("mode", "wifi_band")
        )
        return@run
      }
    }
  }
}
