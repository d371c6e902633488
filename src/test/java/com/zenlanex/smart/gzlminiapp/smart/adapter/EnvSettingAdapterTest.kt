/*
 * Checks EnvSettingAdapter's answers in an app with no signed-in user and no language debug
 * service. The language follows the JVM's default locale, the image host is an empty string, debug
 * mode reads as off, and error logging is on.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import org.robolectric.RuntimeEnvironment
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnvSettingAdapterTest {
    @Test
    fun answersFromTheHostAndFallsBackWhenAPartIsMissing() {
        val adapter = EnvSettingAdapter()
        val context = RuntimeEnvironment.getApplication()
        assertEquals(java.util.Locale.getDefault().language, adapter.getLang(context))
        // No user is signed in: the image host is empty, not null.
        assertEquals("", adapter.getImageUrl())
        // No language debug service is registered.
        assertFalse(adapter.isDebugOpen())
        // LogType.E is the only log level checked.
        assertTrue(adapter.isLogEnabled(LogType.E))
    }
}
