package com.tuya.appsdk.sample.sharing

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean
import com.calverex.smart.device_detail.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareMemberActionsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun member(id: Long, name: String, endTime: Long?) = SharedUserInfoExtBean().apply {
        this.id = id
        this.name = name
        this.endTime = endTime
        shareMode = 1
    }

    /** The members screen as the share options' management card opens it, with its rows. */
    private fun membersScreen(vararg members: SharedUserInfoExtBean): RecyclerView {
        val intent = DeviceShareMembersActivity.createIntent(RuntimeEnvironment.getApplication(), "dev1", "Lamp", 7L)
        val screen = Robolectric.buildActivity(DeviceShareMembersActivity::class.java, intent).setup().get()
        idle()
        // The failed load told its error; later toasts are the actions'.
        ShadowToast.reset()
        // No cloud lists the members: the rows are handed to the list as its load would.
        screen.adapter.members = members.toList()
        return screen.membersList.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
    }

    private fun pickRow(row: Int) {
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        options.listView.performItemClick(null, row, row.toLong())
        idle()
    }

    @Test
    fun aMembersRowAsksBeforeTheShareIsStopped() {
        val list = membersScreen(member(1L, "Anna", null), member(2L, "Ben", null))
        list.getChildAt(1).performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.text.toString() == "Ben" })
        pickRow(2)

        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(confirm.window!!.decorView).any { it.text.toString().startsWith("Ben will no longer") })
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The share kit holds no share of Ben's relation id for the device, so it refuses.
        assertEquals("no such share", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theExpiryPickerStartsAtTheStoredEndAndSendsTheChosenDay() {
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 40) }
        val list = membersScreen(member(3L, "Cleo", end.timeInMillis))
        list.getChildAt(0).performClick()
        pickRow(1)

        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(end.get(Calendar.YEAR), picker.datePicker.year)
        assertEquals(end.get(Calendar.MONTH), picker.datePicker.month)
        assertEquals(end.get(Calendar.DAY_OF_MONTH), picker.datePicker.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The deadline goes to the cloud, which isn't reached: its error is told.
        assertEquals("no cloud reachable", ShadowToast.getTextOfLatestToast())
    }
}
