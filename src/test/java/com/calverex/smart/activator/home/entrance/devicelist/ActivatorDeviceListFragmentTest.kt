/*
 * Hosts ActivatorDeviceListFragment in a bare FragmentActivity and checks its two-column
 * catalogue: categories on the left, the selected category's products on the right, and a product
 * tap that opens ActivatorResetActivity with the product stored in
 * ActivatorContext.targetActivatorCategory. A second case runs signed out and checks the error
 * toast, the closed loading state and the empty lists. The shared clear step runs before and after
 * each test and wipes the kit's memory cache, the user and the target category, so neither case
 * sees data left by the other.
 */
package com.calverex.smart.activator.home.entrance.devicelist

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.devicelist.ui.fragment.ActivatorDeviceListFragment
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Before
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

    /**
     * Both annotations sit on one method, so the same reset runs when each test starts and when it
     * ends.
     */
    @Before
    @After
    fun clear() {
        ThingActivatorCoreKit.getCommonBizOpt().cleanMemoryCache()
        ThingHomeSdk.getUserInstance().removeUser()
        ActivatorContext.targetActivatorCategory = null
    }

    @Test
    fun theCategoryListShowsTheCataloguesCategoriesThroughTheKitAndATapOpensTheProductsGuideInItsMode() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment to the content view synchronously, so its views exist
        // for the lookups below; the idle then lets the catalogue load post its results.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ActivatorDeviceListFragment()).commitNow()
        ShadowLooper.idleMainLooper()
        // Lays the list out in a 900 by 1600 box so that rows exist, then collects the text of the
        // given view id from each row; mapNotNull drops rows that lack that view.
        fun texts(list: RecyclerView, id: Int) = list.run { measure(0, 0); layout(0, 0, 900, 1600) }
            .let { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() } }
        val left = activity.findViewById<RecyclerView>(R.id.rv_config_all_dms_rv_left)
        val right = activity.findViewById<RecyclerView>(R.id.rv_config_all_dms_rv_right)

        // The catalogue's categories (stubs/catalogue.json), and the first one's products.
        assertEquals(listOf("Electrical", "Lighting", "Sensors", "Pets"), texts(left, R.id.tv_config_left_item))
        assertEquals(listOf("Smart plug"), texts(right, R.id.tv_config_right_item))
        // Tapping the second category, Lighting, swaps the right column to that category's
        // products.
        left.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Smart lamp"), texts(right, R.id.tv_config_right_item))
        // The guide app drops a launch within 500 ms of the clock's start (its last launch time).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Child 1 is tapped, and the asserts below tie this tap to the product with pid lamp-01.
        right.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivatorResetActivity::class.java.name, started.component?.className)
        assertEquals("lamp-01", ActivatorContext.targetActivatorCategory?.pid)
        // The stored category keeps its link modes, which here are a single EZ type.
        assertEquals(listOf(ConfigModeEnum.EZ.type), ActivatorContext.targetActivatorCategory?.linkModeTypes)
    }

    @Test
    fun signedOutTheCloudsRefusalIsShownTheLoadingClosesAndTheListsStayEmpty() {
        // Here there is no loginSuccess and no ThingWrapper.init, and clear has removed any user,
        // so the catalogue request is refused.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ActivatorDeviceListFragment()).commitNow()
        ShadowLooper.idleMainLooper()

        assertEquals("not signed in", ShadowToast.getTextOfLatestToast())
        assertFalse(com.calverex.smart.activator.home.entrance.devicelist.utils.ProgressUtil.isShowLoading())
        // The left list gets no adapter at all, while the right one has an adapter with zero
        // items; if it had no adapter, the ?. would yield null and the 0 check would fail.
        assertEquals(null, activity.findViewById<RecyclerView>(R.id.rv_config_all_dms_rv_left).adapter)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_config_all_dms_rv_right).adapter?.itemCount)
    }
}
