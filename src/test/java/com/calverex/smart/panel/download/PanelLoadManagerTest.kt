/*
 * Checks that loading a JS bundle for a product whose UI info has rnFind false reports exactly one
 * failure, with code "10007". The manager is built with a null first argument and a callback that
 * records only failures.
 */
package com.calverex.smart.panel.download

import android.app.Application
import android.os.Bundle
import com.calverex.smart.reactnative.event.NativeException
import com.calverex.smart.sdk.bean.UiInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelLoadManagerTest {
    private val failures = mutableListOf<NativeException>()
    private val manager = PanelLoadManager(null, object : PanelLoadManager.OnLoadCallback {
        override fun onStartLoad() {}
        override fun onProgress(alreadyLoaded: Int) {}
        override fun onSuccess(args: Bundle?) {}
        override fun onFailure(e: NativeException) {
            failures.add(e)
        }
    })

    @Test
    fun aProductWithoutAPanelBundleFailsWith10007() {
        manager.loadJsBundle(Bundle(), UiInfo().apply { rnFind = false; ui = "abc_1.0" })
        // single() also requires that exactly one failure was reported.
        assertEquals("10007", failures.single().code)
    }
}
