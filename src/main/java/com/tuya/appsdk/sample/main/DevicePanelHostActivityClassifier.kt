/*
 * Decides whether an activity class name belongs to a device panel host. The name is lowercased
 * with the root locale, then it must match one of three exact names, or lie in the panel package
 * and contain the smart-panel marker.
 */
package com.tuya.appsdk.sample.main

import java.util.Locale

object DevicePanelHostActivityClassifier {
    fun isDevicePanelHost(className: String): Boolean {
        val normalized = className.lowercase(Locale.ROOT)
        return normalized == PETS_GRAPH_PANEL_ACTIVITY ||
            normalized == THING_PANEL_ACTIVITY ||
            normalized == THING_PANEL_HD_ACTIVITY ||
            (
                normalized.startsWith(THING_PANEL_PACKAGE_PREFIX) &&
                    normalized.contains(SMART_PANEL_MARKER)
                )
    }

    private const val PETS_GRAPH_PANEL_ACTIVITY =
        "com.zenlanex.smart.gzlminiapp.core.view.gzlactivity"
    private const val THING_PANEL_ACTIVITY =
        "com.calverex.smart.panel.base.activity.thingrctsmartpanelactivity"
    private const val THING_PANEL_HD_ACTIVITY =
        "com.calverex.smart.panel.react_native.ui.thingrctsmartpanelhdactivity"
    private const val THING_PANEL_PACKAGE_PREFIX = "com.calverex.smart.panel."
    private const val SMART_PANEL_MARKER = "smartpanel"
}
