package com.tuya.appsdk.sample.main

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/**
 * Opens one device's panel through the app's "panelAction" route and stays beneath it while the
 * panel loads. DevicePanelLoadingRecovery marks it once the panel's activity opens above it, and
 * shows the timeout screen here when the load is cancelled.
 */
class DevicePanelRouterActivity : Activity() {
    @Volatile
    var panelActivityOpened = false

    @Volatile
    var launchCancelled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deviceId = intent.getStringExtra("deviceId")?.trim()?.takeIf { it.isNotEmpty() }
        if (deviceId == null) {
            finish()
            return
        }
        val extras = Bundle(intent.extras ?: Bundle()).apply { putString("extra_panel_dev_id", deviceId) }
        UrlRouter.execute(UrlRouter.makeBuilder(this, "panelAction", extras))
    }

    override fun onResume() {
        super.onResume()
        // Back from the opened panel: nothing is left to route.
        if (panelActivityOpened) finish()
    }
}
