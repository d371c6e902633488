/*
 * Goes from the settings list to the dark mode page and checks how a mode is chosen and saved.
 * rows() finds a list row by its title, retrying idle, measure and layout because rows appear
 * asynchronously. The test shows that follow-system is on at first and hides the manual rows.
 * Unticking it shows the light and dark rows. Picking a row only marks it in the list, and the
 * toolbar save button writes the mode to ThingTheme and finishes the page. The After hook sets the
 * app UI mode back to 3, the value this test reads before saving.
 */
package com.calverex.smart.personal.setting.dark.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DarkColorModeActivityTest {

    @After
    fun followTheSystemAgainForTheOtherTests() {
        // ThingTheme's mode outlives this test, so it is set back to 3, the value found before
        // saving.
        ThingTheme.setAppUiMode(3)
    }

    /**
     * title is a string resource id, resolved once; returns the first laid-out child whose text
     * from titleOf equals it, or null after 100 tries of about 20 ms each.
     */
    private fun rows(list: RecyclerView, title: Int, titleOf: (View) -> CharSequence?): View? {
        val text = list.context.getString(title)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // A 4000 px tall box lets all rows become child views that can be searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { titleOf(it)?.toString() == text }
            if (row != null) return row
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun theSettingsDarkModeRowOpensItsPageWhereTheChosenModeIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Routing the "setting" target makes the host start the settings activity, which is then
        // built from that intent.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"))
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val cell = rows(settings.findViewById(R.id.recycler_view), R.string.thing_dark_mode) {
            it.findViewById<TextView>(android.R.id.title)?.text
        }!!
        // Before any change, the settings row's summary shows the follow-system text.
        assertEquals(app.getString(R.string.thing_dark_mode_follow_system),
            cell.findViewById<TextView>(android.R.id.summary).text.toString())
        cell.performClick()

        val page = Robolectric.buildActivity(DarkColorModeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_dark_mode)
        val title: (View) -> CharSequence? = { it.findViewById<TextView>(R.id.tv_title_delegate)?.text }
        val follow = rows(list, R.string.thing_dark_mode_follow_system, title)!!.findViewById<CompoundButton>(R.id.sb_subtitle)
        assertTrue(follow.isChecked)
        // While follow-system is ticked the dark-on row is absent, so this lookup spends its full
        // two seconds of retries and returns null.
        assertEquals(null, rows(list, R.string.thing_dark_mode_on, title))

        // Off the system's mode: the light row is ticked, as the system is light.
        follow.isChecked = false
        val off = rows(list, R.string.thing_dark_mode_off, title)!!
        assertTrue(off.findViewById<CompoundButton>(R.id.ck_img).isChecked)
        val on = rows(list, R.string.thing_dark_mode_on, title)!!
        assertFalse(on.findViewById<CompoundButton>(R.id.ck_img).isChecked)

        // Tapping the dark-on row ticks it in the list but leaves the app UI mode at 3 until save
        // is pressed.
        on.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rows(list, R.string.thing_dark_mode_on, title)!!.findViewById<CompoundButton>(R.id.ck_img).isChecked)
        assertEquals(3, ThingTheme.getAppUiMode())

        // The save button is found among the toolbar's direct children as a TextView whose text is
        // the save string.
        val toolbar = page.toolBar
        val save = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is TextView && it.text.toString() == app.getString(R.string.save) }
        save.performClick()
        // Saving with the dark-on row chosen stores mode 1 and closes the page.
        assertEquals(1, ThingTheme.getAppUiMode())
        assertTrue(page.isFinishing)
    }
}
