/*
 * Shows UIUtil's dialogs on a real activity and reads them back through Robolectric's
 * latest-dialog record. One test checks that each button of the confirm dialog runs only its own
 * callback. The other checks that a tint dialog with only content shows no message text and closes
 * from its button when no callback is given. Each click idles the main looper before anything is
 * checked.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.UIUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UIUtilDialogTest {
    /**
     * Rebuilt before each test, so dialogs never share a window with the previous test.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Only the most recently shown dialog is returned; the cast fails if it is not a platform
     * AlertDialog.
     */
    private fun latest(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun click(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // Click handlers and dismissals may be posted to the main looper, so running it out makes
        // their effects visible to the assertions.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun confirmDialogRunsTheConfirmOrCancelCallback() {
        var confirmed = 0
        var cancelled = 0
        UIUtil.showConfirmDialog(activity, "Delete the scene?", "Delete", confirmCallback = { confirmed++ },
            cancelCallback = { cancelled++ })
        val dialog = latest()
        assertEquals("Delete the scene?", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // The positive button reads "Confirm", not the "Delete" argument passed above.
        assertEquals("Confirm", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, confirmed)
        // A second dialog is needed because clicking a button closed the first one.
        UIUtil.showConfirmDialog(activity, "Delete the scene?", "Delete", confirmCallback = { confirmed++ },
            cancelCallback = { cancelled++ })
        click(latest(), DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, cancelled)
        // The cancel path leaves the confirm count at 1, so each button calls only its own
        // callback.
        assertEquals(1, confirmed)
    }

    @Test
    fun blankTitleShowsTheContentAsTitleWithoutMessage() {
        UIUtil.showTintDialog(activity, "No device is online", null)
        val dialog = latest()
        assertTrue(dialog.isShowing)
        // The message view may be missing or empty; either way no message text is shown.
        assertNull(dialog.findViewById<TextView>(android.R.id.message)?.text?.takeIf { it.isNotEmpty() })
        // Without a callback the button only closes the dialog.
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertFalse(dialog.isShowing)
    }
}
