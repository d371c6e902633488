/*
 * Opens the "more" page from the push settings list, flips its only switch (other push) and checks
 * the change in three places: the SDK's marketing push status, the local preference and the list
 * as rebuilt afterwards. The rows and texts helpers find views by their visible text rather than
 * by id, so the test follows the labels the pages show.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoDisturbMoreSettingActivityTest {

    /**
     * Each child is cast to ViewGroup; a row that is a plain View throws ClassCastException.
     */
    private fun rows(list: RecyclerView): List<ViewGroup> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
    }

    /**
     * Collects every TextView's text depth-first. Buttons and switches are TextView subclasses, so
     * their text is included as well; views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePushSettingsMoreRowOpensThePageWhoseOtherPushSwitchGoesToTheSdk() {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
        val settings = Robolectric.buildActivity(NodisturbSwitchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val more = settings.getString(R.string.thing_message_more)
        // Picks the first row whose texts include the "more" label; first throws if no row
        // matches.
        rows(settings.findViewById(R.id.rv_notify_switch)).first { more in texts(it) }.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(NoDisturbMoreSettingActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(NoDisturbMoreSettingActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // single asserts the page lists exactly one row.
        val other = rows(page.findViewById(R.id.rv_message_switch)).single()
        // Relies on the title being the first TextView found in the row.
        assertEquals(page.getString(R.string.thing_message_more_other_push), texts(other).first())
        // Only the row's direct children are searched for the switch.
        val switch = (0 until other.childCount).map { other.getChildAt(it) }.filterIsInstance<SwitchCompat>().single()
        switch.performClick()
        ShadowLooper.idleMainLooper()

        // The status is read synchronously. If the callback runs later or reports an error, server
        // stays null and the comparison with false fails.
        var server: Boolean? = null
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING, object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean?) { server = result }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        assertEquals(false, server)
        // The default of true means a false result can only come from a stored value.
        assertFalse(PreferencesUtil.getBoolean("nodisturb_switch_other", true))
        // The list is rebuilt from the cache: the switch stays off.
        assertFalse(rows(page.findViewById(R.id.rv_message_switch)).single().let { row ->
            (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<SwitchCompat>().single().isChecked
        })
    }
}
