/*
 * Checks that three settings rows appear only when their pack config flags are on. With the flags
 * set, each row's click must reach the mini-app router with its expected link and no route may
 * fail; without them, the rows are absent. The flags are written with packFlags and cleared after
 * every test, and rows and links come from settingRows and recordMiniApps.
 */
package com.calverex.smart.personal.setting.plug.cell

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The settings list's distributed-scene and local/cloud rows, which the pack config turns on. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.personal.setting.plug.cell"])
class DistributedSceneCellsTest {
    private val failed = mutableListOf<String?>()

    private val keys = arrayOf("is_support_distributed_scene", "is_support_distributed_scene_zigbee", "is_support_local_cloud_setting")

    private val miniApps = mutableListOf<String?>()

    /**
     * Writes false for all three keys after each test so the flags don't reach the next test in
     * this sandbox.
     */
    @After
    fun dropTheFlags() = packFlags(false, *keys)

    @Test
    fun withThePackFlagsTheDistributedSceneRowsOpenTheirMiniApps() {
        packFlags(true, *keys)
        val rows = settingRows(failed)
        // Installed after the page is built and before any click, so only links from the clicks
        // are recorded.
        recordMiniApps(miniApps)
        for (title in listOf("Bluetooth distributed scenes", "Zigbee distributed scenes", "Local and cloud scenes")) {
            rows.getValue(title).performClick()
            // Each click's routing gets a second of looper time before the next click, so the
            // links arrive in click order.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        assertEquals(emptyList<String?>(), failed)
        assertEquals(listOf("godzilla://ty7gqqbwrp7dhzjht2?roomId=0", "godzilla://ty7gqqbwrp7dhzjht2?roomId=0",
            "godzilla://MINI_APP_ID?homeId=0"), miniApps)
    }

    @Test
    fun withoutThePackFlagsTheRowsStayHidden() {
        val rows = settingRows(failed)
        assertFalse(rows.containsKey("Bluetooth distributed scenes"))
        assertFalse(rows.containsKey("Zigbee distributed scenes"))
        assertFalse(rows.containsKey("Local and cloud scenes"))
    }
}
