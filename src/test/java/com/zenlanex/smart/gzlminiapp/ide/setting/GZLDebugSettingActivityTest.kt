/*
 * Initialises ThingWrapper with listeners that ignore failures, routes miniapp_debug_entrance from
 * a plain AppCompatActivity, and checks that it starts GZLDebugSettingActivity. That activity is
 * then built from the same intent. Picking the no-inject radio button stores false under
 * miniAppDebugInjectJs. openRouter stores the typed scan URL under miniAppScanUrl after rewriting
 * it, and stores nothing when the field is empty.
 */
package com.zenlanex.smart.gzlminiapp.ide.setting

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GZLDebugSettingActivityTest {

    @Test
    fun theDebugEntranceOpensTheSettingsWhichKeepTheInjectChoiceAndTheRewrittenUrl() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(page, "miniapp_debug_entrance"))
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the started intent instead of launching it, so the settings activity
        // is built by hand from that intent.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(GZLDebugSettingActivity::class.java.name, intent.component?.className)

        val settings = Robolectric.buildActivity(GZLDebugSettingActivity::class.java, intent).setup().get()
        settings.findViewById<android.view.View>(R.id.radiobutton_injectsebugjs_no).performClick()
        // Passing true as the default means the assertion only passes if false was actually
        // written.
        assertFalse(GZLMMKVManager.getMmkvManager().getBoolean("miniAppDebugInjectJs", true))
        // An empty URL is neither routed nor kept; a typed one is kept with "Smart--" made a scheme.
        settings.openRouter(null)
        // With "" as the default, an empty value and an absent one look the same, and either
        // counts as nothing kept.
        assertEquals("", GZLMMKVManager.getMmkvManager().getString("miniAppScanUrl", ""))
        settings.findViewById<EditText>(R.id.input_scan_url_id).setText("thingSmart--miniApp?appId=tyabc")
        settings.openRouter(null)
        assertEquals("thingSmart://miniApp?appId=tyabc", GZLMMKVManager.getMmkvManager().getString("miniAppScanUrl", ""))
    }
}
