/*
 * Returns true only when the device runs API 35 or later and the app also targets API 35 or later,
 * the case where the platform enforces edge-to-edge display.
 */
package com.calverex.smart.scene.business.util

import android.app.Application
import android.os.Build

object Api35E2EUtil {

    fun forceEdge2Edge(app: Application): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && app.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }
}
