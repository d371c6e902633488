/*
 * Opens the about route from a plain host, builds AboutActivity from the started intent, and
 * checks its list rows and the Rate us action. The list fills asynchronously, so the test polls
 * the main looper until three items appear. It then measures and lays out the RecyclerView at 1080
 * by 1920 so its child rows exist. Rows are keyed by their title text. Rate us must start an
 * ACTION_VIEW on the market URI for the page's package, which the package manager is first given a
 * handler for.
 */
package com.calverex.smart.personal.about.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun theAboutRouteListsTheBundledRowsAndRateUsOpensTheMarket() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // One second of idle time lets work queued by init run before routing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "about"))
        val page = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.about_list)
        // Up to 100 rounds of idling plus a 20 ms sleep, about 2 s, wait for three items; on
        // timeout the row assert below fails.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= 3) break
            Thread.sleep(20)
        }
        // A RecyclerView creates no children until it is measured and laid out, so childCount
        // would otherwise be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(android.R.id.title)?.text?.toString() }
        // Without pack config the version, rate and log rows show; the others wait for their switches.
        assertEquals(listOf("Current version", "Rate us", "Upload log"), rows.keys.toList())

        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${page.packageName}"))
        // The ResolveInfo gives the market intent a matching activity on this package manager.
        shadowOf(page.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "market"; name = "Market" }
        })
        rows.getValue("Rate us").performClick()
        // Only the data URI is compared, not the action or target package.
        assertEquals(market.data, shadowOf(page).nextStartedActivity.data)
    }
}
