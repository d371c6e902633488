/*
 * Opens MatterSharedDetailActivity from an intent carrying a device id, a fabric index, a label
 * and whether the share belongs to the current app. The tests check the shown name, whether the
 * remove action is offered, the confirmation dialog, and the toast a refused removal leaves. Each
 * page goes through Robolectric's full setup, so its views exist before they are read.
 */
package com.calverex.smart.sharedevice.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.sharedevice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MatterSharedDetailActivityTest {

    /**
     * label may be null. Every page uses device m1 and fabric index 3, the values the refusal
     * message below repeats.
     */
    private fun open(label: String?, current: Boolean) = Robolectric.buildActivity(
        MatterSharedDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MatterSharedDetailActivity::class.java)
            .putExtra("devId", "m1").putExtra("fabricIndex", 3)
            .putExtra("label", label).putExtra("isCurrentApp", current)
    ).setup().get()

    @Test
    fun anotherAppsShareAsksThenReportsARefusedRemoval() {
        val page = open("Hub", false)
        assertEquals("Hub", page.findViewById<TextView>(R.id.tv_app_name).text.toString())
        // Tapping remove only opens a confirmation dialog; nothing is removed until its positive
        // button is pressed.
        page.findViewById<View>(R.id.tv_remove_share).performClick()
        // Idling lets the confirmation dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The refused removal is reported with the fabric index and device id from the intent.
        assertEquals("No fabric 3 on device m1", ShadowToast.getTextOfLatestToast())
        // A refused removal keeps the page open.
        assertFalse(page.isFinishing)
    }

    @Test
    fun theCurrentAppsShareCannotBeRemovedAndAnUnnamedOneGetsTheDefaultName() {
        val page = open(null, true)
        // When the share belongs to the current app, the remove action is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_remove_share).visibility)
        // An empty label falls back to the default name.
        assertEquals("Another app", open("", false).findViewById<TextView>(R.id.tv_app_name).text.toString())
    }
}
