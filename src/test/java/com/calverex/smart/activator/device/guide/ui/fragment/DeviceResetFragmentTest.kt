package com.calverex.smart.activator.device.guide.ui.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceResetFragmentTest {

    @After
    fun clear() {
        ActivatorContext.targetActivatorCategory = null
    }

    private fun open(vararg modes: ConfigModeEnum): DeviceResetFragment {
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(modes.map { m -> LinkModeBean().apply { linkMode = m.type; title = m.name } })
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivatorResetActivity::class.java)
            .putExtra(ActivatorResetActivity.LINK_MODE, modes[0].type)
        val activity = Robolectric.buildActivity(ActivatorResetActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.fragment_device_reset, host.navController.currentDestination?.id)
        ShadowLooper.idleMainLooper()
        return host.childFragmentManager.primaryNavigationFragment as DeviceResetFragment
    }

    @Test
    fun theResetPageOpensFirstAndOffersAChangeOnlyWhenTheProductPairsSeveralWays() {
        val one = open(ConfigModeEnum.BT)
        assertEquals(View.GONE, one.requireView().findViewById<View>(R.id.tvChange).visibility)

        val two = open(ConfigModeEnum.BT, ConfigModeEnum.QRCODE)
        assertEquals(View.VISIBLE, two.requireView().findViewById<View>(R.id.tvChange).visibility)
        two.requireView().findViewById<View>(R.id.toolbar)
        DeviceResetFragment.onCloseClick(two, two.requireView())
        assertTrue(two.requireActivity().isFinishing)
    }
}
