/*
 * Checks whether this app holds notification-listener access, opens the system screen where the
 * user can grant it, and works out which supported app types are present on the device. Two checks
 * read the same grant in different ways: one parses the secure setting string, and the other asks
 * NotificationManagerCompat about the application from MicroContext. The settings page is opened
 * with startActivityForResult, so the calling Activity can check the grant again when its result
 * comes back under the given request code. The app list compares MD5 hashes of installed package
 * names with the values in AppPackage and getMMSPackage.
 */
package com.calverex.smart.messagepush.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.messagepush.impl.AppPackage

object NotifyUtils {

    /**
     * Key of the secure setting that holds the enabled listeners as colon-separated flattened
     * ComponentNames.
     */
    private const val ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners"

    @JvmStatic
    fun isNotificationGranted(context: Context): Boolean {
        val pkgName = context.packageName
        // The value can be null or empty when no listener is enabled, and then the method returns
        // false.
        val flat: String? = Settings.Secure.getString(
            context.contentResolver,
            ENABLED_NOTIFICATION_LISTENERS
        )
        if (!TextUtils.isEmpty(flat)) {
            val names = flat!!.split(":")
            for (name in names) {
                // Entries that don't parse give null and are skipped; only the package is
                // compared, so any listener service of this package counts as granted.
                val cn = ComponentName.unflattenFromString(name)
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isNotificationListenerEnabled(): Boolean {
        // Uses the application from MicroContext, not a caller's context, for both the lookup and
        // the package name.
        val set = NotificationManagerCompat.getEnabledListenerPackages(MicroContext.getApplication())
        val pkgName = MicroContext.getApplication().packageName
        return set.contains(pkgName)
    }

    @JvmStatic
    fun openNotificationSettingPage(context: Activity, requestCode: Int): Boolean {
        try {
            // Tries the generic listener-settings action first; if starting it throws, the
            // explicit Settings component below is tried instead.
            context.startActivityForResult(
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                requestCode
            )
            return true
        } catch (e: Exception) {
            return try {
                val intent = Intent()
                // The fallback names the Settings app activity directly and passes the fragment
                // extra; if this also throws, the method returns false.
                val cn = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$NotificationAccessSettingsActivity"
                )
                intent.component = cn
                intent.putExtra(
                    ":settings:show_fragment",
                    "NotificationAccessSettings"
                )
                context.startActivityForResult(intent, requestCode)
                true
            } catch (e1: Exception) {
                false
            }
        }
    }

    @JvmStatic
    fun getLocalSupportAppList(context: Context): List<Int> {
        val result = mutableListOf<Int>()
        val pkgManager = context.packageManager
        try {
            // Devices with the telephony feature get the PHONE type before any installed package
            // is checked.
            if (pkgManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true) {
                result.add(AppPackage.PHONE.type)
            }
            // Each package name is hashed, and blank names become "", so the list keeps one entry
            // per package; if the manager or its package list is null, the method returns an empty
            // list and PHONE is dropped.
            pkgManager?.getInstalledPackages(0)?.map {
                if (it.packageName.isNullOrBlank()) {
                    ""
                } else {
                    Constant.md5(it.packageName)
                }
            }?.toList()?.let {
                // add sms
                for (item in getMMSPackage()) {
                    // MMS is added at most once, as soon as any hash from getMMSPackage is found.
                    if (it.contains(item)) {
                        result.add(AppPackage.MMS.type)
                        break
                    }
                }
                // add others
                AppPackage.values().forEach { item ->
                    if (it.contains(item.packageName) && !result.contains(item.type)) {
                        // Types already in the result are skipped, so PHONE or MMS added earlier,
                        // or two entries that share a type, appear only once.
                        result.add(item.type)
                    }
                }
                // add order
                result.add(AppPackage.Order.type)
            } ?: return emptyList()


        } catch (e: PackageManager.NameNotFoundException) {

        }
        // Order is appended whenever the package list could be read; a NameNotFoundException is
        // swallowed, and whatever was collected before it is returned.
        return result
    }

    /**
     * Hashed package names in the same form the installed list uses; a new list is built on each
     * call.
     */
    fun getMMSPackage(): ArrayList<String> {
        return arrayListOf(
            "cf3cf72bd8e53b0db7ddb0a6f2208af9",
            "9e9f718426c8160a82e6cf57c13dcb02",
            "d099d2b9c2a0c7d6f50cb94e8e843b0a",
            "aaed70f821bff7a357b85a8139897f6e"
        )
    }

}
