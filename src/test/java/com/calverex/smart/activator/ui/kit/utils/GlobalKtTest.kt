/*
 * Tests the top-level hotspot helpers getApPrefixMatchList and getSuitableAPList against the
 * shared ActivatorContext hotspot list, which is cleared after each test. With Plug-AB12
 * configured, only the scan entry Plug-77FF is kept, and "Plugged" is not kept although it also
 * starts with "Plug". With nothing configured, the suitable list falls back to a single
 * placeholder name. Matching then yields nothing, and it also yields nothing for a null context.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalKtTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun clear() = ActivatorContext.thirdCategoryDetailHotSpotListByPid.clear()

    @Test
    fun aDeviceHotspotIsMatchedByItsProductPrefix() {
        // The configured name is Plug-AB12, yet the scanned Plug-77FF still matches it, so the
        // part after the prefix doesn't take part in the match.
        ActivatorContext.thirdCategoryDetailHotSpotListByPid += "Plug-AB12"
        val found = getApPrefixMatchList(
            app,
            listOf(WifiScanBean("Plug-77FF", true, 3), WifiScanBean("HomeNet", true, 4), WifiScanBean("Plugged", false, 2)),
        )
        assertEquals(listOf("Plug-77FF"), found.map { it.ssid })
        // A network that needs a password is passed on with sec 1.
        assertEquals(1, found.single().sec)
    }

    @Test
    fun withoutAnyConfiguredHotspotThePlaceholderIsUsed() {
        assertEquals(listOf("SmartLife-XXXX"), getSuitableAPList(app))
        assertTrue(getApPrefixMatchList(app, emptyList()).isEmpty())
        assertTrue(getApPrefixMatchList(null, listOf(WifiScanBean("SmartLife-1", false, 1))).isEmpty())
    }
}
