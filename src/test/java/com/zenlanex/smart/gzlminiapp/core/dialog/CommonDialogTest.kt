/*
 * Shows CommonDialog.newInstance(title, content, cancel text, ok text) as a fragment in a
 * Robolectric AppCompatActivity, then reads and clicks its views by id. The first test checks that
 * title and content land in their own views, and that the ok button calls onOkClick and removes
 * the dialog. The second covers a dialog with only a title, no content and no cancel text.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonDialogTest {

    /**
     * Builds the host activity, commits the show transaction and drains the main looper, so that
     * the dialog's view exists when requireView is called. Without executePendingTransactions the
     * fragment would not yet be added.
     */
    private fun show(dialog: CommonDialog): CommonDialog {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() because AppCompatActivity throws on create unless its
        // theme is an AppCompat one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        dialog.show(activity.supportFragmentManager, "common")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun okButtonClosesAndReportsOk() {
        val clicks = mutableListOf<String>()
        val dialog = show(CommonDialog.newInstance("Title", "Body", "No", "Yes").apply {
            buttonClickListener = object : OnButtonClickListener {
                override fun onCancelClick() { clicks += "cancel" }
                override fun onOkClick() { clicks += "ok" }
            }
        })
        val root = dialog.requireView()
        assertEquals("Title", root.findViewById<TextView>(R.id.miniapp_common_title).text.toString())
        assertEquals("Body", root.findViewById<TextView>(R.id.miniapp_common_content).text.toString())

        root.findViewById<View>(R.id.miniapp_common_ok).performClick()
        // Dismissal runs as a fragment transaction, so the looper is drained again before isAdded
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ok"), clicks)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun titleOnlyIsShownAsContentAndNullButtonIsHidden() {
        // Content and cancel text are null here; only the ok text is given.
        val root = show(CommonDialog.newInstance("Saved", null, null, "Yes")).requireView()
        // A lone title moves into the content view; a null cancel text hides that button and the
        // line between the buttons.
        assertEquals(View.GONE, root.findViewById<View>(R.id.miniapp_common_title).visibility)
        assertEquals("Saved", root.findViewById<TextView>(R.id.miniapp_common_content).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.miniapp_common_cancel).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.miniapp_common_btn_line).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.miniapp_common_ok).visibility)
    }
}
