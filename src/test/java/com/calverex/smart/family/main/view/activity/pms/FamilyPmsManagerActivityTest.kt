/*
 * Exercises FamilyPmsManagerActivity in two cases: a home the cloud refuses, and a registered
 * owner's home whose member-permission switch asks for the account password. Each activity is
 * built directly from an explicit intent carrying "homeId" and idled so its role list loads.
 * descendants walks a dialog's view tree to reach its input field. The After hook removes the
 * user.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.uispecs.component.SwitchButton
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FamilyPmsManagerActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Pre-order and depth-first: the view itself comes first, then each child's subtree in child
     * order. A view that is not a ViewGroup yields only itself.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    @Test
    fun roleListThatFailsShowsTheErrorRetriesAndBackReportsNoChange() {
        // the cloud holds no home -7, so it refuses the home's roles
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FamilyPmsManagerActivity::class.java,
            Intent(app, FamilyPmsManagerActivity::class.java).putExtra("homeId", -7L)).setup().get()
        ShadowLooper.idleMainLooper()
        // The title is set even though loading failed.
        assertEquals(activity.getString(R.string.family_perms_manage), activity.title)
        val empty = activity.findViewById<View>(R.id.layoutEmpty)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rcvFamilyPmsList).visibility)

        // a retry asks again, and is refused again
        empty.findViewById<View>(R.id.tv_retry).performClick()
        // Right after the retry click, before any idling, the list is visible again. The refusal
        // hides it only once the looper runs.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rcvFamilyPmsList).visibility)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, empty.visibility)

        // getBooleanExtra defaults to true below, so the false result proves the extra was really
        // set.
        activity.onBackPressed()
        assertEquals(FamilyPmsManagerActivity.KEY_FAMILY_PMS_MANAGER_BACK, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("hasChangedFamilyPermission", true))
    }

    @Test
    fun theOwnersPermissionSwitchRefusesAWrongPasswordAndStaysOnWhenThePageOpensAgain() {
        val app = RuntimeEnvironment.getApplication()
        // Registers and signs in the owner. The password given here is the one the permission
        // switch accepts later.
        ThingHomeSdk.getUserInstance().registerWithUserName("owner@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        var home: HomeBean? = null
        // Creates a home with no rooms. open reads home!!, so a failed creation surfaces there.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // Each call builds a fresh manager for the home and idles until its roles have loaded.
        fun open() = Robolectric.buildActivity(FamilyPmsManagerActivity::class.java,
            Intent(app, FamilyPmsManagerActivity::class.java).putExtra("homeId", home!!.homeId)).setup().get()
            .also { ShadowLooper.idleMainLooper() }
        // Lays the list out in a 1080 by 2400 box, then takes the first SwitchButton in it.
        fun switchOf(page: FamilyPmsManagerActivity) = page.findViewById<RecyclerView>(R.id.rcvFamilyPmsList)
            .apply { measure(0, 0); layout(0, 0, 1080, 2400) }.findViewById<SwitchButton>(R.id.sbtn)
        // Turning the switch on shows a password prompt. The latest dialog is that prompt; its
        // single EditText gets the text and the positive button submits. Idling then lets the
        // check finish.
        fun turnOn(page: FamilyPmsManagerActivity, password: String) {
            switchOf(page).isChecked = true
            val prompt = ShadowDialog.getLatestDialog() as AlertDialog
            prompt.window!!.decorView.descendants().filterIsInstance<EditText>().single().setText(password)
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }

        val page = open()
        turnOn(page, "Wrong1234")
        // A wrong password shows the toast and turns the switch back off.
        assertEquals("password is wrong", ShadowToast.getTextOfLatestToast())
        assertFalse(switchOf(page).isChecked)
        turnOn(page, "Secret123")
        assertTrue(switchOf(page).isChecked)
        page.finish()
        // A new page instance loads its state again, and the switch stays on, so the accepted
        // change was stored outside the first page.
        assertTrue(switchOf(open()).isChecked)
    }
}
