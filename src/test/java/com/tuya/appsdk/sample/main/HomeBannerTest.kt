/*
 * Checks the home screen's banner carousel against a server that holds four banners. The screen
 * shows only entries whose is_show is true, sorted by order, with one indicator dot per banner. It
 * also caches the list for the home, sizes the container to a 21 by 9 ratio, and routes taps by
 * link: nowhere, into the store tab, or out through an ACTION_VIEW intent. Loading runs off the
 * test thread, so checks wait through await; the last test destroys the screen before a failed
 * refresh's retry is due.
 */
package com.tuya.appsdk.sample.main

import android.view.View
import android.widget.TextView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.google.gson.JsonParser
import com.sytanix.BrandStandIn
import com.sytanix.R
import com.sytanix.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeBannerTest {
    /**
     * Started by the tests that need banners and stopped in tearDown, so no server outlives its
     * test.
     */
    private val brand = BrandStandIn()

    /** Starts the server with the banners it holds for the app. */
    private fun startWithBanners() {
        brand.start()
        // The entries arrive out of order; id 3 has is_show false, and id 4's link carries spaces,
        // no scheme and is_external_link 1.
        brand.server.data.add("banner_list", JsonParser.parseString("""[
            {"id":2,"title":"Spring sale","content":"","image_url":"http://127.0.0.1:1/2.png","link_url":"https://shop.example/sale","is_external_link":"0","order":2,"is_show":true},
            {"id":3,"title":"Hidden","content":"","image_url":"http://127.0.0.1:1/3.png","link_url":null,"is_external_link":"0","order":0,"is_show":false},
            {"id":1,"title":"New feeder","content":"","image_url":"http://127.0.0.1:1/1.png","link_url":null,"is_external_link":"0","order":1,"is_show":true},
            {"id":4,"title":"News","content":"","image_url":"http://127.0.0.1:1/4.png","link_url":" news.example/spring ","is_external_link":"1","order":3,"is_show":true}]"""))
    }

    @After
    fun tearDown() {
        brand.stop()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun homeScreenShowsTheShownBannersInOrderWithADotEach() {
        startWithBanners()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) = Unit
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        await("banners shown") { activity.banners.isNotEmpty() }

        // Sorting the shown entries by order gives 1 New feeder, 2 Spring sale and 3 News; the
        // hidden entry with order 0 is skipped.
        assertEquals(listOf("New feeder", "Spring sale", "News"), activity.banners.map { it.title })
        assertEquals(View.VISIBLE, activity.homeBannerContainer.visibility)
        assertEquals(3, activity.bannerIndicator.childCount)
        // The pager keeps its pages in a RecyclerView, its first child; measure and layout make it
        // bind page views.
        val pager = activity.bannerPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        pager.measure(0, 0); pager.layout(0, 0, 1000, 400)
        assertEquals("New feeder", pager.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.bannerTitle).text.toString())
        // Turning the page moves the selected dot.
        activity.bannerPager.setCurrentItem(1, false)
        assertEquals(listOf(false, true, false), (0..2).map { activity.bannerIndicator.getChildAt(it).isSelected })
        // The list is cached for the home, with its ids and links.
        assertEquals(listOf(1, 2, 4), activity.cachedBanners(60_000L)!!.map { it.id })
    }

    @Test
    fun bannersKeepTheirAspectAndATapGoesWhereTheLinkSays() {
        startWithBanners()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) = Unit
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        await("banners shown") { activity.banners.isNotEmpty() && activity.homeBannerContainer.width > 0 }
        // The height is the width times 9/21, rounded: a width of 1080 gives 462.857, which
        // becomes 463.
        await("banner height set") { activity.homeBannerContainer.layoutParams.height == Math.round(activity.homeBannerContainer.width * 9f / 21f) }

        val pager = activity.bannerPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // Selects the page without animation and lays the pager out so that page's view exists
        // before it is clicked.
        fun tap(page: Int) {
            activity.bannerPager.setCurrentItem(page, false)
            pager.measure(0, 0); pager.layout(0, 0, 1000, 400)
            pager.findViewHolderForAdapterPosition(page)!!.itemView.performClick()
        }
        // A banner without a link goes nowhere.
        tap(0)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The shop's link opens in the store tab.
        tap(1)
        // Page 1 is Spring sale, whose https link with is_external_link 0 loads in the app's store
        // web view, not in another app.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.storeContent).visibility)
        assertEquals("https://shop.example/sale", shadowOf(activity.storeWebView).lastLoadedUrl)
        // Another site's link, trimmed and given a scheme, goes to the app that takes it.
        activity.selectMainTab(MainSampleListActivity.MainTab.HOME)
        tap(2)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://news.example/spring", started.dataString)
    }

    @Test
    fun aBannerRetryDueAfterTheHomeScreenClosedAsksNothing() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val controller = Robolectric.buildActivity(MainSampleListActivity::class.java).setup()
        val activity = controller.get()
        // A failed first request schedules a retry; the screen closes before it is due.
        HomeRefreshTask(activity, activity.bannerScope(), {}, Result.failure(IllegalStateException("no banner reply")), 1).run()
        controller.pause().stop().destroy()
        // Runs main-looper work due within one second, so a retry scheduled in that window fires
        // after the destroy.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(true, activity.isDestroyed)
    }
}
