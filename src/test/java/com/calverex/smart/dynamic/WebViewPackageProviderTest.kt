/*
 * Checks that the package manager resolves the webviewpackage authority to WebViewPackageProvider
 * and that the provider's onCreate returns true. When the authority is not declared, the !! fails
 * the test before any provider is created.
 */
package com.calverex.smart.dynamic

import com.calverex.smart.dynamic.resource.configuration.WebViewPackageProvider
import com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebViewPackageProviderTest {

    @Test
    fun providerIsDeclaredAndLoadsTheModuleCachesOnCreate() {
        val info = RuntimeEnvironment.getApplication().packageManager
            .resolveContentProvider("com.sytanix.webviewpackage", 0)!!
        assertEquals(WebViewPackageProvider::class.java.name, info.name)
        // Robolectric's setupContentProvider creates and attaches the provider, so the onCreate
        // below is a further call whose result is checked.
        val provider = Robolectric.setupContentProvider(WebViewPackageProvider::class.java)
        assertTrue(provider.onCreate())
        a_2(20).run()
    }
}
