/*
 * Checks how GatewayAbilityUtils turns a gateway bean's ability category into display text and
 * into a support check per category code. A FIXED gateway lists its category names joined by
 * commas without spaces and accepts only its own codes, and it accepts a null code too. A NONE
 * gateway shows a no-sub-devices note and rejects any code.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.sdk.bean.GatewayCategoryInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GatewayAbilityUtilsTest {
    @Test
    fun aGatewayShowsAndChecksTheCategoriesItTakes() {
        val fixed = DeviceGatewayBean().apply {
            abilityCategory = GatewayAbilityUtils.GATEWAY_ABILITY_SUPPORT_FIXED
            categoryInfos = listOf("lamp" to "Lights", "sensor" to "Sensors").map { (c, n) ->
                GatewayCategoryInfoBean().apply { categoryCode = c; name = n }
            }
        }
        assertEquals("(Supports: Lights,Sensors)", GatewayAbilityUtils.getGatewayAbilityDisplay(fixed))
        assertTrue(GatewayAbilityUtils.checkAbilitySupport(fixed, "sensor"))
        assertFalse(GatewayAbilityUtils.checkAbilitySupport(fixed, "lock"))
        assertTrue(GatewayAbilityUtils.checkAbilitySupport(fixed, null))
        val none = DeviceGatewayBean().apply { abilityCategory = GatewayAbilityUtils.GATEWAY_ABILITY_SUPPORT_NONE }
        // This text starts with a " | " separator rather than using the parenthesised form above,
        // so the two categories are formatted differently, not just worded differently.
        assertEquals(" | Supports no sub-devices", GatewayAbilityUtils.getGatewayAbilityDisplay(none))
        assertFalse(GatewayAbilityUtils.checkAbilitySupport(none, "lamp"))
    }
}
