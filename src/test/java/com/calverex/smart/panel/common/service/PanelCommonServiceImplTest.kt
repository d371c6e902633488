/*
 * Drives the panel common service as the micro-service manager returns it. Add-ons are created for
 * a host screen and found both by that host and by the mini-app id of the environment they were
 * created with. They are gone from both lookups once the host's add-ons are destroyed. A host that
 * is a plain lifecycle owner gets null, and nothing is stored under its id.
 */
package com.calverex.smart.panel.common.service

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panel.common.ai.AIAgentAddOnImpl
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.risk.RiskTipAddOnImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PanelCommonServiceImplTest {

    /**
     * Resolved by interface name when the test instance is created, so each test uses whatever
     * implementation is registered at that moment.
     */
    private val service: PanelCommonService =
        MicroServiceManager.getInstance().findServiceByInterface(PanelCommonService::class.java.name)

    @Test
    fun aPanelScreenGetsItsAddOnsFromTheRegisteredServiceUntilItIsDestroyed() {
        val panel = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // "app-dev1" is the key that findAddOn by id uses below, tying that lookup to this
        // environment.
        val env = AddOnEnv.MiniApp("app-dev1", true)

        // The last argument names the filterable add-on types to create; the result is nullable
        // because unsupported hosts get null, as the second test shows.
        val addOns = service.initPanelAddons(panel, env, Bundle(), 0, listOf(AIAgentAddOn::class.java))!!

        // The required risk tip always comes; of the filterable ones only the listed type.
        assertEquals(listOf(RiskTipAddOnImpl::class, AIAgentAddOnImpl::class), addOns.map { it::class })
        assertSame(addOns[1], service.findAddOn(panel, AIAgentAddOn::class.java))
        assertSame(addOns[1], service.findAddOn("app-dev1", AIAgentAddOn::class.java))
        // Destroying by host removes the add-ons from the lookup by host and from the lookup by
        // environment id.
        service.destroyPanelAddons(panel)
        assertNull(service.findAddOn("app-dev1", AIAgentAddOn::class.java))
        assertNull(service.findAddOn(panel, AIAgentAddOn::class.java))
    }

    @Test
    fun aHostThatIsNeitherActivityNorFragmentGetsNoAddOns() {
        val owner = object : LifecycleOwner {
            // createUnsafe builds a registry without main-thread checks, giving an owner that is
            // neither an activity nor a fragment.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        // The filter list is left out here, and the host type alone decides the null answer.
        assertNull(service.initPanelAddons(owner, AddOnEnv.RnApp("rn"), Bundle(), 0))
        assertNull(service.findAddOn("rn", AIAgentAddOn::class.java))
    }
}
