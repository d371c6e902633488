/*
 * Opens the system and phone remind pages through MessageApp routing. On each page, the test taps
 * the first row's switch and checks that the SDK push status for that page's type flipped. On the
 * system page it also checks that the second row opens the minute picker dialog. pushStatus reads
 * the SDK directly, so the test checks what the switch listeners stored, not just what the
 * switches show.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.MessageApp
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlarmRemindMenuTest {
    /**
     * Reads the status synchronously and returns null if the callback has not run or reported an
     * error.
     */
    private fun pushStatus(type: PushType): Boolean? {
        var status: Boolean? = null
        ThingHomeSdk.getPushInstance().getPushStatusByType(type, object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean?) { status = result }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        return status
    }

    /**
     * Lays the list out into 1000x1000 so its rows exist before they are read.
     */
    private fun rows(activity: Activity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1000, 1000) }

    /**
     * Returns the first SwitchCompat among the row's direct children; first throws if there is
     * none.
     */
    private fun switchOf(row: android.view.View): SwitchCompat =
        (row as ViewGroup).let { (0 until it.childCount).map(it::getChildAt) }.filterIsInstance<SwitchCompat>().first()

    @Test
    fun remindPagesTurnTheirPushOnAndOffAndOpenTheRepeatPickerThroughTheirListeners() {
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        MessageApp().route(start, "deviceNoticeSetting", Bundle().apply { putString("type", "system") }, 0)
        val system = Robolectric.buildActivity(AlarmSystemActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val systemRows = rows(system, R.id.rvList)
        // The expected value is before != true. If before is true, the result must be false; if it
        // is false or null, the result must be true.
        val before = pushStatus(PushType.PUSH_ALARM_SYSTEM)
        switchOf(systemRows.getChildAt(0)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(before != true, pushStatus(PushType.PUSH_ALARM_SYSTEM))
        // The repeat-remind row opens the minute picker.
        systemRows.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        // The picker is looked up by the tag its class name gives it.
        assertNotNull(system.supportFragmentManager.findFragmentByTag(RemindTimeDialogFragment::class.java.name))

        // The same launcher is reused; the system page's intent was already taken from the queue,
        // so the next one read is the phone page's.
        MessageApp().route(start, "deviceNoticeSetting", Bundle().apply { putString("type", "phone") }, 0)
        val phone = Robolectric.buildActivity(AlarmPhoneSMSActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val phoneBefore = pushStatus(PushType.PUSH_ALARM_PHONE)
        switchOf(rows(phone, R.id.rvRemindList).getChildAt(0)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(phoneBefore != true, pushStatus(PushType.PUSH_ALARM_PHONE))
    }
}
