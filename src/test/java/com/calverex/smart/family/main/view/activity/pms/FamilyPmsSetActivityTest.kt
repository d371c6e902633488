/*
 * Tests the role edit page and the device picker under a plain Application, so none of the app's
 * own start-up runs. Intents carry "keyHomeId" 7 unless a test replaces it. subtitleOf, rename and
 * findEdit work together: rename taps the name row, types into the dialog found by findEdit and
 * confirms, and subtitleOf reads back a row's subtitle after laying out. Each test sets up only
 * what it needs, such as Fresco or a signed-in user.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.app.Application
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Because the app's own Application class is replaced, the last test has to initialize Fresco and
 * sign in by itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyPmsSetActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A later putExtra with the same key replaces the 7, as the picker error test does with -7.
     */
    private fun intent(cls: Class<*>) = Intent(app, cls).putExtra("keyHomeId", 7L)

    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Measures, lays out and idles before reading, so a rebind after a change is visible. The !!
     * fails if the position is not laid out.
     */
    private fun subtitleOf(list: RecyclerView, position: Int): String {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        ShadowLooper.idleMainLooper()
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        return row.findViewById<TextView>(R.id.tv_short_subtitle).text.toString()
    }

    /**
     * Position 1 is the role name row. Its click opens an android.app.AlertDialog, not the
     * appcompat one, and the cast fails on any other dialog type.
     */
    private fun rename(list: RecyclerView, name: String) {
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        findEdit(dialog.window!!.decorView).setText(name)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Returns the first EditText found depth-first. runCatching turns a subtree without one into
     * null, so firstNotNullOf tries the next child. firstNotNullOf throws NoSuchElementException
     * when no child has one, and so does a plain leaf.
     */
    private fun findEdit(view: View): EditText = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf {
            runCatching { findEdit(view.getChildAt(it)) }.getOrNull()
        }
        else -> throw NoSuchElementException()
    }

    @Test
    fun newCustomRoleIsNamedFromItsRowAndRefusesABuiltInName() {
        val activity = Robolectric.buildActivity(
            FamilyPmsSetActivity::class.java,
            intent(FamilyPmsSetActivity::class.java).putExtra("keyRoleType", -1)
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvPmsSet)
        assertEquals(activity.getString(R.string.family_perms_add_role), activity.title)
        assertEquals(activity.getString(R.string.family_perms_custom_role), subtitleOf(list, 1))

        rename(list, "Guests")
        assertEquals("Guests", subtitleOf(list, 1))

        // The built-in manager name is refused with a toast, and the name stays Guests.
        rename(list, activity.getString(R.string.thing_manager))
        assertEquals(activity.getString(R.string.custom_role_name_exist), ShadowToast.getTextOfLatestToast())
        assertEquals("Guests", subtitleOf(list, 1))
    }

    @Test
    fun rowsBetweenTwoGapsAreDrawnAsOneRoundedCard() {
        val activity = Robolectric.buildActivity(
            FamilyPmsSetActivity::class.java,
            intent(FamilyPmsSetActivity::class.java).putExtra("keyRoleType", -1)
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvPmsSet)
        subtitleOf(list, 1)
        // The result is null when the row has no GradientDrawable background or the radii were
        // never set.
        fun rounded(position: Int) = (list.findViewHolderForAdapterPosition(position)!!.itemView
            .background as? GradientDrawable)?.cornerRadii?.map { it > 0f }
        // The first four values true means both top corners are rounded. The reversed list means
        // both bottom corners are rounded, and eight true values mean a card on its own.
        val top = List(4) { true } + List(4) { false }
        // name alone; devices, scenes and automations one card; then member and home management
        assertEquals(List(8) { true }, rounded(1))
        assertEquals(top, rounded(3))
        // Row 4 sits inside the card, so it has no rounded gradient background at all.
        assertEquals(null, rounded(4))
        assertEquals(top.reversed(), rounded(5))
        assertEquals(top, rounded(7))
        assertEquals(top.reversed(), rounded(8))
    }

    @Test
    fun resourcePickerShowsTheLoadErrorAndRetries() {
        val activity = Robolectric.buildActivity(
            FamilyPmsSetDevOrSceneActivity::class.java,
            // the cloud holds no home -7, so it refuses the home's devices
            intent(FamilyPmsSetDevOrSceneActivity::class.java).putExtra("keyHomeId", -7L)
                .putExtra(FamilyPmsSetActivity.KEY_RESOURCE_TYPE, 0)
                .putExtra(FamilyPmsSetActivity.KEY_IS_ADD_ROLE_MODE, true)
        ).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.family_perms_select_device), activity.title)
        val empty = activity.findViewById<View>(R.id.layoutEmpty)
        assertEquals(View.VISIBLE, empty.visibility)
        val retry = empty.findViewById<TextView>(R.id.tv_retry)
        // The empty layout shows the load-failed text, and its retry button sits inside it.
        assertEquals(activity.getString(R.string.family_perms_load_failed),
            empty.findViewById<TextView>(R.id.tv_empty).text.toString())

        // The retry is refused again, so the empty layout stays shown and the list stays gone.
        retry.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, empty.visibility)
        assertTrue(activity.findViewById<View>(R.id.rcv).visibility == View.GONE)
    }

    @Test
    fun resourcePickerListsTheHomesDevices() {
        // Fresco is process-wide, so it is initialized only if no earlier test has done so.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // If onSuccess never runs, reading home throws UninitializedPropertyAccessException.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Studio", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // The device list of the returned bean is replaced directly. The picker shows exactly
        // these two devices, so it reads them from that same bean.
        home.deviceList = mutableListOf(DeviceBean().apply { devId = "pick-1"; name = "Kettle" }, DeviceBean().apply { devId = "pick-2"; name = "Fan" })
        val activity = Robolectric.buildActivity(
            FamilyPmsSetDevOrSceneActivity::class.java,
            Intent(app, FamilyPmsSetDevOrSceneActivity::class.java).putExtra("keyHomeId", home.homeId)
                .putExtra(FamilyPmsSetActivity.KEY_RESOURCE_TYPE, 0)
                .putExtra(FamilyPmsSetActivity.KEY_IS_ADD_ROLE_MODE, true)
        ).setup().get()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.rcv).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        // the picking tip, then the home's devices
        assertEquals(listOf(activity.getString(R.string.family_perms_select_tip), "Kettle", "Fan"), (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text?.toString()
        })
    }
}
