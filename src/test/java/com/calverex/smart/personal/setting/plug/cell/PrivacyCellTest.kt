/*
 * Opens the settings list through the setting route from a plain host activity, as a click
 * elsewhere in the app would. It then clicks the Privacy settings row and follows the intent the
 * row starts into ProfileUtilityActivity, checking that page's toolbar title and its first action.
 * Any route the wrapper reports as failed is collected in routed, which must stay empty.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.wrapper.api.ThingWrapper
import com.google.android.material.appbar.MaterialToolbar
import com.tuya.appsdk.sample.user.info.ProfileUtilityActivity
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
class PrivacyCellTest {
    @Test
    fun thePrivacySettingsRowOpensThePrivacyPage() {
        val routed = mutableListOf<String>()
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            // Records the origin URL, or the target when the origin URL is null.
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { routed += urlBuilder.originUrl ?: urlBuilder.target }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The route starts SettingActivity from the host, so the intent is read from the host's
        // shadow.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"))
        val page = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits up to about two seconds for nine items; unlike settingRows, there are no extra
        // idle rounds after the count is met.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= 9) break
            Thread.sleep(20)
        }
        // The list is laid out by hand so it has children; first() throws NoSuchElementException
        // if no laid-out row is titled Privacy settings.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text == "Privacy settings" }.performClick()
        // The settings module answers the route with the profile's privacy page.
        assertEquals(emptyList<String>(), routed)
        // Read from the settings page's shadow, since the row's click starts the privacy page from
        // there.
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(ProfileUtilityActivity::class.java.name, opened.component?.className)
        // The privacy page is built from that same intent, so it reads the extras the settings
        // module put in it.
        val privacy = Robolectric.buildActivity(ProfileUtilityActivity::class.java, opened).setup().get()
        assertEquals("Privacy", privacy.findViewById<MaterialToolbar>(R.id.topAppBar).title)
        val actions = privacy.findViewById<LinearLayout>(R.id.utilityActionContainer)
        // The cast throws unless the container's first child is a TextView.
        assertEquals("Privacy policy", (actions.getChildAt(0) as TextView).text)
    }
}
