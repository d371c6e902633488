/*
 * Checks that ThingAvLoggerManager.init loads its library through the configured ILibLoader,
 * retries after a failed load and stops once a load succeeds. The loader throws on its first call
 * only, so three init calls give one failure, one success and no third load. getInstance must
 * return the same object each time.
 */
package com.calverex.smart.avlogger

import android.app.Application
import com.calverex.smart.avlogger.toolkit.api.ILibLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThingAvLoggerManagerTest {

    @Test
    fun aFailedLibraryLoadIsRetriedAndASuccessfulOneIsNotRepeated() {
        val loaded = ArrayList<String>()
        // Kotlin can't tell the class's static Builder() from the nested class's constructor.
        val builder = ThingAvLoggerManager::class.java.getMethod("Builder").invoke(null) as ThingAvLoggerManager.Builder
        builder.setILibLoader(object : ILibLoader {
            override fun loadLibrary(name: String) {
                loaded += name
                // Fails only the first attempt, judged by how many names have been recorded so
                // far.
                if (loaded.size == 1) throw IllegalStateException("not there")
            }
        }).build()
        ThingAvLoggerManager.init()
        ThingAvLoggerManager.init()
        ThingAvLoggerManager.init()
        // Two entries: the failed first call and the retry; the third init loads nothing.
        assertEquals(listOf("ThingAvLogSDK", "ThingAvLogSDK"), loaded)
        assertSame(ThingAvLoggerManager.getInstance(), ThingAvLoggerManager.getInstance())
    }
}
