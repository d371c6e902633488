/*
 * Drives the whole clear-cache flow through the real screens under Robolectric. The test starts
 * the wrapper and writes a 300 KB file under the app's cache directory. It then opens the profile
 * tab, follows the more-settings row into the settings list and taps the cache row. It checks that
 * the file is gone, that a toast reports the clear, and that a private static flag on the category
 * search cache manager is raised. Some of this work finishes off the main thread, so the test
 * alternates main-looper idling with short sleeps rather than assuming each step completes at
 * once.
 */
package com.calverex.smart.personal.clearcache

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.home.entrance.search.cache.CategoryMemorySearchManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.framework", "com.calverex.smart.api", "com.calverex.smart.wrapper", "com.calverex.smart.activator"])
class ClearCacheTest {

    @Test
    fun theSettingsCacheRowDeletesTheCacheAndSendsTheGlobalClearToThePairingEntrance() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Lets the start-up work that init posts to the main looper run for up to a second before
        // any activity is built.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The profile tab's views draw with Fresco, which is initialized here only if an earlier
        // test in the same process has not already done so.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) com.facebook.drawee.backends.pipeline.Fresco.initialize(app)
        val pages = File(app.cacheDir, "h5").apply { mkdirs() }
        // 300 * 1024 bytes is exactly 300 KiB, which the cache row is expected to report as
        // "300KB" below.
        val page = File(pages, "page.html").apply { writeBytes(ByteArray(300 * 1024)) }
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        main.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        main.findViewById<View>(R.id.rowProfileMoreSettings).performClick()
        // The settings screen is built from the intent that the row click asked the main activity
        // to start, so it gets the same extras.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        // The list fills asynchronously: idle the main looper and sleep 20 ms, up to 100 times
        // (about two seconds), until at least nine rows exist.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= 9) break
            Thread.sleep(20)
        }
        // A RecyclerView only creates child views after measure and layout, so the list is given a
        // fixed 1080 by 3000 box before its children are searched by title.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == "Clear cache" }
        assertEquals("300KB", row.findViewById<TextView>(android.R.id.summary).text.toString())

        row.performClick()
        // Deletion happens off the main thread, so wait up to about two seconds for the file to
        // disappear before asserting.
        for (i in 0 until 100) {
            if (!page.exists()) break
            Thread.sleep(20)
        }
        // Runs the main-thread callbacks that show the toast and deliver the global clear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(page.exists())
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast())
        // The global clear reached the pairing entrance, which drops its category search cache before the next search.
        val pending = CategoryMemorySearchManager::class.java.getDeclaredField("clearPending").apply { isAccessible = true }
        // clearPending is static, hence get(null); since it is found by name through reflection,
        // renaming it breaks this test only at run time.
        assertEquals(true, pending.get(null))
    }
}
