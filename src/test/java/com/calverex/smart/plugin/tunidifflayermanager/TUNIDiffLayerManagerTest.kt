package com.calverex.smart.plugin.tunidifflayermanager

import android.os.Bundle
import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A mini app's page talks to the native views laid over it through the diff-layer plug-in, which
 * hands on to the app's diff-layer service: turning touches off is taken, and a call to a native
 * view the page never created is refused by name.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIDiffLayerManagerTest {
    @Test
    fun thePagesLayerServiceTakesTheTouchSwitchAndRefusesACallToAViewItNeverCreated() {
        // The mini app's container hands each page's context the app's id in its extra bundle.
        val page = miniAppPage("mini-layer").apply { putExtraBundle(Bundle().apply { putString("miniAppId", "mini-layer") }) }
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val manager = TUNIApiManagerV2()

        manager.callAsync(page, "TUNIDiffLayerManager", "nativeDisabled",
            NativeDisabledParam().apply { nativeDisabled = true; pageId = "p1" }, reply, reply)
        manager.callAsync(page, "TUNIDiffLayerManager", "nativeInovke", NativeParams().apply {
            apiName = "play"; pageId = "p1"; id = "video-1"; type = "video"; params = mapOf("loop" to true)
        }, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(0, TUNIPluginError.INTERNAL_ERROR.code), replies.map { it.errorCode })
        assertEquals("${TUNIPluginError.INTERNAL_ERROR.msg},No native view video-1 on page p1", replies[1].errorMsg)
    }
}
