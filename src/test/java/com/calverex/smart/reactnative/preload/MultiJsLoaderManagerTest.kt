/*
 * Checks, through the loader manager's singleton, how panel bundles are kept per panel id. A
 * bundle added before that panel's loader exists is not kept. The last added bundle gives the main
 * component name. Bundles of one id are not seen under another id. The static lookups read the id
 * from the args Bundle under "panel_required_id", while addJsBundle, load and onDestroy take it
 * directly. onDestroy comes last: after it, load no longer calls back and the name is empty again.
 */
package com.calverex.smart.reactnative.preload

import android.app.Application
import android.os.Bundle
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiJsLoaderManagerTest {

    private fun bundleInfo(name: String, component: String) = ThingBundleInfo().apply {
        this.name = name; mainComponentName = component; jsBundleFilePath = "/panels/$name.js"
    }

    @Test
    fun thePanelsLastBundleNamesItsMainComponentAndOtherPanelsAreKeptApart() {
        val manager = MultiJsLoaderManager.getInstance()
        val args = Bundle().apply { putString("panel_required_id", "p1") }
        val other = Bundle().apply { putString("panel_required_id", "p2") }

        // No loader exists yet for p1, so this bundle is not kept: the name stays empty here, and
        // "ignored" is absent from the list checked below.
        manager.addJsBundle("p1", bundleInfo("ignored", "Ignored"))
        assertEquals("", MultiJsLoaderManager.getMainComponentName(args))

        manager.genLoaderManager(true, args, bundleInfo("main", "Main"))
        manager.addJsBundle("p1", bundleInfo("sub", "Sub"))
        assertEquals("Sub", MultiJsLoaderManager.getMainComponentName(args))
        // The bundle given to genLoaderManager comes first, then the added one, in the order they
        // were given.
        assertEquals(listOf("main", "sub"), MultiJsLoaderManager.getThingBundleInfos(args).map { it.name })
        assertTrue(MultiJsLoaderManager.getThingBundleInfos(other).isEmpty())

        var loaded = 0
        // The callback has run once by the time load returns, since the count is checked right
        // after.
        manager.load("p1", RuntimeEnvironment.getApplication(), "sub") { loaded++ }
        assertEquals(1, loaded)

        manager.onDestroy("p1")
        // After onDestroy the same load call leaves the counter at 1.
        manager.load("p1", RuntimeEnvironment.getApplication(), "sub") { loaded++ }
        assertEquals(1, loaded)
        assertEquals("", MultiJsLoaderManager.getMainComponentName(args))
    }
}
