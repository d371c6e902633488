/*
 * Shows FullScreenPermissionPopView in a real activity and taps each of its three buttons. The
 * tests check that every button closes the dialog. Only "always neglect" stores a preference, and
 * "go to settings" starts the system screen for this app's full-screen intent permission.
 */
package com.calverex.smart.device.list.block

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.device.list.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullScreenPermissionPopViewTest {

    private fun show(): Pair<FragmentActivity, FullScreenPermissionPopView> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Gives the activity an AppCompat theme before showView builds the dialog from it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return activity to FullScreenPermissionPopView(activity).apply { showView() }
    }

    @Test
    fun alwaysNeglectClosesTheDialogAndRemembersTheChoice() {
        val (_, pop) = show()
        val dialog = pop.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals("Allow full-screen alerts", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        dialog.findViewById<TextView>(R.id.tv_alwaysNeglect).performClick()
        assertFalse(dialog.isShowing)
        // This flag is the only choice the popup persists; the "not now" case below expects it to
        // stay false.
        assertTrue(PreferencesUtil.getBoolean("full_screen_permission_always_neglect"))
    }

    @Test
    fun goToSettingsOpensThisAppsFullScreenSettingAndNotNowRemembersNothing() {
        val (activity, pop) = show()
        pop.dialog!!.findViewById<TextView>(R.id.tv_gotoSetting).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The settings intent targets this one app: its data URI has the package name as its
        // scheme-specific part, as in "package:<packageName>".
        assertEquals("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", intent.action)
        assertEquals(activity.packageName, intent.data!!.schemeSpecificPart)
        assertFalse(pop.dialog!!.isShowing)

        // A second popup from a new activity checks "not now" on its own: it closes the dialog but
        // writes nothing.
        val (_, second) = show()
        second.dialog!!.findViewById<TextView>(R.id.tv_neglect).performClick()
        assertFalse(second.dialog!!.isShowing)
        assertFalse(PreferencesUtil.getBoolean("full_screen_permission_always_neglect"))
    }
}
