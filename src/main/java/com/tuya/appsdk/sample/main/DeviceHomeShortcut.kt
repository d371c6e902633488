/*
 * Singleton that reports whether pinned shortcuts can be requested. It returns false below Android
 * O or when ShortcutManager is unavailable.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import android.content.pm.ShortcutManager
import android.os.Build

object DeviceHomeShortcut {
    var cachedTimestamp: Long? = null

    fun isPinShortcutSupported(context: Activity): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(ShortcutManager::class.java)
                ?.isRequestPinShortcutSupported == true
        } else {
            false
        }
    }
}
