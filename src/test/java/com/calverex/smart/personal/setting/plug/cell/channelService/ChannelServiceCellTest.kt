/*
 * Checks the channel service row, which a host settings config service can turn on through a show
 * rule; host() registers that service. The first test gives it a rule named after the row that
 * always answers true, then expects the click to open the mini app by
 * ChannelServiceCell.UNIQUE_CODE with no failed route. The second test expects the row to be
 * hidden. The teardown registers an empty rule list so that one test's rule doesn't reach the
 * next.
 */
package com.calverex.smart.personal.setting.plug.cell.channelService

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingCellConfigService
import com.calverex.smart.personal.setting.plug.cell.recordMiniApps
import com.calverex.smart.personal.setting.plug.cell.settingRows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The settings list's channel service row; its own sandbox keeps the host's show rule apart. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.personal.setting.plug.cell.channelService"])
class ChannelServiceCellTest {
    /**
     * Origin URLs of failed routes, collected by settingRows.
     */
    private val failed = mutableListOf<String?>()

    private val miniApps = mutableListOf<String?>()

    /** A host's settings config that keeps the bundled list and decides the channel row by [shows]. */
    private fun host(shows: List<ICellShow>) = MicroServiceManager.getInstance().registerService(
        IPlugPersonalSettingCellConfigService::class.java.name,
        object : IPlugPersonalSettingCellConfigService() {
            // A null file and an empty cell list leave the bundled config untouched; only the show
            // rules come from the test.
            override fun replaceConfigFile(): String? = null
            override fun replaceCells(): List<CustomCell> = emptyList()
            override fun replaceShows(): List<ICellShow> = shows
        })

    @After
    fun dropTheShowRule() = host(emptyList())

    @Test
    fun shownByTheHostsRuleTheRowOpensTheChannelServiceMiniApp() {
        host(listOf(object : ICellShow {
            // The name must match the row's key for the rule to apply to it.
            override fun getName() = "personal_setting_channel_service_manage"
            // Always true, so the row's visibility rests only on this rule being found.
            override suspend fun show() = true
        }))
        val rows = settingRows(failed)
        recordMiniApps(miniApps)
        rows.getValue("Channel service management").performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(emptyList<String?>(), failed)
        // The recorder falls back to uniqueCode, so one entry equal to the cell's code shows that
        // the mini app was opened by code and not by URL.
        assertEquals(listOf(ChannelServiceCell.UNIQUE_CODE), miniApps)
    }

    @Test
    fun theRowStaysHiddenWhileTheCloudDoesNotEnableIt() {
        // At most the teardown's empty rule list is registered here, so no rule shows the row.
        assertFalse(settingRows(failed).containsKey("Channel service management"))
    }
}
