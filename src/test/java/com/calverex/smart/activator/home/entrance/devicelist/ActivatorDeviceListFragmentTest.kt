package com.calverex.smart.activator.home.entrance.devicelist

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.devicelist.ui.fragment.ActivatorDeviceListFragment
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActivatorDeviceListFragmentTest {

    @After
    fun clear() {
        ThingActivatorCoreKit.getCommonBizOpt().apply {
            setMemoryCacheFirstData(null)
            setMemoryCacheGatewayData(null, null)
        }
        ActivatorContext.targetActivatorCategory = null
    }

    private fun category(name: String, code: String, vararg modes: ConfigModeEnum) = CategoryLevelThirdBean().apply {
        this.name = name
        category = code
        setLinkModes(modes.map { m -> LinkModeBean().apply { linkMode = m.type; title = m.name } })
    }

    @Test
    fun theCategoryListShowsTheKitsCategoriesAndATapOpensTheDeviceGuideInTheCategorysMode() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // What the pairing kit would have fetched: one first-level category with one group, the
        // bulb's pairing details and the two gateway kinds.
        val kit = ThingActivatorCoreKit.getCommonBizOpt()
        kit.setMemoryCacheFirstData(listOf(CategoryLevelOneBean().apply { name = "Lighting"; level1Code = "dj"; type = 1 }))
        kit.putMemoryCacheSecondData("dj", 1, listOf(CategoryLevelTwoBean().apply {
            name = "Lights"; tagCode = "light"; level3Items = listOf(category("Bulb", "dj"))
        }))
        kit.putMemoryCacheThirdDetailData(0, "dj", category("Bulb", "dj", ConfigModeEnum.EZ, ConfigModeEnum.AP))
        kit.setMemoryCacheGatewayData(category("Cable gateway", "wg"), category("Wi-Fi gateway", "wg2"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ActivatorDeviceListFragment()).commitNow()
        ShadowLooper.idleMainLooper()
        val right = activity.findViewById<RecyclerView>(R.id.rv_config_all_dms_rv_right)
        right.measure(0, 0)
        right.layout(0, 0, 900, 1600)

        assertEquals("Lights", right.getChildAt(0).findViewById<TextView>(R.id.tv_config_type_name_text).text)
        assertEquals("Bulb", right.getChildAt(1).findViewById<TextView>(R.id.tv_config_right_item).text)
        // The guide app drops a launch within 500 ms of the clock's start (its last launch time).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        right.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivatorResetActivity::class.java.name, started.component?.className)
        assertEquals(ConfigModeEnum.EZ.type, ActivatorContext.targetActivatorCategory?.linkModeTypes?.first())
    }

    @Test
    fun withNoCategoriesKeptTheCloudFailureIsShownTheLoadingClosesAndTheListsStayEmpty() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ActivatorDeviceListFragment()).commitNow()
        ShadowLooper.idleMainLooper()

        assertEquals("no cloud reachable", ShadowToast.getTextOfLatestToast())
        assertFalse(com.calverex.smart.activator.home.entrance.devicelist.utils.ProgressUtil.isShowLoading())
        assertEquals(null, activity.findViewById<RecyclerView>(R.id.rv_config_all_dms_rv_left).adapter)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_config_all_dms_rv_right).adapter?.itemCount)
    }
}
