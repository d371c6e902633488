/*
 * Checks that MemberSelectListActivity.start hands the lock id, selected op modes and action type
 * to the picker. The intent the host started is replayed into a fresh picker, whose parsed fields
 * must equal the arguments.
 */
package com.tuya.lock.demo.zigbee.activity

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberSelectListActivityTest {
    @Test
    fun startOpensThePickerWithTheModesToHandOver() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MemberSelectListActivity.start(host, "lock1", arrayListOf("5-1"), 1)
        // nextStartedActivity captures the intent instead of launching it, so the next line builds
        // it into a real activity.
        val intent = shadowOf(host).nextStartedActivity
        val picker = Robolectric.buildActivity(MemberSelectListActivity::class.java, intent).setup().get()
        assertEquals("lock1", picker.devId)
        assertEquals(listOf("5-1"), picker.selectedOpModes)
        assertEquals(1, picker.actionType)
    }
}
