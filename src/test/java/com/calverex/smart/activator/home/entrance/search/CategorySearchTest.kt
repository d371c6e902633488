/*
 * Follows the entrance's search icon into CategorySearchActivity, types a query that matches
 * nothing, and checks the empty-result message and the hidden result list. The result only arrives
 * after both main-looper time and wall-clock time pass, so the test polls instead of idling once.
 */
package com.calverex.smart.activator.home.entrance.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CategorySearchTest {

    @Test
    fun theEntranceSearchOpensTheCategorySearchWhichShowsTheEmptyResultForAQueryNoCategoryMatches() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.iv_search).performClick()
        // open builds the search activity from the intent the entrance recorded on its shadow.
        val search = open(CategorySearchActivity::class.java, shadowOf(home).nextStartedActivity)

        // No category list without the cloud, so nothing matches.
        search.findViewById<EditText>(R.id.etSearch).setText("lamp")
        // A 10 second wall-clock cap. Each round advances the looper by 200 simulated ms and
        // sleeps 20 real ms, which gives other threads time to post back; the loop ends once the
        // message is shown or the cap passes.
        val end = System.currentTimeMillis() + 10000
        // isShown != true also covers a view that is not yet present, where findViewById returns
        // null.
        while (search.findViewById<TextView>(R.id.tvEmptyMessage)?.isShown != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }

        val empty = search.findViewById<TextView>(R.id.tvEmptyMessage)
        assertTrue(empty.isShown)
        assertEquals(search.getString(R.string.act_search_category_on_result), empty.text.toString())
        // The result list is GONE, not just empty.
        assertEquals(View.GONE, search.findViewById<View>(R.id.rvSearchResult).visibility)
    }
}
