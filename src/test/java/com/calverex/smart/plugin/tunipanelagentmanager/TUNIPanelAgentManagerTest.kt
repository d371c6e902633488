/*
 * Calls enablePanelAgent twice with the same flags from Native-channel contexts on one Robolectric
 * activity, once with the origin set and once without. The replies are read with no looper idle,
 * so both must arrive during the calls. The first call is expected to answer 0 and the second to
 * fail with error code 1.
 */
package com.calverex.smart.plugin.tunipanelagentmanager

import android.app.Activity
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunipanelagentmanager.bean.AgentEnableBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A mini app's page asks the panel agent plugin, through the mini-app API channel's manager, to enable the AI agent entries. */
@RunWith(RobolectricTestRunner::class)
class TUNIPanelAgentManagerTest {
    @Test
    fun aPageWithItsActivityIsAnsweredAndOneWithoutIsRefused() {
        val app = startPastConsent()
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val params = AgentEnableBean().apply { enableDrop = true; enableFloat = false }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only this context has setOrigin called with the activity; the second one, built on the
        // same activity, does not.
        val page = TUNIContext(activity, TUNIChannelType.Native).apply { setOrigin(activity) }
        TUNIApiManagerV2().callAsync(page, "TUNIPanelAgentManager", "enablePanelAgent", params, reply, reply)
        TUNIApiManagerV2().callAsync(TUNIContext(activity, TUNIChannelType.Native), "TUNIPanelAgentManager",
            "enablePanelAgent", params, reply, reply)
        // The context without an origin yields code 1 rather than 0.
        assertEquals(listOf(0, 1), replies.map { it.errorCode })
    }
}
