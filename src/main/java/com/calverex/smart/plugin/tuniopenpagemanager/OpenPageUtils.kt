/*
 * Converts loosely typed key/value maps into an Android Bundle or Intent extras, and opens the
 * system notification settings page for the host app. Both converters check each value's runtime
 * type and call the matching typed put method, widen any other Number to Double, and pass
 * everything else to bundleOf. If a put fails partway through, the error is printed and the partly
 * filled result is still returned. The settings opener picks its action and extras by API level
 * and opens the app details screen when the launch fails.
 */
package com.calverex.smart.plugin.tuniopenpagemanager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.core.os.bundleOf

import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext

class OpenPageUtils {
    companion object {
        const val SETTINGS = "Settings"
        const val APP_SETTINGS = "App_Settings"
        const val SETTINGS_LOCATION = "Settings-Location"
        const val SETTINGS_BLUETOOTH = "Settings-Bluetooth"
        const val SETTINGS_WIFI = "Settings-WiFi"
        const val SETTINGS_WIRELESS = "Settings-Wireless"
        const val APP_SETTINGS_PERMISSION = "App-Settings-Permission"
        const val APP_SETTINGS_NOTIFICATION = "App-Settings-Notification"
        const val SETTINGS_IGNORE_BATTERY_OPTIMIZATION = "Settings-Ignore-Battery-Optimization"
        const val APP_IGNORE_BATTERY_OPTIMIZATION = "App-Settings-Ignore-Battery-Optimization"

        @JvmStatic
        fun mapToBundle(map: Map<String, Any>?, uniContext: TUNIContext?): Bundle {
            map ?: return Bundle()
            val bundle = Bundle()
            try {
                if (uniContext?.channel == TUNIChannelType.MiniAppWeb) {
                    bundle.putBundle("mini_app_bundle", uniContext?.extraBundle)
                }
                map.forEach { entry ->
                    val value = entry.value
                    when (value) {
                        is Boolean -> bundle.putBoolean(entry.key, value)
                        is Int -> bundle.putInt(entry.key, value)
                        is Long -> bundle.putLong(entry.key, value)
                        is Float -> bundle.putFloat(entry.key, value)
                        is Double -> bundle.putDouble(entry.key, value)
                        is String -> bundle.putString(entry.key, value)
                        is Number -> bundle.putDouble(entry.key, value.toDouble())
                        else -> bundle.putAll(bundleOf(entry.key to entry.value))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bundle
        }

        @JvmStatic
        fun mapToIntent(map: Map<String, Any>?): Intent? {
            // Unlike mapToBundle, a null map returns null instead of an empty Intent, and no
            // mini-app bundle is added.
            map ?: return null
            val intent = Intent()
            try {
                map.forEach { entry ->
                    val value = entry.value
                    when (value) {
                        is Boolean -> intent.putExtra(entry.key, value)
                        is Int -> intent.putExtra(entry.key, value)
                        is Long -> intent.putExtra(entry.key, value)
                        is Float -> intent.putExtra(entry.key, value)
                        is Double -> intent.putExtra(entry.key, value)
                        is String -> intent.putExtra(entry.key, value)
                        is Number -> intent.putExtra(entry.key, value.toDouble())
                        else -> intent.putExtras(bundleOf(entry.key to entry.value))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return intent
        }

        @JvmStatic
        fun openAppNotificationSetting(context: Activity, requestCode: Int) {
            try {
                val intent = Intent()
                // From API 26 the public action constant and EXTRA_APP_PACKAGE are used; older
                // releases get the same action string with "app_package" and "app_uid" extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                }
                context.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                // Reached when a launch above throws, for example when no activity handles the
                // intent. The app details page for this package opens instead with the same
                // requestCode, and an exception from this second launch is not caught here.
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivityForResult(intent, requestCode)
                e.printStackTrace()
            }
        }
    }
}
